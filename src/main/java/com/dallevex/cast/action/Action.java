/*
 * Models one UPnP SOAP action: a service type, an action name, ordered in and out argument lists,
 * and an error code and description. A controller adds arguments with addInArgument, serializes
 * them with encodeToRequestBody, and parses the reply into the same object with decodeResponse. A
 * renderer turns an incoming body into a typed object with decodeRequest, which goes through
 * createAction, then adds out arguments and answers with encodeToSuccessResponseBody or
 * encodeToErrorResponse. The error fields come from a fault reply, or are set directly before an
 * error is encoded.
 */
package com.dallevex.cast.action;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.dallevex.cast.Constant;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 服务的动作
 * <p>
 * 此类用于将Action编码为XML字符串；同时也用于将XML解析为Action对象。
 */
public class Action {

    /**
     * Element names shared by encodeToErrorResponse and decodeResponse; when parsing they are
     * matched ignoring case.
     */
    private static final String TAG_ERROR_CODE = "errorCode";
    private static final String TAG_ERROR_DESC = "errorDescription";

    private String mServiceType;
    private String mActionName;
    /**
     * Both lists stay null until the first non-empty pair is added, so their getters can return
     * null. Insertion order is the order written to XML.
     */
    protected List<Pair<String, String>> mInArguments;
    protected List<Pair<String, String>> mOutArguments;
    /**
     * Zero until set. A fault reply with a non-numeric code stores -1.
     */
    private int mErrorCode;
    private String mErrorDesc;

    public Action(String serviceType, String actionName) {
        mServiceType = serviceType;
        mActionName = actionName;
    }

