package com.duowan.biz;

/**
 * 说明：电视的模块接口
 **/
public interface ITvGuide {
    //提供外部访问的接口
}
