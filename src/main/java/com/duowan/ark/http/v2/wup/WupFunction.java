/*
 * Specializes the UniPacket request for JCE structs. The request struct is stored under
 * getRequestKey in a version-3 packet, and the reply struct is read from getResponseKey using a
 * prototype instance from getRspProxy. Every packet built here takes the next number from one
 * counter shared by all instances as its request id. readResponseFromUniPacket reads the server's
 * return code, decodes the struct and throws WupError whenever the code is nonzero, so callers get
 * a result only on code 0.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.NullResponseException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.exception.ValidationException;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <Req> Wup 请求对象类型
 * <Rsp> Wup 响应对象类型
 *
 */
public abstract class WupFunction<Req extends JceStruct, Rsp extends JceStruct> extends
        UniPacketFunction<Req, Rsp> {
    private final static String TAG = "WupFunction";

    /**
     * 一个随着http请求顺序递增的递增int型数值，以此作为requestId填入{@link UniPacket}。
     */
    private static AtomicInteger sRequestIdProducer = new AtomicInteger(0);
    /**
     * 当前请求使用的响应数据{@link Rsp}的代理引用，作用是用来解析对应响应数据。
     */
    private Rsp mRspProxy;

    public WupFunction(Req req) {
        super(req);
        // getRspProxy is called from the constructor, before subclass field initializers run, so
        // it must not depend on subclass instance fields; the proxy is fetched once and reused for
        // every parse.
        mRspProxy = getRspProxy();
    }

    @Override
    public String getCacheKey() {
        // Includes the servant name, so two servants with the same function name get different
        // keys, for example "A#f" and "B#f".
        return String.format("%s#%s", getServantName(), getFuncName());
    }

    /**
     * 定义子类用以返回wup用以解析额外数据，一般情况下无需复写。
     *
     * @return Map<String, Object> 额外数据
     */
    public Map<String, Object> getOtherParams() {
        return null;
    }

    @Override
    protected Rsp readResponseFromUniPacket(UniPacket response) throws DataException {
        Rsp rsp = null;
        if (null == response) {
            throw new WupError("response is null from server when executing function"
                    + getFuncName());
        }

        int ret = WupUtil.getCode(response, getCodeKey());

        // Decoding happens before the code check, so the body of a failing reply still travels
        // inside the WupError.
        rsp = decodePacket(response);
        if (ret != 0) {
            // 需要处理返回值
            String log =
                    "server return code:" + ret + " when executing function:" + getFuncName();
            // Example: a code of -1 throws a WupError carrying -1, the function name, the decoded
            // body and the needPrintEntity flag.
            throw new WupError(log, null, ret, getFuncName(), rsp, needPrintEntity());
        }
        return rsp;
    }

    /**
     * 从{@link UniPacket}中读取rsp对象
     *
     * @param pack {@link UniPacket}
     * @return rsp对象
     * @throws ParseException
     */
    private Rsp decodePacket(UniPacket pack) throws ParseException {
        Rsp rsp = null;
        String responseKey = getResponseKey();
        // Without a response key no struct is read and the result is null.
        if (responseKey != null) {
            rsp = WupUtil.getObject(pack, responseKey, mRspProxy);
        }
        return rsp;
    }

    @Override
    public Class<? extends Rsp> getResponseType() {
        // Returns the proxy's runtime class, or null when the function declares no proxy.
        return mRspProxy == null ? null : (Class<? extends Rsp>) mRspProxy.getClass();
    }

    @Override
    protected UniPacket parseRequestToUniPacket(Req req) {
        UniPacket uniPacket =
                WupUtil.create(getServantName(), getFuncName(), getRequestKey(), req,
                        getOtherParams());
        // Ids come from one static counter shared by all instances, and incrementAndGet makes the
        // first id 1. A merged request later overwrites this id with its own index.
        uniPacket.setRequestId(sRequestIdProducer.incrementAndGet());
        return uniPacket;
    }

    /**
     * 用以消息的通用信息
     */
    @Override
    public void validateResponse(JceStruct response) throws ValidationException {
        // A null reply fails only when a proxy exists, so functions with no response type accept
        // an empty reply.
        if (null == response) {
            if (getRspProxy() != null) {
                throw new NullResponseException();
            }
        }
    }

    /**
     * 用以获取用以打包{@link com.duowan.taf.jce.JceStruct} request的key在{@link UniPacket}中的key名 : 即
     * {@code aUniPacket.put(aKey,aWupRequest)}中的aKey
     *
     * @return key名
     */
    public abstract String getRequestKey();

    /**
     * 获取用以解析response的key
     * aUniPacket.getByClass(aKey,rspProxy)中的aKey
     * 类似getRequestKey
     *
     * @return {@link #getRequestKey()}
     */
    public abstract String getResponseKey();

    /**
     * 用以获取响应的通用错误码key，一般情况下都应该是一致的但，为了避免有些服务器由于定制需要而进行修改，所以仍然预留出该项以便进行
     * 特殊配置。
     *
     * @return 错误码key
     */
    public abstract String getCodeKey();

    /**
     * 用以在读取解析响应时的代理对象，其作用就是为了可以换起其构造函数来构造对应
     * 类型的实体类。
     * @return
     */
    public abstract Rsp getRspProxy();

    protected boolean needPrintEntity() {
        // Off by default; the value is passed to WupError together with the decoded body.
        return false;
    }

    public abstract String getFuncName();

    public abstract String getServantName();
}
