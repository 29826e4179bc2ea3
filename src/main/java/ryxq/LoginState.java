/*
 * Holds the older screens' user and channel state as static BizProperty fields that start at zero,
 * empty or null, with static helpers over them. Some names alias one property, so a write through
 * one name is seen through all of them. The call, invoke, query and request helpers all forward to
 * ModuleCenter.callInterface. The report, track and page-view helpers end in Report.event or
 * Report.value, except report(ModuleInterface), which calls a module interface.
 */
package ryxq;

import android.graphics.Bitmap;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.sdk.model.LoginInfo;

/**
 * The older business state of the signed-in user and the joined channel, with the calls that
 * the older screens make through it: module interfaces (ModuleCenter) and reports.
 */
public class LoginState {
    /**
     * Only getYyNumber needs this instance; every other member is static.
     */
    public static final LoginState instance = new LoginState();

    public static final BizProperty<Integer> uid = new BizProperty<Integer>(0);
    /**
     * myUid and loginUid are the same object as uid, not copies, so setting any one of them
     * changes all three.
     */
    public static final BizProperty<Integer> myUid = uid;
    public static final BizProperty<Integer> loginUid = uid;
    public static final BizProperty<Long> yyId = new BizProperty<Long>(0L);
    public static final BizProperty<String> userName = new BizProperty<String>("");
    public static final BizProperty<String> nickName = new BizProperty<String>("");
    public static final BizProperty<Bitmap> portrait = new BizProperty<Bitmap>(null);
    public static final BizProperty<Object> userInfo = new BizProperty<Object>(null);
    public static final BizProperty<Object> savedAccount = new BizProperty<Object>(null);
    public static final BizProperty<LoginInfo> loginInfo = new BizProperty<LoginInfo>(null);
    /**
     * Starts as LoginInfo.NO_LOGIN, so isThirdPartyLogin stays false until a type is set.
     */
    public static final BizProperty<Integer> loginType = new BizProperty<Integer>(LoginInfo.NO_LOGIN);
    public static final BizProperty<Object> loginMode = new BizProperty<Object>(null);
    /**
     * Starts false, so isLoggedIn is false and isGuest true until a sign-in sets it.
     */
    public static final BizProperty<Boolean> loginStatus = new BizProperty<Boolean>(false);
    public static final BizProperty<Integer> appId = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> presenterUid = new BizProperty<Integer>(0);
    public static final BizProperty<String> presenterNick = new BizProperty<String>("");
    public static final BizProperty<String> presenterAvatar = new BizProperty<String>("");
    public static final BizProperty<String> speakerName = new BizProperty<String>("");
    public static final BizProperty<String> speakerPortrait = new BizProperty<String>("");
    public static final BizProperty<Integer> sid = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> subSid = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> asid = new BizProperty<Integer>(0);
    public static final BizProperty<Long> joinSid = new BizProperty<Long>(0L);
    public static final BizProperty<Long> joinSubSid = new BizProperty<Long>(0L);
    public static final BizProperty<Long> joinTimestamp = new BizProperty<Long>(0L);
    /**
     * currentTopSid and currentSubSid are the joinSid and joinSubSid objects under other names.
     */
    public static final BizProperty<Long> currentTopSid = joinSid;
    public static final BizProperty<Long> currentSubSid = joinSubSid;
    public static final BizProperty<String> subChannelName = new BizProperty<String>("");
    public static final BizProperty<String> gameId = new BizProperty<String>("");
    public static final BizProperty<Object> gameInfo = new BizProperty<Object>(null);
    public static final BizProperty<Object> liveInfo = new BizProperty<Object>(null);
    public static final BizProperty<String> liveDesc = new BizProperty<String>("");
    public static final BizProperty<Object> lineInfo = new BizProperty<Object>(null);
    public static final BizProperty<Object> rateInfo = new BizProperty<Object>(null);
    public static final BizProperty<Object> current = new BizProperty<Object>(null);
    public static final BizProperty<Integer> onlineCount = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> livingCount = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> livingRegCount = new BizProperty<Integer>(0);
    public static final BizProperty<Integer> guardianLevel = new BizProperty<Integer>(0);
    public static final BizProperty<Boolean> isGameChannel = new BizProperty<Boolean>(false);
    public static final BizProperty<Boolean> videoPlaying = new BizProperty<Boolean>(false);
    public static final BizProperty<Long> userGroupId = new BizProperty<Long>(0L);
    public static final BizProperty<Long> streamId = new BizProperty<Long>(0L);
    public static final BizProperty<Long> loadStartTime = new BizProperty<Long>(0L);

