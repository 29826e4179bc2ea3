/*
 * Aliases existing properties rather than creating new ones, so reading or setting any field here
 * acts on the same object held in LoginState or AppDataHolder.
 */
package ryxq;

/**
 * The older modules' run-time values, under the names they use: the signed-in user's
 * (LoginState) and the channel's (AppDataHolder).
 */
public class RuntimeConfig {
    /**
     * uid and userId are the same property under two names, so a change made through either one is
     * seen through both.
     */
    public static final BizProperty<Integer> uid = LoginState.uid;
    public static final BizProperty<Integer> userId = LoginState.uid;
    public static final BizProperty<Integer> appId = LoginState.appId;
    public static final BizProperty<Object> loginMode = LoginState.loginMode;
    public static final BizProperty<String> nickName = LoginState.nickName;
    public static final BizProperty<Integer> presenterUid = LoginState.presenterUid;
    public static final BizProperty<String> gameId = LoginState.gameId;
    /**
     * The field types follow their sources: TID, ASID and SPEAKER are Long, while SID and FPS are
     * Integer.
     */
    public static final Property<Double> balance = AppDataHolder.balance;
    public static final Property<Long> TID = AppDataHolder.tid;
    public static final Property<Integer> SID = AppDataHolder.sid;
    public static final Property<Long> ASID = AppDataHolder.asid;
    public static final Property<Boolean> HAS_VIDEO = AppDataHolder.hasVideo;
    public static final Property<Long> SPEAKER = AppDataHolder.subscribeUid;
    public static final Property<Integer> FPS = AppDataHolder.fps;
}
