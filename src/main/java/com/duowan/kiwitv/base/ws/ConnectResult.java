package com.duowan.kiwitv.base.ws;

public enum  ConnectResult {
    ALREADY_ACTIVE,    //已经存在可用连接
    CONNECT_ING,     //已经在连接中
    TO_CONNECT,     //开始发起新的连接
    TO_CONNECT_FAIL     //发起连接失败
}
