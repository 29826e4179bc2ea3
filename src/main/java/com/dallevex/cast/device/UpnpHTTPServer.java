/*
 * Serves the HTTP side of a UPnP renderer on port 8281 and routes each request by its path to one
 * of four things: a device description, a service description, a SOAP action or an event
 * subscription. serve wraps serveInternal, turning a null result into 404 and any exception into
 * 500. serveInternal picks the service from the path prefix and the operation from the file name
 * in the path. Descriptions and subscription bookkeeping come from the HttpRequestListener set
 * through setHttpRequestListener. SOAP bodies are decoded into an Action here and handed to that
 * listener before the reply is encoded. Without a listener, description requests and valid
 * subscription requests produce no response and so end as 404.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.dallevex.cast.BaseHttpServer;
import com.dallevex.cast.Constant;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.http.HTTPSession;
import com.dallevex.cast.http.IHTTPSession;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;
import com.dallevex.cast.util.NT;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

/**
 * 绑定的端口PORT，默认8281
 *
 * url为空或 / 的请求 返回DeviceDesc
 *
 * url以/AVTransport、/ConnectionManager、/RenderingControl打头的请求 根据url中包含的文件名处理
 *
 * scpd.xml   返回ServiceDesc
 * control.xml  进行action解析
 * event.xml    添加、续订或删除订阅 SUBSCRIBE和UNSUBSCRIBE请求
 */
class UpnpHTTPServer extends BaseHttpServer {

    private static final String TAG = "UpnpHTTPServer";
    private static final int DEFAULT_PORT = 8281;

    /**
     * Optional callback target that stays null until setHttpRequestListener is called; every use
     * in this class checks it for null first.
     */
    private HttpRequestListener mListener;

    private final String PATH_1_AV_TRANSPORT = "/AVTransport";
    private final String PATH_1_CONNECTION_MANAGER = "/ConnectionManager";
    private final String PATH_1_RENDERING_CONTROL = "/RenderingControl";

    private final String PATH_2_SCDP = "scpd.xml";
    private final String PATH_2_CONTROL = "control.xml";
    private final String PATH_2_EVENT = "event.xml";

    private final String HEADER_SOAPACTION = "soapaction";
    private final String HEADER_NT = "nt";
    private final String HEADER_CALLBACK = "callback";
    private final String HEADER_SID = "sid";
    private final String HEADER_TIMEOUT = "timeout";

    /**
     * Order matters for matching: serveInternal takes the first prefix the URL starts with and the
     * first file name the URL contains.
     */
    private final String[] mPath1Arr = new String[]{PATH_1_AV_TRANSPORT, PATH_1_CONNECTION_MANAGER, PATH_1_RENDERING_CONTROL};
    private final String[] mPath2Arr = new String[]{PATH_2_SCDP, PATH_2_CONTROL, PATH_2_EVENT};

    /**
     * Maps each path prefix to the service type passed to the listener for scpd.xml and event.xml
     * requests; control.xml takes its service type from the SOAPACTION header instead.
     */
    private final Map<String, String> mPathServiceTypeMap;

    public UpnpHTTPServer(Application AppContext) {
        super(AppContext, DEFAULT_PORT);


        mPathServiceTypeMap = new HashMap<>(3);
        mPathServiceTypeMap.put(PATH_1_AV_TRANSPORT, Constant.SERVICE_TYPE_AV_TRANSPORT);
        mPathServiceTypeMap.put(PATH_1_CONNECTION_MANAGER, Constant.SERVICE_TYPE_CONNECTION_MANAGER);
        mPathServiceTypeMap.put(PATH_1_RENDERING_CONTROL, Constant.SERVICE_TYPE_RENDERING_CONTROL);

    }

    public void setHttpRequestListener(HttpRequestListener listener) {
        mListener = listener;
    }

    @Override
    protected Response serve(IHTTPSession se) {
        Response res = null;
        try {
            // A null from serveInternal means no route matched or the listener produced nothing,
            // reported as 404; any exception, including a failed body read or cast, becomes 500.
            res = serveInternal((HTTPSession) se);
            if (res == null) {
                res = buildResponse(Status.NOT_FOUND);
            }
        } catch (Exception e) {
            res = buildResponse(Status.INTERNAL_ERROR);
        }
        return res;
    }