    /**
     * 将请求报文体解析为Action，报文体中找不到actionName时抛出XmlPullParserException
     *
     * @param serviceType   服务类型
     * @param actionName    要在报文体中查找的Action名称
     * @param requestBody   请求报文体XML
     */
    public static Action decodeRequest(String serviceType, String actionName, String requestBody) throws Exception {
        // The subclass is chosen before parsing, so the arguments land in the right type.
        Action action = createAction(serviceType, actionName);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(requestBody));
        int eventType = parser.getEventType();
        boolean found = false, prepare = false;
        // The first event is START_DOCUMENT. Its null name is never used, because only the tag
        // cases read it.
        for (;eventType != XmlPullParser.END_DOCUMENT;eventType = parser.next()) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    // Capture begins at a tag with prefix u whose name contains actionName as a
                    // substring. For a Seek body holding InstanceID 0, Unit REL_TIME and Target
                    // 00:01:00, those three pairs are added in that order.
                    if (name.contains(actionName) && "u".equals(parser.getPrefix())) {
                        prepare = true;
                        found = true;
                    } else if (prepare) {
                        // nextText reads the child's text and leaves the parser on the child's end
                        // tag. A child with nested elements makes it throw. An empty value is
                        // dropped by addInArgument.
                        action.addInArgument(name, parser.nextText());
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Closing the action element ends capture, so later elements are not taken as
                    // arguments.
                    if (name.contains(actionName)) {
                        prepare = false;
                    }
                    break;
                }
            }
        }
        // A missing action element is reported as an exception, not as an Action with no
        // arguments.
        if (!found) {
            throw new XmlPullParserException("requestBody中没有找到actionName=" + actionName);
        }
        return action;
    }

    /**
     * 创建Action
     */
    public static Action createAction(String serviceType, String actionName) {
        // Unknown service or action names fall back to a plain Action, so the result is never
        // null. A null serviceType, or a null actionName under a matched service, makes the String
        // switch throw NullPointerException.
        Action action = null;
        switch (serviceType) {
            case Constant.SERVICE_TYPE_AV_TRANSPORT:
                switch (actionName) {
                    case Constant.ACTION_SET_AV_TRANSPORT_URI: {
                        action = new SetAVTransportURIAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_PLAY: {
                        action = new PlayAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_PAUSE: {
                        action = new PauseAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_STOP: {
                        action = new StopAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_SEEK: {
                        action = new SeekAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_GET_TRANSPORT_INFO: {
                        action = new GetTransportInfoAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_GET_POSITION_INFO: {
                        action = new GetPositionInfoAction(serviceType, actionName);
                        break;
                    }
                }
                break;
            case Constant.SERVICE_TYPE_RENDERING_CONTROL:
                switch (actionName) {
                    case Constant.ACTION_GET_VOLUME: {
                        action = new GetVolumeAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_SET_VOLUME: {
                        action = new SetVolumeAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_GET_MUTE: {
                        action = new GetMuteAction(serviceType, actionName);
                        break;
                    }
                    case Constant.ACTION_SET_MUTE: {
                        action = new SetMuteAction(serviceType, actionName);
                        break;
                    }
                }
                break;
            case Constant.SERVICE_TYPE_CONNECTION_MANAGER:
                switch (actionName) {
                    case Constant.ACTION_GET_PROTOCOL_INFO: {
                        action = new GetProtocolInfoAction(serviceType, actionName);
                        break;
                    }
                }
                break;
        }
        if (action == null) {
            action = new Action(serviceType, actionName);
        }
        return action;
    }

    /**
     * 将XML解析为Action
     *
     * @param action 需要被赋值的Action对象
     * @param reader 包含Action的XML字符串reader对象
     */
    public static void decodeResponse(Action action, Reader reader) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);

        int eventType = parser.getEventType();
        // For GetVolume the parser looks for GetVolumeResponse. Unlike decodeRequest, no prefix is
        // required.
        String actionResponseName = action.getActionName() + "Response";
        boolean writeValue = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    // Children of the response element become out arguments, for example
                    // CurrentVolume 30. errorCode and errorDescription are read only outside that
                    // element, as in a SOAP fault body, where errorCode 401 sets the code to 401.
                    if (name.contains(actionResponseName)) {
                        writeValue = true;
                    } else if (writeValue) {
                        action.addOutArgument(name, parser.nextText());
                    } else if (name.equalsIgnoreCase(TAG_ERROR_CODE)) {
                        action.setErrorCode(parser.nextText());
                    } else if (name.equalsIgnoreCase(TAG_ERROR_DESC)) {
                        action.setErrorDesc(parser.nextText());
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Leaving the response element stops capture.
                    if (name.contains(actionResponseName)) {
                        writeValue = false;
                    }
                }
            }
            eventType = parser.next();
        }
    }

    public void addInArgument(String key, String value) {
        // Pairs with a null or empty key or value are ignored without notice; duplicate keys are
        // kept.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (mInArguments == null) {
            mInArguments = new LinkedList<>();
        }
        mInArguments.add(new Pair<>(key, value));
    }

    public void addOutArgument(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (mOutArguments == null) {
            mOutArguments = new LinkedList<>();
        }
        mOutArguments.add(new Pair<>(key, value));
    }

    public String getInArgument(String key) {
        if (mInArguments != null) {
            for (Pair<String, String> in : mInArguments) {
                // Returns the value of the first pair whose key equals the argument. A null key
                // never matches and gives null, as does a list never created.
                if (in.first.equals(key)) {
                    return in.second;
                }
            }
        }
        return null;
    }

    public List<Pair<String, String>> getInArguments() {
        return mInArguments;
    }

    public String getOutArgument(String key) {
        if (mOutArguments != null) {
            for (Pair<String, String> out : mOutArguments) {
                if (out.first.equals(key)) {
                    return out.second;
                }
            }
        }
        return null;
    }

    public List<Pair<String, String>> getOutArguments() {
        return mOutArguments;
    }

    public String getActionName() {
        return mActionName;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    /**
     * 编码请求报文体
     */
    public String encodeToRequestBody() throws Exception {
        // Builds a SOAP envelope. Each setPrefix before a startTag declares xmlns:s on Envelope
        // and xmlns:u on the action element, with u bound to the service type URN; this is the u
        // prefix decodeRequest checks for.
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        serializer.setPrefix("u", mServiceType);
        serializer.startTag(null, "u:" + mActionName);
        if (mInArguments != null) {
            for (Pair<String, String> in : mInArguments) {
                // Argument elements are written without a prefix, in list order.
                serializer.startTag(null, in.first);
                serializer.text(in.second);
                serializer.endTag(null, in.first);
            }
        }
        serializer.endTag(null, "u:" + mActionName);
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * 编码为成功的响应报文体
     */
    public String encodeToSuccessResponseBody() throws Exception {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        serializer.setPrefix("u", mServiceType);
        // The wrapper is the action name plus Response, the same suffix decodeResponse searches
        // for.
        serializer.startTag(null, "u:" + mActionName + "Response");
        if (mOutArguments != null) {
            for (Pair<String, String> out : mOutArguments) {
                serializer.startTag(null, out.first);
                serializer.text(out.second);
                serializer.endTag(null, out.first);
            }
        }
        serializer.endTag(null, "u:" + mActionName + "Response");
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * 编码为错误的响应报文体
     */
    public String encodeToErrorResponse() throws Exception {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        // Builds a SOAP Fault whose detail carries a UPnPError with errorCode and
        // errorDescription, the elements decodeResponse reads back.
        serializer.startTag(null, "s:Fault");
        serializer.startTag(null, "faultcode");
        serializer.text("s:Client");
        serializer.endTag(null, "faultcode");
        serializer.startTag(null, "faultstring");
        serializer.text("UPnPError");
        serializer.endTag(null, "faultstring");
        serializer.startTag(null, "detail");
        serializer.startTag(null, "UPnPError");
        serializer.attribute(null, "xmlns", "urn:schemas-upnp-org:control-1-0");
        serializer.startTag(null, TAG_ERROR_CODE);
        serializer.text(String.valueOf(mErrorCode));
        serializer.endTag(null, TAG_ERROR_CODE);
        serializer.startTag(null, TAG_ERROR_DESC);
        serializer.text(mErrorDesc);
        serializer.endTag(null, TAG_ERROR_DESC);
        serializer.endTag(null, "UPnPError");
        serializer.endTag(null, "detail");
        serializer.endTag(null, "s:Fault");
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();
        return writer.toString();
    }

    public void setErrorCode(String errorCode) {
        try {
            // "401" gives 401. Null or non-numeric text such as "abc" is caught, its stack trace
            // printed, and -1 stored.
            this.mErrorCode = Integer.valueOf(errorCode);
        } catch (Exception e) {
            e.printStackTrace();

            this.mErrorCode = -1;
        }
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    /**
     * 是否需要响应给Controller，如不需要响应给Controller则直接执行操作
     *
     * @return 否
     */
    public boolean isNeedResponse() {
        // Every plain Action reports false, including the fallback built by createAction.
        return false;
    }

    @Override
    public String toString() {
        // Formats as, for example, [actionName=Play
        // serviceType=urn:schemas-upnp-org:service:AVTransport:1].
        return String.format("[actionName=%s serviceType=%s]", mActionName, mServiceType);
    }
}
