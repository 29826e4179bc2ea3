/*
 * Holds static Property values that other code reads and sets. Each starts at a zero,
 * empty-string, false or null default. Three of the names are aliases for another field's
 * Property, not separate values.
 */
package ryxq;

import com.duowan.sdk.model.LoginInfo;

/**
 * The older screens' shared values of the signed-in user and the current channel.
 */
public class AppDataHolder {
    public static final Property<Integer> uid = new Property<Integer>(0);
    /**
     * The same Property object as uid, so a value set through either name is read through both.
     */
    public static final Property<Integer> userUid = uid;
    public static final Property<Long> subscribeUid = new Property<Long>(0L);
    public static final Property<Long> currentPresenterUid = new Property<Long>(0L);
    public static final Property<String> account = new Property<String>("");
    public static final Property<String> userName = new Property<String>("");
    public static final Property<String> nickName = new Property<String>("");
    /**
     * An alias of nickName, not a copy, so both names always hold the same value.
     */
    public static final Property<String> nickname = nickName;
    public static final Property<String> sign = new Property<String>("");
    public static final Property<Long> yyNumber = new Property<Long>(0L);
    public static final Property<Long> yyCoin = new Property<Long>(0L);
    /**
     * Shares yyCoin's Property object, so reads and writes through either name agree.
     */
    public static final Property<Long> ycoin = yyCoin;
    public static final Property<Double> balance = new Property<Double>(0.0);
    /**
     * Starts null and stays null until some code sets a LoginInfo.
     */
    public static final Property<LoginInfo> loginInfo = new Property<LoginInfo>(null);
    public static final Property<Long> tid = new Property<Long>(0L);
    public static final Property<Integer> sid = new Property<Integer>(0);
    public static final Property<Long> asid = new Property<Long>(0L);
    public static final Property<Long> channelId = new Property<Long>(0L);
    public static final Property<String> channelTitle = new Property<String>("");
    public static final Property<String> category = new Property<String>("");
    public static final Property<Boolean> hasVideo = new Property<Boolean>(false);
    public static final Property<Integer> fps = new Property<Integer>(0);
    public static final Property<Integer> onlineCount = new Property<Integer>(0);
    public static final Property<Integer> liveCount = new Property<Integer>(0);
    public static final Property<Integer> regCount = new Property<Integer>(0);
    public static final Property<Integer> livingRegCount = new Property<Integer>(0);
    public static final Property<Boolean> hasNewMessage = new Property<Boolean>(false);
}
