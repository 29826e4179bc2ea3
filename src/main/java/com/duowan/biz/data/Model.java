/*
 * Holds the data shapes the app exchanges and stores: plain public-field holders for response
 * envelopes (a code, a message and a payload), items for lives, games, schedules, searches,
 * videos, messages and banners, and a few ORMLite-mapped tables for local storage. Responses use
 * two generic envelopes, DataContainer and Data, and empty subclasses fix each to one item type.
 * Behaviour is limited to small helpers: start-time text that is formatted once and then cached,
 * equality of lives and games by their numeric id, choosing a name or id by a type tag, and
 * reading string flags as booleans. In classes marked with DatabaseTable, each annotated field is
 * a column and the field with id set is the primary key.
 */
package com.duowan.biz.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import ryxq.StartTimeFormat;

public interface Model {
    /**
     * Generic envelope of a result code, a list payload and a message; it is Serializable, unlike
     * Data, and Notify and Banner extend it with element types that are themselves Serializable.
     */
    class DataContainer<T> implements Serializable {
        public int code;
        public List<T> data;
        public String message;
    }

    /**
     * Local table of search entries; the table name is fixed here, so a class mapped to a
     * differently named table reads and writes a separate store.
     */
    @DatabaseTable(tableName = "search_2.9.0")
    class Search {
        /**
         * The query text is the primary key, so the table holds at most one row per distinct text;
         * time and type belong to that single row.
         */
        @DatabaseField(id = true)
        public String text;
        @DatabaseField
        public int type;

        @DatabaseField
        public long time;

        /**
         * A no-argument constructor is what ORMLite uses to build row objects when it reads the
         * table, so it must stay even though it is empty.
         */
        public Search() {

        }

        public Search(String text, long time, int type) {
            this.text = text;
            this.time = time;
            this.type = type;
        }
    }

    class GameData {
        public int code;
        public String message;
        public GameDataData data;
    }
    /**
     * Payload of GameData: the header items and the content sections, each section carrying its
     * own item and live lists.
     */
    class GameDataData {
        public List<GameHeaderItem> recommend;
        public List<GameContentItem> content;
    }

    /**
     * A section whose type tag, "category" or "subject", decides which pair of name and id fields
     * applies; getName and getID read the same tag and must stay in step.
     */
    class GameContentItem {
        public String type;
        public int categoryId;
        public int subjectId;
        public String categoryName;
        public String subjectName;
        public String icon;
        public int isMore;
        public String color;
        public List<GameContentItemItem> itemList;
        public List<Live> liveList;

        /**
         * Returns categoryName or subjectName by the type tag, and an empty string for any other
         * tag; type must be non-null, because a switch on a null String throws
         * NullPointerException.
         */
        public String getName() {
            String name = "";
            switch (type) {
                case "category":
                    name = categoryName;
                    break;
                case "subject":
                    name = subjectName;
                    break;
            }
            return name;
        }

        /**
         * Picks the id by the same tag as getName, with -1 for unknown tags: type "subject" with
         * subjectId 12 returns 12, while type "banner" returns -1 whatever the id fields hold.
         */
        public int getID() {
            int id = -1;
            switch (type) {
                case "category":
                    id = categoryId;
                    break;
                case "subject":
                    id = subjectId;
                    break;
            }
            return id;
        }
    }

    class GameContentItemItem {
        public int itemId;
        public String itemName;
        public String imgUrl;
    }

    /**
     * GameItemListData and GameContentItemItemListData are the same envelope over
     * GameContentItemItem and differ only in type name.
     */
    class GameItemListData extends Data<GameContentItemItem> {
    }

    class GameContentItemItemListData extends Data<GameContentItemItem> {
    }

    class GameHeaderItem {
        public int itemId;
        public String itemName;
        public String imgUrl;
    }

    class Script {
        public int thread;
        public int process;
        public String version;
        public String script;
    }

    class LivePageData extends Data<Live> {
    }

    /**
     * Paged list envelope behind the typed list classes; pageSize starts at -1 and stays there
     * unless something assigns it, which sets an unset size apart from a real size of 0.
     */
    class Data<T> {
        public int code;
        public int pageSize = -1;
        public List<T> data;
        public String message;
    }