    private Response serveInternal(HTTPSession session) throws Exception {
        Response res = null;
        String url = session.getUri();

        // An empty or root URI asks for the device description. Anything else needs a known prefix
        // and file name, e.g. /RenderingControl/event.xml gives the rendering-control service type
        // and the event branch.
        if (!TextUtils.isEmpty(url) && !url.equals("/")) {
            String serviceType = null;

            for (String path1 : mPath1Arr) {
                if (url.startsWith(path1)) {
                    serviceType = mPathServiceTypeMap.get(path1);
                    break;
                }
            }

            // An unknown prefix leaves serviceType null, so res stays null and serve answers 404.
            if (!TextUtils.isEmpty(serviceType)) {

                String path2 = null;
                // Uses contains rather than endsWith, so the file name may appear anywhere in the
                // URL; a URL holding none of the three names also falls through to 404.
                for (String tmp : mPath2Arr) {
                    if (url.contains(tmp)) {
                        path2 = tmp;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(path2)) {

                    if (PATH_2_SCDP.equals(path2)) {
                        //scpd.xml获取ServiceDescDoc
                        res = getServiceDescDoc(serviceType);

                    } else if (PATH_2_CONTROL.equals(path2)) {
                        //control.xml 处理Action
                        res = processAction(session);

                    } else if (PATH_2_EVENT.equals(path2)) {
                        //event.xml 处理SUBSCRIBE、UNSUBSCRIBE请求
                        res = processSubscribe(serviceType, session);
                    }

                }
            }

        } else {
            //获取DeviceDescDoc
            res = getDeviceDescDoc();
        }

        return res;
    }

    private Response getDeviceDescDoc() throws Exception {
        Response res = null;

        if (mListener != null) {
            res = mListener.onGetDeviceDescDoc();
        }

        return res;
    }

    private Response getServiceDescDoc(String serviceType) throws Exception {
        Response res = null;

        if (mListener != null) {
            res = mListener.onGetServiceDescDoc(serviceType);
        }

        return res;
    }

    /**
     * 处理Action
     */
    private Response processAction(HTTPSession session) throws Exception {
        Response res;

        Map<String, String> headers = session.getHeaders();
        // Header lookups use lowercase keys, so they match only when the session stores header
        // names in lowercase.
        if (headers != null && headers.containsKey(HEADER_SOAPACTION)) {
            String soapAction = headers.get(HEADER_SOAPACTION);
            //SOAPACTION 例子:
            //SOAPACTION: "urn:schemas-upnp-org:service:AVTransport:1#SetAVTransportURI"
            //带双引号

            if (TextUtils.isEmpty(soapAction)) {
                res = buildResponse("缺少头部字段SOAPACTION");
            } else {
                // Splitting the quoted example on '#' gives two parts; once the quotes are
                // stripped, the service type is urn:schemas-upnp-org:service:AVTransport:1 and the
                // action name is SetAVTransportURI. A value missing either quote, or holding more
                // than one '#', is rejected with 400.
                String[] soapActionArr = soapAction.split("#");
                if (soapActionArr.length == 2 && soapActionArr[0].startsWith("\"") && soapActionArr[1].endsWith("\"")) {

                    String serviceType = soapActionArr[0].replace("\"", "");
                    String actionName = soapActionArr[1].replace("\"", "");

                    //获取Request Body
                    long bodySize = session.getBodySize();
                    // The body length must be known and positive because exactly that many bytes
                    // are read below; a zero or unknown length gets 400.
                    if (bodySize <= 0) {
                        res = buildResponse("获取不到body长度");
                    } else {
                        BufferedSource bufferedSource = Okio.buffer(Okio.source(session.getInputStream()));
                        // Okio's readByteString throws if the stream ends before bodySize bytes
                        // arrive, which serve turns into 500.
                        String questBody = bufferedSource.readByteString(bodySize).string(Charset.forName("UTF-8"));

                        Action action = Action.decodeRequest(serviceType, actionName, questBody);
                        if (mListener != null) {
                            // The listener sees the decoded action before its error code is read,
                            // so the code checked below is whatever the action holds after
                            // onAction returns.
                            mListener.onAction(action);
                        }

                        // Error code 0 means success, sent as 200 with the success body; any other
                        // code sends the encoded error body with status 500.
                        if (action.getErrorCode() == 0) {
                            String body = action.encodeToSuccessResponseBody();
                            res = Response.newFixedLengthResponse(Status.OK, "text/xml", body);
                        } else {
                            String body = action.encodeToErrorResponse();
                            res = Response.newFixedLengthResponse(Status.INTERNAL_ERROR, "text/xml", body);
                        }
                    }

                } else {
                    res = buildResponse("SOAPACTION格式错误");
                }
            }
        } else {
            res = buildResponse("缺少头部字段SOAPACTION");
        }

        return res;
    }

    /**
     * 处理SUBSCRIBE、UNSUBSCRIBE请求
     */
    private Response processSubscribe(String serviceType, HTTPSession session) throws Exception {
        Response res = null;
        Map<String, String> headers = session.getHeaders();
        // Missing headers, like every validation failure below, are answered with 400 and a text
        // reason.
        if (headers == null) {
            res = buildResponse("没有头部信息");
        } else {
            Method method = session.getMethod();
            if (Method.SUBSCRIBE.equals(method)) {
                //SUBSCRIBE /event.xml HTTP/1.1
                //NT: upnp:event
                //CALLBACK: <http://host:port/event/xxxxxx>
                //TIMEOUT: Second-30

                //RES
                //HTTP/1.1 200 OK
                //SID: uuid:xxxxxx
                //TIMEOUT: Second-300

                String callback = headers.get(HEADER_CALLBACK);
                String nt = headers.get(HEADER_NT);
                String sid = headers.get(HEADER_SID);
                String timeoutHeader = headers.get(HEADER_TIMEOUT);
                // timeout is -1 when the header is absent, lacks the Second- prefix or has a
                // non-numeric rest, so all of these fail the check below.
                int timeout = getSubscribeTimeout(timeoutHeader);
                if (timeout <= 0) {
                    res = buildResponse("无效TIMEOUT");
                } else {
                    //添加才带NT、CALLBACK   续订带SID

                    Pair<String, Integer> subscribeInfo = null;

                    // No SID means a new subscription, which must carry a valid NT and a callback
                    // wrapped in angle brackets. A SID means a renewal, and then NT and CALLBACK
                    // are not checked.
                    if (TextUtils.isEmpty(sid)) {
                        //添加

                        if (!NT.isEvent(nt)) {
                            return buildResponse("无效NT");
                        }
                        if (TextUtils.isEmpty(callback) || !callback.startsWith("<http") || !callback.endsWith(">")) {
                            return buildResponse("无效CALLBACK");
                        }
                        callback = callback.substring(1, callback.length() - 1);

                        if (mListener != null) {
                            subscribeInfo = mListener.onSubscribe(serviceType, null, callback, timeout);
                        }

                    } else {
                        //续订

                        if (mListener != null) {
                            subscribeInfo = mListener.onSubscribe(serviceType, sid, null, timeout);
                        }
                    }

                    // Without a listener, res stays null and the request ends as 404.
                    if (mListener != null) {
                        // The listener returns the SID and the granted timeout. A null pair, an
                        // empty SID or a null timeout counts as failure: the reply is 400 with
                        // whichever SID is known and no TIMEOUT header.
                        if (subscribeInfo == null || TextUtils.isEmpty(subscribeInfo.first) || subscribeInfo.second == null) {
                            String resultSid = sid;
                            if (subscribeInfo != null && !TextUtils.isEmpty(subscribeInfo.first)) {
                                resultSid = subscribeInfo.first;
                            }
                            res = buildSubscribeResponse(false, resultSid, 0);
                        } else {
                            // Success echoes both values, e.g. a pair of uuid:xxxxxx and 300
                            // yields SID: uuid:xxxxxx and TIMEOUT: Second-300.
                            res = buildSubscribeResponse(true, subscribeInfo.first, subscribeInfo.second);
                        }
                    }

                }

            } else if (Method.UNSUBSCRIBE.equals(method)) {
                //UNSUBSCRIBE /event.xml HTTP/1.1
                //SID: uuid:xxxxxx

                //RES
                //HTTP/1.1 200 OK

                String sid = headers.get(HEADER_SID);
                // Only a SID with the uuid: prefix is passed on. The listener's true maps to 200
                // and false to 400; without a listener res stays null, giving 404.
                if (!TextUtils.isEmpty(sid) && sid.startsWith("uuid:")) {
                    Status status = Status.OK;
                    if (mListener != null) {
                        boolean success = mListener.onUnSubscribe(serviceType, sid);
                        if (!success) {
                            status = Status.BAD_REQUEST;
                        }
                        res = buildResponse(status);
                    }

                } else {
                    res = buildResponse("无效sid");
                }
            } else {
                // Any method other than SUBSCRIBE or UNSUBSCRIBE on event.xml gets 405.
                res = buildResponse(Status.METHOD_NOT_ALLOWED);
            }

        }
        return res;
    }

    /**
     * An empty SID is left out, and so is a timeout of zero or less; that is how the failure path
     * sends no TIMEOUT header.
     */
    private Response buildSubscribeResponse(boolean success, String sid, int timeout) {
        Status status = success ? Status.OK : Status.BAD_REQUEST;
        Response res = Response.newFixedLengthResponse(status, "text/plain", "");
        if (!TextUtils.isEmpty(sid)) {
            res.addHeader("SID", sid);
        }
        if (timeout > 0) {
            res.addHeader("TIMEOUT", "Second-" + timeout);
        }
        return res;
    }

    /**
     * Parses Second-N into N, e.g. Second-1800 gives 1800. replace removes every occurrence of the
     * prefix, and a non-numeric value such as Second-infinite throws inside the try, leaving -1.
     */
    private int getSubscribeTimeout(String timeoutHeader) {

        int timeout = -1;

        if (!TextUtils.isEmpty(timeoutHeader) && timeoutHeader.startsWith("Second-")) {
            String timeoutStr = timeoutHeader.replace("Second-", "");
            try {
                timeout = Integer.valueOf(timeoutStr);
            } catch (Exception e) {
            }
        }
        return timeout;
    }

    private Response buildResponse(Status status) {
        return Response.newFixedLengthResponse(status, "text/plain", "");
    }

    /**
     * Every text-bodied error in this class goes out as 400, with the reason as the body.
     */
    private Response buildResponse(String body) {
        return Response.newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", body);
    }

}
