package com.dallevex.sdk.api;

import java.util.Vector;

/**
 * Empty defaults let a subclass override only the callbacks it needs.
 */
public class HYSignalStreamManagerListenerAdapter implements IHYSignalStreamManagerListener{
    /**
     * 信令流数据回调
     * @param streamID 流名
     * @param packets packets
     * @param lossCnt 丢包个数
     */
    public void onSignalStreamData(String streamID, long anchorUid, Vector<byte[]> packets, int lossCnt){}
    /**
     * 流订阅状态变化
     * @param streamID 流名
     * @param reqStatus request status
     * {@link HYConstant.signalStreamReqStatus}
     */
    public void onSignalStreamReqStatus(String streamID, long anchorUid, int reqStatus) {}
}
