package com.dallevex.adbusiness.toolbox;

/**
 * 未存在所有任务中 <= 初始状态 <= 状态顺序执行<= 末状态
 * @hide
 */
public interface AdDownLoadState {
    // 未存在
    int STATE_UN_EXIST = -1;
    // 初始状态
    int STATE_EXIST = 0;
    // 按流程第一步->  开始下载
    int STATE_START_DOWNLOAD = 1;
    // 按流程第二步-> 下载完成
    int STATE_FINISH_DOWNLOAD = 2;
    // 按流程第三步-> 安装完成
    int STATE_FINISH_INSTALL = 3;

    // 状态每次前进的步数
    int OFFSET = 1;
}
