/*
 * Each subclass describes one request and parses its response. WupCall gives it an id and calls
 * config once before first use. It then calls setResponsePacket once per source, which reads the
 * packet's return code, passes it to handle, and stores the code and the parsed value separately
 * for cache and network. A missing packet or return code leaves the -1000000 sentinel as the code.
 */
package com.duowan.lang.wup;

import com.duowan.jce.wup.WupPacket;

/**
 * wup协议对象
 * <p/>
 * 描述一个wup请求,即一个协议集内一个协议对象拥有{@link DataSource#newCall}
 * <p/>
 * 协议对象的的生命周期和{@link WupCall}的生命周期同步,故协议对象可携带请求和回应的缓存数据
 */
public abstract class WupProtocol<T> {
    private static final String TAG = "WupProtocol";
    /**
     * Stays 0 until WupCall assigns one; it is the request id used to match responses.
     */
    private int id;

    /**
     * -1000000 marks that no return code was read for that source.
     */
    private int cachePacketCode = -1000000;
    private int netPacketCode = -1000000;

    // 解析出来对象
    private T cacheResult;
    private T netResult;

    protected WupConfig config = new WupConfig();

    /**
     * 配置wup请求
     *
     * @param config
     */
    protected abstract void config(WupConfig config);

    /**
     * 数据解析，一次wup请求有多路数据回调{@link WupCall#execute}
     *
     * @param dataFrom
     * @param resultCode
     * @param responsePacket
     * @return T
     */
    protected abstract T handle(DataFrom dataFrom, int resultCode, WupPacket responsePacket);

    int getResultCode(DataFrom from) {

        return from == DataFrom.Cache ? cachePacketCode : netPacketCode;
    }

    final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    T getResult(DataFrom from) {
        return from == DataFrom.Cache ? cacheResult : netResult;
    }

    /**
     * 处理
     *
     * @param dataFrom
     * @param resultCode
     * @param responsePacket
     * @return
     */
    final T handleInside(DataFrom dataFrom, Integer resultCode, WupPacket responsePacket) {
        // Any throwable from handle is logged and turned into a null result, so one bad parser
        // does not break the batch.
        T t = null;
        try {
            t = handle(dataFrom, resultCode, responsePacket);
        } catch (Throwable e) {
            WupLog.e(this, "处理响应wup包异常" + config.funcName, e);
        }
        return t;
    }

    final void setResponsePacket(DataFrom from, WupPacket responsePacket) {

        int resultCode = -1000000;
        try{
            // The return code is read under the empty key with 0 as the prototype; a null packet
            // throws here, the exception is caught, and the sentinel stays.
            Integer resultCode_ = responsePacket.getByClass("", 0);
            if(resultCode_!=null)
                resultCode = resultCode_;
        }catch (Exception exception){

        }

        if (resultCode == -1000000) {
            if(responsePacket==null){
                WupLog.i(TAG, "获取返回码失败");
            } else {
                WupLog.i(TAG, responsePacket.getFuncName() + " 获取返回码失败"+responsePacket.getStatus());
            }
        }

        // handle is still called with the sentinel code and a possibly null packet, so subclasses
        // must accept both.
        T result = handleInside(from, resultCode, responsePacket);
        if (from == DataFrom.Cache) {
            cacheResult = result;
            cachePacketCode = resultCode;
        } else {
            netResult = result;
            netPacketCode = resultCode;
        }
    }
}
