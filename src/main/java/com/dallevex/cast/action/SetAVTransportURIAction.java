/*
 * Builds the AVTransport SetAVTransportURI request, which hands a play URL and a DIDL-Lite title
 * record to a receiver, optionally with numeric ids. The constructors write InstanceID, CurrentURI
 * and CurrentURIMetaData, then add either VideoId and AnchorId or ChannelId, SubChannelId,
 * AnchorId and GameId. On the receiving side the getters read these in arguments back, parsing
 * each id to a number and pulling the title out of the metadata XML.
 */
package com.dallevex.cast.action;

import android.text.TextUtils;
import android.util.Xml;

import com.dallevex.cast.Constant;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class SetAVTransportURIAction extends AVTransportAction {

    /**
     * This is the tag name that parseTitle looks for; it is compared with the name the parser
     * reports and is not written into the metadata.
     */
    private static final String TAG_TITLE = "title";

    /**
     * Writes only the URL and the title metadata, so every id getter returns -1 for this request.
     */
    public SetAVTransportURIAction(String playURL, String title, String extra) {
        super(Constant.ACTION_SET_AV_TRANSPORT_URI);
        addInArgument("InstanceID", "0");
        addInArgument("CurrentURI", playURL);
        addInArgument("CurrentURIMetaData", getCurrentURIMetaData(playURL, title));
    }

    /**
     * In the video variant only VideoId and AnchorId are added, so getChannelId, getSubChannelId
     * and getGameId return -1.
     */
    public SetAVTransportURIAction(String playURL, String title, long videoId, long anchorId) {
        super(Constant.ACTION_SET_AV_TRANSPORT_URI);
        addInArgument("InstanceID", "0");
        addInArgument("CurrentURI", playURL);
        addInArgument("CurrentURIMetaData", getCurrentURIMetaData(playURL, title));
        addInArgument("VideoId", String.valueOf(videoId));
        addInArgument("AnchorId", String.valueOf(anchorId));
    }
    /**
     * The channel variant adds ChannelId, SubChannelId, AnchorId and GameId but no VideoId, so
     * getVideoId returns -1.
     */
    public SetAVTransportURIAction(String playURL, String title, long channelId, long subChannelId,long anchorId,int gameId) {
        super(Constant.ACTION_SET_AV_TRANSPORT_URI);
        addInArgument("InstanceID", "0");
        addInArgument("CurrentURI", playURL);
        addInArgument("CurrentURIMetaData", getCurrentURIMetaData(playURL, title));
        addInArgument("ChannelId", String.valueOf(channelId));
        addInArgument("SubChannelId", String.valueOf(subChannelId));
        addInArgument("AnchorId", String.valueOf(anchorId));
        addInArgument("GameId", String.valueOf(gameId));
    }

    SetAVTransportURIAction(String serviceType, String actionName) {
        super(Constant.ACTION_SET_AV_TRANSPORT_URI);
    }

    public String getPlayURL() {
        return getInArgument("CurrentURI");
    }

    /**
     * Each id getter follows this pattern: a missing argument, or a value that Long.valueOf
     * rejects such as "abc", leaves the default -1, so -1 means absent.
     */
    public long getVideoId() {
        long videoId = -1;
        String videoIdStr = getInArgument("VideoId");
        if (videoIdStr != null) {
            try {
                videoId = Long.valueOf(videoIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoId;
    }
    public long getChannelId() {
        long channelId = -1;
        String channelIdStr = getInArgument("ChannelId");
        if (channelIdStr != null) {
            try {
                channelId = Long.valueOf(channelIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }

    public long getSubChannelId() {
        long subChannelId = -1;
        String subChannelIdStr = getInArgument("SubChannelId");
        if (subChannelIdStr != null) {
            try {
                subChannelId = Long.valueOf(subChannelIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subChannelId;
    }

    public long getAnchorId() {
        long anchorId = -1;
        String anchorIdStr = getInArgument("AnchorId");
        if (anchorIdStr != null) {
            try {
                anchorId = Long.valueOf(anchorIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return anchorId;
    }

    /**
     * Uses Integer.valueOf, so a GameId beyond the int range, such as "3000000000", also falls
     * back to -1.
     */
    public int getGameId() {
        int gameId = -1;
        String gameIdStr = getInArgument("GameId");
        if (gameIdStr != null) {
            try {
                gameId = Integer.valueOf(gameIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gameId;
    }

    /**
     * The sender writes "0" when the title is empty, so both "0" and empty metadata return ""
     * without parsing.
     */
    public String getTitle() {
        String metaData = getInArgument("CurrentURIMetaData");
        return !TextUtils.isEmpty(metaData) && !"0".equals(metaData) ? parseTitle(metaData) : "";
    }

    /**
     * Wraps the title in a single-item DIDL-Lite video record. Title and URL are HTML-encoded,
     * e.g. "A & B" becomes "A &amp; B", so they cannot break the XML.
     */
    private String getCurrentURIMetaData(String playURL, String title) {
        String s;
        // An empty or null title gives the placeholder "0" instead of XML, even when playURL is
        // set.
        if (TextUtils.isEmpty(title))
            s = "0";
        else {
            StringBuffer titleBuilder = new StringBuffer();
            titleBuilder.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
            titleBuilder.append("<item id=\"123\" parentID=\"-1\" restricted=\"1\">");
            titleBuilder.append("<upnp:storageMedium>UNKNOWN</upnp:storageMedium>");
            titleBuilder.append("<upnp:writeStatus>UNKNOWN</upnp:writeStatus>");
            titleBuilder.append("<dc:title>" + TextUtils.htmlEncode(title) + "</dc:title>");
            titleBuilder.append("<dc:creator>hy</dc:creator>");
            titleBuilder.append("<upnp:class>object.item.videoItem</upnp:class>");
            // With no URL, the res element holds the literal text null.
            if (!TextUtils.isEmpty(playURL)) {
                titleBuilder.append("<res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(playURL) + "</res>");
            } else {
                titleBuilder.append("<res protocolInfo=\"http-get:*:video/*:*\">null</res>");
            }
            titleBuilder.append("</item>");
            titleBuilder.append("</DIDL-Lite>");
            s = titleBuilder.toString();
        }

        return s;
    }

    /**
     * Walks the pull-parser events and returns the text of the first start tag named TAG_TITLE; if
     * there is no such tag, or parsing fails at any point, the result is "".
     */
    private String parseTitle(String meta) {
        String s = "";
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(meta));
            // Loops until END_DOCUMENT; returning from inside the switch stops at the first match.
            for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (TAG_TITLE.equals(xmlParser.getName())) {
                            return xmlParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {

        }
        return s;
    }
}
