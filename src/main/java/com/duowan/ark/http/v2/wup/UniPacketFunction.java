/*
 * Base for requests whose body is a single UniPacket: subclasses turn the request object into a
 * packet with parseRequestToUniPacket and read the result back with readResponseFromUniPacket.
 * encodeBody and getUniPacketBody both build a fresh packet from the stored request on every call,
 * the first for a standalone POST and the second for a merged one. onReadResponse accepts either
 * raw bytes, which it decodes, or a ServiceResponse that already carries a decoded packet, and
 * then passes the packet to the subclass.
 */
package com.duowan.ark.http.v2.wup;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.jce.wup.UniPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * <Req> 请求对象类型
 * <Rsp> 响应对象类型
 *
 */
public abstract class UniPacketFunction<Req, Rsp> extends HttpFunction<Rsp> implements
        ServiceParams {

    /**
     * 该类实际构造wup的请求，这里以funcName作为缓存的key
     *
     * @see HttpFunction#getCacheKey()
     */
    @Override
    public String getCacheKey() {
        return getFuncName();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Rsp onReadResponse(NetworkResult networkResponse) throws DataException {
        // Step events mark the points before decoding, between decoding and reading, and after
        // reading.
        onProducerEvent(106);
        UniPacket uniPacket;
        // if it is service response, we shall not decode again
        if (networkResponse.mRsp instanceof ServiceResponse) {
            // MergeUniPacketFunction builds ServiceResponse objects whose packet was already
            // decoded while splitting the merged reply, so that packet is reused here.
            ServiceResponse serviceResponse = (ServiceResponse) networkResponse.mRsp;
            uniPacket = serviceResponse.mUniPacket;
        }
        else {
            uniPacket = new UniPacket();
            uniPacket.decode(networkResponse.mRsp.data);
        }
        onProducerEvent(107);
        Rsp obj = readResponseFromUniPacket(uniPacket);
        onProducerEvent(108);
        return obj;
    }

    /**
     * Returns the content type of the POST or PUT body.
     */
    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    /**
     * 以wup协议封包
     */
    @Override
    public byte[] encodeBody() {
        // Each call builds a new packet; in WupFunction, building one also draws a new request id.
        UniPacket uniPacket = parseRequestToUniPacket(getRequest());
        return uniPacket.encode();
    }

    @Override
    public UniPacket getUniPacketBody() {
        return parseRequestToUniPacket(getRequest());
    }

    @Override
    public com.android.volley.Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("url = ").append(getUrl()).append(", servantName = ").append(getServantName())
                .append(", funcName = ").append(getFuncName());

        // The request part is left out of the text when no request object was given.
        Req req = getRequest();
        if (null != req) {
            builder.append("\nrequest --- ").append(requestToString(req));
        }
        builder.append("\n[addr:").append(super.toString()).append("]");
        return builder.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so a caller may change it without affecting later
        // requests.
        Map<String, String> originHeader = new HashMap<String, String>() {
            {
                put("Accept-Encoding", "gzip");
                put("Content-Encoding", "gzip");
            }
        };
        return originHeader;
    }

    /**
     * 如需打印日志需要实现该方法，否则默认会打印req的引用
     * @param req Req
     * @return String
     */
    protected String requestToString(Req req) {
        return String.valueOf(req);
    }

    /**
     * 应该把请求封装到unipacket中，而不是map中
     */
    @Override
    public final Map<String, String> getParams() {
        // Declared final so subclasses cannot add form parameters alongside the packet body.
        return super.getParams();
    }

    /**
     * 获取wup承载的request对象
     *
     * @return Req 请求对象
     */
    public Req getRequest() {
        return mReq;
    }

    public abstract String getServantName();

    /**
     * 获取当前请求的funcName，用以打包服务器所需的wup对象
     *
     * @return 当前请求的funcName
     */
    public abstract String getFuncName();

    /**
     * 解析对应请求Req，将服务器所需参数按照所需类型打入{@link UniPacket}。
     *
     * @param req 请求对象
     * @return 解析后的UniPacket数据
     */
    protected abstract UniPacket parseRequestToUniPacket(Req req);

    /**
     * 构造函数，用以给当前对象传入原始请求对象
     *
     * @param req 请求对象
     */
    public UniPacketFunction(Req req) {
        // The request may be null; toString then omits it, and what happens when a packet is built
        // from it depends on the subclass.
        mReq = req;
    }

    protected abstract Rsp readResponseFromUniPacket(UniPacket response) throws DataException;

    private Req mReq;

    /**
     * 协议解析的的方式
     */
    private static final String PROTOCOL_CONTENT_TYPE = "application/multipart-formdata";
}
