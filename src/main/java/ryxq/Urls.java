/*
 * Holds the full addresses of the older data API as string constants. Each one is the base from
 * the "data.url" system property followed by a fixed /data/ path. They are all computed once, when
 * the class is loaded, so setting the property after that changes none of them.
 */
package ryxq;

/**
 * The older data model's HTTP API (DataModel's loaders and tasks): paths under the "data.url"
 * system property (README "Settings"). Unset, a request has no host and fails at once.
 */
public class Urls {
    /**
     * When the property is unset, the base is "" and every constant is only its path; for example,
     * GAME is then "/data/game".
     */
    public static final String BASE = System.getProperty("data.url", "");

    public static final String GAME = BASE + "/data/game";
    public static final String GAME_LIVE = BASE + "/data/gameLive";
    public static final String GAME_LABEL = BASE + "/data/gameLabel";
    public static final String RECOMMEND = BASE + "/data/recommend";
    public static final String DISCOVERY = BASE + "/data/discovery";
    public static final String DISCOVERY_EXTRA = BASE + "/data/discoveryExtra";
    public static final String CATEGORY = BASE + "/data/category";
    public static final String SUBJECT = BASE + "/data/subject";
    public static final String REG = BASE + "/data/reg";
    public static final String CHECK_REG = BASE + "/data/checkReg";
    public static final String SET_REG = BASE + "/data/setReg";
    public static final String SEARCH = BASE + "/data/search";
    public static final String SEARCH_CACHE = BASE + "/data/searchCache";
    public static final String SEARCH_RECOMMEND = BASE + "/data/searchRecommend";
    public static final String LIVE_STATUS = BASE + "/data/liveStatus";
    public static final String LIVE_INFO = BASE + "/data/liveInfo";
    public static final String BANNER = BASE + "/data/banner";
    public static final String NOTIFY = BASE + "/data/notify";
    public static final String MESSAGE_LIST = BASE + "/data/messageList";
    public static final String FIND_MESSAGE = BASE + "/data/findMessage";
    public static final String TIPS = BASE + "/data/tips";
    public static final String VIDEO_LIST = BASE + "/data/videoList";
    public static final String VIDEO_CATEGORY = BASE + "/data/videoCategory";
    public static final String VIDEO_DETAIL = BASE + "/data/videoDetail";
    public static final String VIDEO_SUBSCRIBE = BASE + "/data/videoSubscribe";
    public static final String PLAY_EVENT = BASE + "/data/playEvent";
    public static final String COMMENT = BASE + "/data/comment";
    public static final String FEEDBACK = BASE + "/data/feedback";
    public static final String INTERESTING_GAME = BASE + "/data/interestingGame";
}