    /**
     * One live broadcast entry; equality and hashing use liveUid alone, so two entries with the
     * same uid but different titles or user counts count as the same live in sets and maps.
     */
    class Live {
        public int liveUid;
        public String liveNick;
        public String livePortait;
        public String liveName;
        public String gameName;
        public String snapshot;
        public long startTime;
        public int sex;
        public long sid;
        public long subSid;
        public int users;

        public boolean hot;

        public int recommendStatus;

        public int yyid;
        public String contentIntro;
        public String report;

        public int scoreIntro;

        public String cameraOpen;

        /**
         * Cache for getStartTime, null until the first call; it is not updated if startTime
         * changes afterwards.
         */
        private String startTimeText;

        public int limit;

        /**
         * -1 stands for no game id; type defaults to Game until set.
         */
        public int gameId = -1;

        public Type type = Type.Game;

        /**
         * Formats startTime with StartTimeFormat on the first call and returns the stored text on
         * later calls, so the formatting work happens once per instance.
         */
        public String getStartTime() {
            if (startTimeText == null) {
                startTimeText = StartTimeFormat.format(startTime);
            }
            return startTimeText;
        }

        /**
         * Reads the string flag as a boolean: "1" and "true" give true, and any other value, such
         * as "0" or "TRUE" (the comparison is case-sensitive), gives false; cameraOpen must be
         * non-null, or equals is called on null and throws.
         */
        public boolean cameraOpen() {
            return cameraOpen.equals("1") || cameraOpen.equals("true");
        }

        @Override
        public boolean equals(Object o) {
            // Only another Live with the same liveUid is equal; null and other types give false
            // through instanceof.
            return o instanceof Live && liveUid == ((Live) o).liveUid;
        }

        @Override
        public int hashCode() {
            // Returns liveUid itself, which is consistent with equals because equal lives share
            // that uid.
            return liveUid;
        }

        /**
         * Constants to compare against the sex field.
         */
        public static final int MALE = 1;
        public static final int FEMALE = 2;

        /**
         * Live category with a stable integer code for each constant, so conversion does not
         * depend on ordinal order.
         */
        public enum Type {
            Unknown(0), Game(1), Entertainment(2), MobileLive(3);

            /**
             * Scans every constant for a matching code: fromValue(3) returns MobileLive, and a
             * code with no match, such as 7, falls back to Unknown instead of returning null.
             */
            static Type fromValue(int value) {
                for (Type type : values()) {
                    if (type.value() == value)
                        return type;
                }
                return Unknown;
            }

            public int value() {
                return intValue;
            }

            private Type(int i) {
                intValue = i;
            }

            private int intValue;
        }
    }

    class LiveData {
        public int code;
        public Live info;
        public String message;
    }

    class HistoryLiveData {
        public int code;
        public HistoryNewData data;
        public String message;
    }

    class HistoryNewData {
        public List<Live> zbliveinfo;
    }

    class LiveListData extends Data<Live> {
    }

    /**
     * Game category; equality and hashing use gameId only, and toString returns gameName, which a
     * list or adapter that prints its items would show.
     */
    class Game {
        public int gameId;
        public String gameName;
        public String imgUrl;
        public String imgSmallUrl;
        public String imgBigUrl;
        public long time;
        public int userCount;

        public String liveCount;

        @Override
        public String toString() {
            return gameName;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Game && gameId == ((Game) o).gameId;
        }

        @Override
        public int hashCode() {
            return gameId;
        }
    }

    /**
     * Match schedule entry; getStartTime caches its formatted text the same way as Live, in its
     * own startTimeText field.
     */
    class Schedule {
        public int aid;
        public int baid;
        public String battleName;
        public String date;
        public String firstTeamName;
        public String firstTeamUrl;
        public String secondTeamName;
        public String secondTeamUrl;
        public String imgRecommend;
        public String imgUrl;
        public long startTime;
        public String time;
        public long channel;
        public long subChannel;
        public String matchDesc;
        public String matchName;
        public int mid;
        public int userCount;
        public String gameFullName;
        public String gameShortName;

