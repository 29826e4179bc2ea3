/*
 * Builds and reads UPnP event bodies that carry a transport state inside a LastChange property. On
 * the encode path, encodeTransportState first builds the inner Event XML as a plain string with
 * encodeLastChange. It then puts that string, as escaped text, under an e:propertyset document
 * written by encodeEventBody. The decode path reverses this: decodeEventBody collects element
 * name/text pairs found inside property elements, decodeTransportState picks the LastChange pair,
 * and decodeLastChange reads the TransportState attribute and maps it through
 * TransportState.lookup. All methods are static and share no mutable state.
 */
package com.dallevex.cast.util;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.dallevex.cast.TransportState;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 事件消息的解析
 */
public class EventNotifyUtil {

    /**
     * property值
     */
    private static final String TAG_PROPERTY = "property";

    /**
     * 变更属性的真正数据标记
     */
    private static final String LAST_CHANGE = "LastChange";

    /**
     * 事件属性前缀
     */
    private static final String TAG_PROPERTY_PREFIX = "e";

    /**
     * 播放状态的标签名
     */
    private static final String TAG_TRANSPORT_STATE = "TransportState";

    /*****************************编码开始****************************************/

    /**
     * 将播放状态编码成事件字符串,以便向客户端推送
     *
     * @param transportState 播放的状态
     * @return 编码后的字符串
     * @throws Exception 可能出现的异常
     */
    public static String encodeTransportState(TransportState transportState) throws Exception {
        // Capacity 1 because exactly one property, LastChange, is sent.
        List<Pair<String, String>> properties = new ArrayList<>(1);
        properties.add(new Pair<>(LAST_CHANGE, encodeLastChange(transportState)));
        return encodeEventBody(properties);
    }

    /**
     * 将事件进行编码
     *
     * @param properties propertys
     * @return 编码好的字符串
     * @throws Exception 可能出现的异常
     */
    private static String encodeEventBody(List<Pair<String, String>> properties) throws Exception {
        StringWriter stringWriter = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(stringWriter);
        // A null standalone argument leaves the standalone attribute out of the XML declaration.
        serializer.startDocument("UTF-8", null);
        // Binds the prefix to the event namespace, while the tags below spell out the literal "e:"
        // names and pass no namespace.
        serializer.setPrefix("e", "urn:schemas-upnp-org:event-1-0");
        serializer.startTag(null, "e:propertyset");
        // A null list still yields a well-formed but empty propertyset.
        if (null != properties) {
            for (Pair<String, String> property : properties) {
                serializer.startTag(null, "e:property");
                serializer.startTag(null, property.first);
                // text() escapes markup, so the nested Event XML becomes character data rather
                // than child elements; the pull parser's nextText turns it back into the original
                // string on decode.
                serializer.text(property.second);

                serializer.endTag(null, property.first);
                serializer.endTag(null, "e:property");
            }
        }
        serializer.endTag(null, "e:propertyset");
        serializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * 根据Event的属性进行编码
     *
     * @param transportState 属性枚举
     * @return 编码好的字符串
     */
    private static String encodeLastChange(TransportState transportState) {
        StringBuffer eventBuilder = new StringBuffer();
        // The instance ID is fixed at 0, so only a single transport instance is described.
        eventBuilder.append("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\">");
        eventBuilder.append("<InstanceID val=\"0\">");
        // String concatenation uses the enum's toString(); this value is what decodeLastChange
        // later passes to lookup.
        eventBuilder.append("<TransportState val=\"" + transportState + "\"/>");
        eventBuilder.append("</InstanceID>");
        eventBuilder.append("</Event>");
        return eventBuilder.toString();
    }


    /*****************************解码开始****************************************/

    /**
     * 解码播放状态事件字符串
     *
     * @param eventString 事件字符串
     * @return 播放状态
     * @throws Exception 可能出现的异常
     */
    public static TransportState decodeTransportState(String eventString) throws Exception {
        List<Pair<String, String>> properties = decodeEventBody(eventString);
        // A body with no recognised properties yields null rather than an exception.
        if (null == properties || properties.isEmpty()) {
            return null;
        }

        String lastChange = null;
        for (Pair<String, String> property : properties) {
            // Matching ignores case, and the first LastChange property wins if several are
            // present.
            if (LAST_CHANGE.equalsIgnoreCase(property.first)) {
                lastChange = property.second;
                break;
            }
        }

        // Catches both a missing LastChange and one with empty text.
        if (TextUtils.isEmpty(lastChange)) {
            return null;
        }
        return decodeLastChange(lastChange);
    }

    /**
     * 解码事件体
     *
     * @param eventBody 事件体字符串
     * @return 事件解码的队列
     * @throws Exception 可能产生的异常
     */
    private static List<Pair<String, String>> decodeEventBody(String eventBody) throws Exception {
        List<Pair<String, String>> properties = new LinkedList<>();

        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(new StringReader(eventBody));
        int type = xmlParser.getEventType();

        // True only between a property start and end tag; every start tag seen while it is set is
        // recorded as a name/text pair.
        boolean isPropertyStart = false;
        while (type != XmlPullParser.END_DOCUMENT) {
            String name = xmlParser.getName();
            switch (type) {
                case XmlPullParser.START_TAG: {
                    if (TAG_PROPERTY.equals(name) && TAG_PROPERTY_PREFIX.equals(xmlParser.getPrefix())) {
                        isPropertyStart = true;
                    } else if (isPropertyStart) {
                        // nextText consumes up to the matching end tag, so the next() below moves
                        // past that child; a child containing nested elements makes nextText
                        // throw.
                        properties.add(new Pair<>(name, xmlParser.nextText()));
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (TAG_PROPERTY.equals(name) && TAG_PROPERTY_PREFIX.equals(xmlParser.getPrefix())) {
                        isPropertyStart = false;
                    }
                    break;
                }
            }
            type = xmlParser.next();
        }

        return properties;
    }

    /**
     * 解码播放状态属性
     *
     * @param lastChange 最后状态属性值
     * @return 解析出来的播放状态
     * @throws Exception 可能出现的异常
     */
    private static TransportState decodeLastChange(String lastChange) throws Exception {
        // A second parser is needed because the LastChange text is a complete XML document of its
        // own.
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(new StringReader(lastChange));
        int type = xmlParser.getEventType();
        String transportStateStr = null;
        while (type != XmlPullParser.END_DOCUMENT) {
            String name = xmlParser.getName();
            if (type == XmlPullParser.START_TAG) {
                if (TAG_TRANSPORT_STATE.equals(name)) {
                    // encodeLastChange writes only a val attribute, so attribute 0 is taken as the
                    // state value without checking its name.
                    if (xmlParser.getAttributeCount() > 0) {
                        //只需要第一个值就OK
                        transportStateStr = xmlParser.getAttributeValue(0);
                        // Stops at the first TransportState element that has attributes; if none
                        // has any, null is passed to lookup.
                        break;
                    }
                }
            }
            type = xmlParser.next();
        }

        return TransportState.lookup(transportStateStr);
    }

}
