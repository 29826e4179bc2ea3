/*
 * Contract for a single request. It supplies request bytes, records the sequence number from the
 * server, and completes through onSuccess or onFail. Tasks are Comparable so a queue can order
 * them, and each carries a RetryPolicy and a cancel flag.
 */
package com.duowan.kiwi.base.transmit.api;

import com.duowan.jce.wup.UniPacket;

public interface ITask extends Comparable<ITask> {

    /**
     * Values returned by getTransmitType. ABSDispatcher forwards only data tagged TRANSMITER_HUYA.
     */
    int TRANSMITER_YY = 1;
    int TRANSMITER_HUYA = 2;

    int getTransmitType();

    /**
     * 获取从服务端返回的序列号
     *
     * @return 有效的序列号
     */
    int getSequenceNum();

    /**
     * 设置来自服务端的序列号
     */
    void setSequenceNum(int sequenceNum);

    /**
     * 请求数据
     */
    byte[] getRequestData() throws Exception;

    /**
     * 请求成功
     *
     * @param response 接收到的数据
     */
    void onSuccess(UniPacket response, byte[] data);

    /**
     * 请求失败
     *
     * @param e 失败原因
     */
    void onFail(Exception e);

    void cancel();

    boolean isCancel();

    RetryPolicy getRetryPolicy();

    boolean isEquals(ITask task);
}