        private String startTimeText;

        /**
         * The first call formats startTime and stores the text; later calls return the stored text
         * unchanged.
         */
        public String getStartTime() {
            if (startTimeText == null) {
                startTimeText = StartTimeFormat.format(startTime);
            }

            return startTimeText;
        }

        /**
         * End time as a long value beside startTime; it is not used when the start-time text is
         * formatted.
         */
        public long endTime; // 结束时间
    }

    class Recommend {
        public List<Live> hot;
        public List<Live> recommend;
        public List<Schedule> match;
    }

    class RecommendData {
        public int code;
        public int pageSize;
        public String message;
        public Recommend data;
    }

    /**
     * Reservation entry; gameId defaults to -1 for no game, and getStartTime caches its text the
     * same way as Live and Schedule.
     */
    class Reg {
        public int aid;
        public String name;
        public String thumb;
        public long startTime;
        public int type;
        public int users;
        public boolean isLiving;
        public long channelId;
        public long subChannelId;

        public String gameName;
        public int gameId = -1;

        private String startTimeText;

        /**
         * Formats startTime once and then returns the cached text.
         */
        public String getStartTime() {
            if (startTimeText == null) {
                startTimeText = StartTimeFormat.format(startTime);
            }
            return startTimeText;
        }
    }

    /**
     * Outcome of a reservation check: returnCode from the server and whether the entry is
     * reserved.
     */
    class CheckRegResult {
        public int returnCode;
        public boolean isReserved;
    }

    class RegListData extends Data<Reg> {
    }

    class SearchDataCache {
        public int code;
        public String message;
        public List<CacheInfo> data;

    }
    class CacheInfo {
        public String liveNick;
        public String liveName;
    }

    class SearchData {
        public int code;
        public String message;
        public SearchDataEntity data;
    }

    /**
     * Search results grouped by kind: anchors, lives, game categories and short videos, each list
     * filled independently.
     */
    class SearchDataEntity {
        public List<Anchor> anchor;
        public List<Live> live;
        public List<Game> gameCatalog;
        public List<VideoShowItem> svideo;
    }

    class SearchRecommend {
        public int code;
        public String message;
        public SearchRecommendData data;
    }

    class SearchRecommendData {
        public List<String> djs;
    }
    class Anchor {
        public String nick;
        public long sid;
        public long subSid;
        public int gameId;
        public String gameName;
        public int gameLiveOn;
        public int uid;
        public String avatar;

        public int isSvideo;

        public int isOpenFansGroup;
    }

    /**
     * Heading of a search result group: a resource id for its text and whether more results exist
     * beyond those shown.
     */
    class SearchTitle {
        public int resId;
        public boolean hasMore;
    }

    /**
     * Local viewing history table keyed by liveUid, so revisiting a live maps to the same row
     * rather than a new one.
     */
    @DatabaseTable(tableName = "live_history_version_3.0.0")
    class LiveHistory {
        @DatabaseField(id = true)
        public int liveUid;

        @DatabaseField
        public String liveName;
        @DatabaseField
        public String contentIntro;
        @DatabaseField
        public String liveNick;
        /**
         * A snapshot image stored as raw bytes in a BYTE_ARRAY column, which ORMLite stores as a
         * blob rather than as text.
         */
        @DatabaseField(dataType = DataType.BYTE_ARRAY)
        public byte[] imageBytes;

        /**
         * visitTime records when the live was viewed; userUid records which user viewed it.
         */
        @DatabaseField
        public long visitTime;
        @DatabaseField
        public int userUid;

        @DatabaseField
        public String gameName;
    }

    /**
     * Per-user payment type, one row per userUid since that field is the primary key; the empty
     * constructor lets ORMLite build rows on query.
     */
    @DatabaseTable(tableName = "user_pay_type")
    class UserPayType {

        public UserPayType() {

        }

        public UserPayType(int uid, int payType) {
            this.userUid = uid;
            this.payType = payType;
        }

        @DatabaseField(id = true)
        public int userUid;

