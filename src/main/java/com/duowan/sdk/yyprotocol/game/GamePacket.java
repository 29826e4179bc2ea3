package com.duowan.sdk.yyprotocol.game;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The game props and presents as the older game modules hand them on in their events
 * (Event_Game): what was sent, by whom to whom, and the servers' answers.
 */
public class GamePacket {
    /** Where a sent item is shown. */
    public enum DisplayType {
        MARQUEE,
        INSIDE_BANNER
    }

    /** The answer to sending an item (failed, or to be confirmed). */
    public static class SendItemResult extends ItemInfo {
        public int propsId;
        public int propsNum;
        public long uid;
        public long presenterUid;
        public DisplayType displayType;
        public int displayFlags;
        public GameEnumConstant.GamePayRespCode respCode;
    }

    /** An item the signed-in user sent. */
    public static class SendItemSuccess {
        public long uid;
    }

    /** The details of a successful send. */
    public static class SendItemSuccessInfo {
        public long uid;
        public int propsId;
        public int propsNum;
    }

    /** An item someone in the channel sent (the service's broadcast). */
    public static class SendItemBroadcast {
        public long uid;
    }

    /** A sent item, as the channel shows it. */
    public static class ItemInfo {
        public int itemType;
        public int itemCount;
        public String senderNick;
        public String presenterNick;
        public long channelId;
    }

    /** A sent item broadcast to the channel, with how to show it. */
    public static class ItemBroadcast extends ItemInfo {
        public long presenterUid;
        public DisplayType displayType;
        public int displayFlags;
    }

    /** An item message of the chat list. */
    public static class GameItemSuccess {
        public long senderUid;
        public String senderNick;
        public long presenterUid;
        public String presenterNick;
        public int itemType;
        public int itemCount;
    }

    /** A broadcast item message of the chat list. */
    public static class ItemServiceBroadcast extends GameItemSuccess {
    }

    /** A notice of an item sent in a channel. */
    public static class ItemNoticeInfo {
        public int propId;
        public int propCount;
        public int itemType;
        public long senderUid;
        public String senderNick;
        public int senderLevel;
        public long presenterUid;
        public String presenterNick;
        public long sid;
        public long subSid;
        public String extraInfo;
        public int comboIndex;
        public int comboCount;
    }

    /** A game item sent in a channel. */
    public static class GameItemInfo extends ItemNoticeInfo {
        public String propName;
        public int displayType;
        public int sourceType;
    }

    /** The answer to sending an item from the card package. */
    public static class CardPackageItemResult {
        public int propId;
        public int propCount;
        public int appId;
        public int userId;
        public long presenterUid;
        public String targetNick;
        public String transactionId;
        public String payMessage;
        public GameEnumConstant.GameResponseCode responseCode;
        public GameEnumConstant.GamePayRespCode payRespCode;
    }

    /** A present of the present list. */
    public static class Present {
        public int type;
        public int count;
    }

    /** The presents on offer. */
    public static class PresentList {
        public List<Present> presents = new ArrayList<Present>();
    }

    /** The answer to a present request: result/code -1 is a failure. */
    public static class PresentResult extends PresentList {
        public int result;
        public int code;
        public int itemType;
        public int count;
    }
}