    public long getYyNumber() {
        // The stored Long is unboxed; it reads 0 until yyId is set.
        return yyId.get();
    }

    public static int getUid() {
        return uid.get();
    }

    public static boolean isLoggedIn() {
        // Only loginStatus is read, so hasAccount can be true while isLoggedIn is false.
        return loginStatus.get();
    }

    public static boolean isGuest() {
        return !isLoggedIn();
    }

    public static boolean hasAccount() {
        // True as soon as any LoginInfo is stored, whatever loginStatus holds.
        return loginInfo.get() != null;
    }

    public static boolean isThirdPartyLogin() {
        // loginType is unboxed and compared with TYPE_3RD.
        return loginType.get() == LoginInfo.TYPE_3RD;
    }

    /** The exchange entry stays hidden from visitors. */
    public static boolean shouldHideExchange() {
        return isGuest();
    }

    public static boolean isNetworkAvailable() {
        // Asks the platform with the application context on every call; nothing is cached.
        return NetworkUtil.isNetworkAvailable(BaseApp.gContext);
    }

    /** Calls a module interface (ModuleCenter) and returns its result. */
    public static Object call(ModuleInterface method, Object... args) {
        // call, invoke, query and request are the same forwarding under four names.
        return ModuleCenter.callInterface(method, args);
    }

    public static Object invoke(ModuleInterface method, Object... args) {
        return ModuleCenter.callInterface(method, args);
    }

    public static Object query(ModuleInterface method, Object... args) {
        return ModuleCenter.callInterface(method, args);
    }

    public static Object request(ModuleInterface method, Object... args) {
        return ModuleCenter.callInterface(method, args);
    }

    public static void execute(Runnable task) {
        // Hands the task to BaseApp.runAsync and returns without waiting or giving a result.
        BaseApp.runAsync(task);
    }

    public static void report(String eventId) {
        Report.event(eventId);
    }

    public static void report(String eventId, Object type) {
        // The type becomes text through String.valueOf, so 3 is sent as "3" and null as "null".
        Report.event(eventId, String.valueOf(type));
    }

    public static void report(ModuleInterface method) {
        // Sends no report event itself: it invokes the given interface with no arguments and drops
        // the result.
        ModuleCenter.callInterface(method);
    }

    public static void reportEvent(String eventId) {
        report(eventId);
    }

    public static void reportEvent(String eventId, Object type) {
        report(eventId, type);
    }

    /** An event with a value (a duration in seconds, a count). */
    public static void reportEvent(String eventId, Object type, int value) {
        // For example, reportEvent("x", 2, 30) sends Report.value("x", "2", 30).
        Report.value(eventId, String.valueOf(type), value);
    }

    public static void reportClick(String eventId) {
        report(eventId);
    }

    public static void trackEvent(String eventId) {
        report(eventId);
    }

    public static void trackEvent(String eventId, Object type) {
        report(eventId, type);
    }

    public static void reportPageView(String eventId) {
        report(eventId);
    }

    /** Two names of one page view (the page's old and new report names): both are reported. */
    public static void reportPageView(String eventId, String otherEventId) {
        // Reports the first name, then the second; the same name passed twice is reported twice.
        report(eventId);
        report(otherEventId);
    }
}