        /**
         * canBeNull false makes the column NOT NULL, but a primitive int always holds a value, so
         * the constraint matters only for rows written outside this class.
         */
        @DatabaseField(canBeNull = false)
        public int payType;

    }

    /**
     * Per-user payment reminder flag, keyed by userUid like UserPayType and built by ORMLite
     * through the empty constructor.
     */
    @DatabaseTable(tableName = "user_pay_remind")
    class UserPayRemind {

        public UserPayRemind() {

        }

        public UserPayRemind(int uid, boolean bool) {
            this.userUid = uid;
            this.payRemind = bool;
        }

        @DatabaseField(id = true)
        public int userUid;

        @DatabaseField(canBeNull = false)
        public boolean payRemind;
    }

    class MessageTipData {
        public int code;
        public String message;
        public MessageTip data;
    }

    class MessageTip {
        public String hash;
        public String pubtime;
        public String latestNews;
        public List<MessageColumn> column;
    }

    class MessageColumn {
        public String cid;
        public String name;
    }

    /**
     * Tip state per message column; the fields start as empty strings and false rather than null.
     */
    class MessageTipItem {
        public String latestNews = "";
        public boolean newMessage = false;
        public String cid = "";

        /**
         * Returns false for every argument, including the same instance, so collection lookups
         * such as contains or remove never match an item through equals.
         */
        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    class BaseResult {
        public int code;
        public String message;
    }

    /**
     * Adds a payload to the shared code and message fields of BaseResult.
     */
    class VideoShowListResult extends BaseResult{
        public VideoShowListData data;
    }

    class VideoShowListData {
        public int totalnum;
        public List<VideoShowItem> video;
    }

    /**
     * Short video item; canPlay starts true, cname starts empty, and counts, sizes and dimensions
     * are all kept as strings.
     */
    class VideoShowItem {
        public boolean canPlay = true;

        public String aid;
        public String cname = "";
        public String cover;
        public String image_url;
        public String video_title;
        public String nick_name;
        public String duration;
        public String udb;
        public String yyuid;
        public String channel;
        public String video_url;
        public String play_sum;  //播放次数
        public String source_size;
        public String upload_end_time;//upload time
        public String upload_start_time;
        public String zan_sum;//赞数
        public String vid;
        public String width;
        public String height;
        public String comment_sum;
        public String share_url;
        public boolean subscribe_state;
        public boolean subscrible_visible;
    }

    class VideoShowData {
        public int totalnum;
        public int pageSize;
        public int pageNum;
        public String cid;
        public List<VideoShowItem> video;
    }

    class VideoShowItemData {
        public int code;
        public String message;
        public VideoShowData data;
    }

    class VideoShowCategoryResult {
        public int code;
        public String message;
        public List<VideoShowCategoryBean> data;
    }

    class VideoShowCategoryBean {
        public String cid;
        public String name;
    }

    class VideoShowDetailResult {
        public int code;
        public String message;
        public VideoShowDetailData data;
    }

    class VideoShowDetailData {
        public List<VideoDefinition> definitions;
        public String video_title;
        public String nick_name;
        public String play_sum;
        public String udb;
        public String duration;
        public String upload_start_time;
        public String upload_end_time;
        public String vid;
        public String aid;
        public String cover;
        public String zan_sum;
        public String yyuid;
        public String image_url;
        public String channel;
        public String share_url;
        public String source_size;
        public String comment_sum;
        public boolean subscribe_state;
        public boolean subscrible_visible;
        public String width;
        public String height;
    }

    class VideoDefinition {
        public String width;
        public String height;
        public String size;
        public String url;
        public String definition;
    }

    /**
     * Serializable query for the video list: category, ordering rule, name, uploader id, a change
     * flag and a video id.
     */
    class VideoShowSearchBean implements Serializable{
        public String cid;
        public String orderRule;
        public String name;
        public String v_yyuid;
        public boolean change;
        public String vid;
    }

    /**
     * Paged fetch result: success, the page, whether more pages exist, and the current and next
     * offsets as strings.
     */
    class MessageItemDataResult {
        public boolean success;
        public MessageItem messageItem;
        public boolean increasable;
        public String curOffset;
        public String offset;
    }

    /**
     * Same paging shape as MessageItemDataResult, carrying a page of videos instead of messages.
     */
    class VideoShowDataResult {
        public boolean success;
        public VideoShowData videoShowData;
        public String curOffset;
        public String offset;
        public boolean increasable;
    }

    class VideoShowSubscribeResult{
        public int code;
        public String message;
        public String data;
    }

    class PushedCommentData{
        public int code;
        public String message;
        public PushedCommentItem data;
    }

    class PushedCommentItem{
        public String url;
        public String count;
    }
    class CommentItemData{
        public int code;
        public String message;
        public CommentItem data;
    }

    class CommentItem{
        public String count;
    }
    class MessageItemData{
        public int code;
        public String message;
        public MessageItem data;
    }

    class MessageItem{
        public int totalNum;
        public String offset;
        public int pageSize;
        public int pageNum;
        public List<MessageDetail> detail;
    }

    class MessageDetail{
        public String title;
        public String pubtime;
        public String thumbImageUrl;
        public String articleID;
        public String digest;
        public String prefix;
        public String commentCount;
        public String commentUrl;
    }

    /**
     * Push notification payload; every field, including counts and ids, is a string.
     */
    class PushMessage{
        public String userCount;
        public String sid;
        public String subsid;
        public String gameId;
        public String badge;
        public String sound;
        public String alert;
    }

    /**
     * Red-dot state together with times for the last request, the last data received, and the
     * interval between requests.
     */
    class MinerData{
        public int code;
        public String redDotTips;
        public boolean isRedDot;
        public boolean hasNew;
        public long requestTime;
        public long lastGotData;
        public long requestInterval;
    }

    class PaperCountItem {
        public String count;
        public String rank;
    }

    /**
     * Unlike most envelopes here, code is a String rather than an int.
     */
    class PaperCountData {
        public String code;
        public PaperCountItem data;
        public String message;
    }

    /**
     * Nested response whose inner classes are not static, so each one needs an enclosing instance
     * to be created; inside this class the name Data means the inner class here, not the generic
     * Model.Data.
     */
    class DiscoveryRespance{
        public int code;
        public String message;
        public Data data;

        public class Data{
            public FansGroup fansgroup;
            public Svideo svideo;
        }

        public class FansGroup{
            public TopPost top_post;
        }

        public class TopPost{
            public int id;
            public String avatar;
            public String areaname;
            public String attachment;
            public String name;
            public String content;
        }

        public class Svideo{
            public int view_count;
            public List<VideoShowItem> top_video;
        }
    }

    /**
     * Discovery menu entry; position is meant to hold one of the POSITION constants, 1 to 3.
     */
    class DiscoveryInfo{
        public static final int POSITION_OWN = 1;
        public static final int POSITION_VIP = 2;
        public static final int POSITION_EXT = 3;

        public int id;
        public String name;
        public String iconUrl;
        public String url;
        public String description;/** 描述 */
        public boolean isActivity;
        public String type;
        public String appKey;
        public String bannerKey;
        public boolean isNew;/** 是否是new的标签 */
        public String textRight;
        public int position;
    }

    /**
     * The type argument is itself a list, so data is a list of lists of entries, for example
     * groups of entries.
     */
    class DiscoveryInfoData extends Data<List<DiscoveryInfo>>{

    }

    /**
     * Serializable notice; can_close is a string flag read by canClose.
     */
    class NotifyElement implements Serializable{
        public String id;
        public String url;
        public String title;
        public String addtime;
        public String can_close;

        /**
         * Only the exact string "0" blocks closing: null, "", "1" and any other value return true,
         * so a notice without the flag can be closed.
         */
        public boolean canClose() {
            return can_close == null || !can_close.equals("0");
        }
    }

    /**
     * Notify and Banner fix DataContainer to one element type each, keeping the code, the list and
     * the message.
     */
    class Notify extends DataContainer<NotifyElement>{}

    class BannerElement implements Serializable{
        public String subject;
        public String url;
        public String image;
        public String id;
        public String marketing;
        public String extval1;
    }

    class Banner extends DataContainer<BannerElement>{}

}
