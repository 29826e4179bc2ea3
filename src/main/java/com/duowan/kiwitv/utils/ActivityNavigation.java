/*
 * Static helpers that build intents and start the app's screens: the main screen, user center,
 * category, search, recommendation, video, ad splash, anchor video list and living room. Most
 * living-room entries follow one path. They leave the current channel through LivingSession, build
 * the intent and exchange it for a ticket, then call gotoLivingRoom, which may skip startActivity
 * when LiveRoomEntrance says so. An intent can be parked as the pending extra of a main-screen
 * intent and later relaunched by isNeedToOtherActivity. Starts from a non-activity context get
 * FLAG_ACTIVITY_NEW_TASK through checkContextAndFillIntent.
 */
package com.duowan.kiwitv.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.TVBannerItem;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.UserHistoryData;
import com.duowan.HUYA.UserRecItem;
import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DebugUtils;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwitv.ad.AdSplashActivity;
import com.duowan.kiwitv.ad.NormalCountDownAdFragment;
import com.duowan.kiwitv.interaction.InteractGuideActivity;
import com.duowan.kiwitv.live.DefaultPlayActivity;
import com.duowan.kiwitv.livingroom.LiveRoomEntrance;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentParser;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.kiwitv.main.CategoryMainActivity;
import com.duowan.kiwitv.main.CategoryDetailActivity;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.NavManagementActivity;
import com.duowan.kiwitv.main.RecommendPlateActivity;
import com.duowan.kiwitv.main.WatchTogetherActivity;
import com.duowan.kiwitv.newsearch.NewSearchActivity;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoFragment;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.dallevex.router.annotation.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class ActivityNavigation {
    private static final String PRESENTER_UID = "presenter_uid";

    public static final String BACK_TO_FROM = "back_to_from";

    private static final String TAG = ActivityNavigation.class.getSimpleName();
    /**
     * Time in milliseconds of the last living-room entry the double-click guard accepted. It
     * starts at 0, so the first call always passes: the difference to 0 is far above 1000.
     */
    private static long mStartLivingTime = 0l;
    /**
     * Extra key under which toMain(Intent, Context) stores the intent to forward, and under which
     * isNeedToOtherActivity reads it back.
     */
    private final static String PENDING = "pending";
    /**
     * Set to true by gotoLivingRoom before anything else happens there; this class only ever sets
     * it to true.
     */
    public static AtomicBoolean sEnteringLivingroom = new AtomicBoolean(false);

    public static void toMain(Context activity) {
        toMain(activity, -1);
    }

    /**
     * Opens the main screen with intent riding along as the pending extra, for
     * isNeedToOtherActivity to relaunch later; CLEAR_TOP drops activities above an existing main
     * screen.
     */
    public static void toMain(Intent intent, Context activity) {
        Intent newIntent = new Intent(activity, MainActivity.class);
        newIntent.putExtra(PENDING, intent);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkContextAndFillIntent(activity, newIntent);
        activity.startActivity(newIntent);
    }

    /**
     * The three tab overloads differ only in the extra they fill: target_tag_index by index here,
     * target_tag_main_tab by name and target_tag_tab by id.
     */
    public static void toMain(Context activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_tag_index", tab);
        activity.startActivity(intent);
    }

    public static void toMain(Context activity, String tabName) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_tag_main_tab", tabName);
        activity.startActivity(intent);
    }

    public static void toMainTabById(Context activity,int tabId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_tag_tab",tabId);
        activity.startActivity(intent);
    }

    /**
     * Started from the Application rather than an activity, so FLAG_ACTIVITY_NEW_TASK is set
     * explicitly; the cast bundle travels as cast_info.
     */
    public static void toMainByCast(Application application,Bundle bundle) {
        Intent intent = new Intent(application, MainActivity.class);
        intent.putExtra("cast_info",bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.startActivity(intent);
    }

    public static void toUserCenter(final Activity activity) {
        toUserCenter(activity, "tab_subscribe_anchor");
    }

    public static void toUserCenter(final Activity activity, String tag) {
        toUserCenter(activity, tag, null);
    }


    /**
     * The caller extra is added only when from is non-empty; the shorter overloads default the tab
     * to tab_subscribe_anchor and from to null.
     */
    public static void toUserCenter(final Activity activity, String tag, String from) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra("extra_tab", tag);
        if(!TextUtils.isEmpty(from))
            intent.putExtra("caller", from);
        activity.startActivity(intent);
        KLog.debug("LINE_DELEGATE", "toUserCenter call %s from %s ", tag, from);
    }

    public static void toCategoryDetail(final Activity activity, final GameFixInfo gameFixInfo) {
        if (gameFixInfo != null) {
            final Intent intent;
            // this game id opens the watch-together page instead of the category page
            if(gameFixInfo.iGameId == 2135){
                intent = new Intent(activity, WatchTogetherActivity.class);
            }else{
                intent = new Intent(activity, CategoryDetailActivity.class);
            }
            intent.putExtra("gameFixInfo", (Parcelable) gameFixInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Copies id, name and image into a fresh GameFixInfo so both types share one launch path,
     * including the watch-together branch.
     */
    public static void toCategoryDetail(final Activity activity, final SSGameInfo gameInfo) {
        if (gameInfo != null) {
            final GameFixInfo gameFixInfo = new GameFixInfo();
            gameFixInfo.iGameId = gameInfo.iGameId;
            gameFixInfo.sGameFullName = gameInfo.sGameName;
            gameFixInfo.sImageUrl = gameInfo.sImgUrl;
            toCategoryDetail(activity, gameFixInfo);
        }
    }

    /**
     * Order matters here: a null context or a second tap within a second returns early, and the
     * current channel is left before the new intent is built. The intent is filled with uid,
     * living state and flags before it is exchanged for a ticket, and the session is initialised
     * with that ticket before gotoLivingRoom starts the screen.
     */
    public static void toLiveRoom(Context context, long presenterUid, boolean isLiving) {
        if(context == null) return;
        if (isFastDoubleClick()) {
            KLog.info(TAG, "user fastDoubleClick");
            return;
        }
        LivingSession.getInstance().leaveChannelAndView(true);
        KLog.info(TAG, "toLiveRoom stopMeida");
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();
        Intent intent = new Intent(context, LivingRoomActivity.class);
        intent.putExtra(GameLiveHelper.KEY_PRESENTER_UID, presenterUid);
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, isLiving);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ILiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        LivingSession.getInstance().initChannel(true, ticket);
        gotoLivingRoom(context, intent, ticket, true, null);

    }

    /**
     * Router entry for the path living. A missing or empty uid does nothing, and an unparsable one
     * such as uid=abc prints the trace and returns without opening a room.
     */
    @Router(path = "living")
    public static void toLivingRoom(Uri uri) {
        String uid = uri.getQueryParameter("uid");
        if (!TextUtils.isEmpty(uid)) {
            long id = 0;
            try {
                id = Long.parseLong(uid);
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }
            // Goes through the top activity, so nothing opens if the stack has no activity.
            toLiveRoom(id);
        }
    }

    /**
     * isNeedUIBegin is passed unchanged to both the video-load monitor and the OnUiBegin event,
     * and the player option is reset to the first play option.
     */
    public static void gotoLivingRoom(Context context, Intent intent, ILiveTicket ticket, boolean isNeedUIBegin, ArrayList<SimpleStreamInfo> simpleStreamInfos) {
        sEnteringLivingroom.set(true);
        TVHelper.setCurrentOption(TVHelper.getFirstPlayOption());
        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onUiBegin(isNeedUIBegin);
        ArkUtils.send(new LiveChannelEvent.OnUiBegin(isNeedUIBegin));
        boolean needStartActivity = LiveRoomEntrance.enterInSecond(intent, ticket, simpleStreamInfos);
        // When enterInSecond returns false, no activity is started and only a warning is logged;
        // otherwise the intent gets the new-task flag if needed and is started.
        if (!needStartActivity) {
            KLog.warn(TAG, "not need call startActivity, return!");
        } else {
            KLog.info(TAG, "gotoLivingRoom, from:%s, to: %s", context, intent.getComponent());
            checkContextAndFillIntent(context, intent);
            context.startActivity(intent);
        }
    }


    /**
     * Unlike toLiveRoom(Context, long, boolean), there is no double-click guard and no presenter
     * uid extra. The session fills the intent through updateIntent, the channel is left with
     * leaveChannelAndLoading, and initChannel is not called before entering.
     */
    public static void toLiveRoomFromTcl(Activity activity, long presenterUid, boolean isLiving) {
        KLog.info("toLiveRoomFromTcl ", "toLiveRoomFromTcl");
        if(activity == null)
            return;
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();

        KLog.info(TAG, "toLiveRoom stopMeida");
        LivingSession.getInstance().leaveChannelAndLoading();
        Intent intent = new Intent(activity, LivingRoomActivity.class);
        intent.putExtra(GameLiveHelper.KEY_IS_LIVING, isLiving);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LivingSession.getInstance().updateIntent(intent);
        ILiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        gotoLivingRoom(activity, intent, ticket, true, null);
    }

    public static void toLiveRoom(long pid) {
        if (BaseApp.gStack.getTopActivity() == null) {
            KLog.error(TAG, "[toLiveRoom] top activity is null, return");
            return;
        }
        toLiveRoom((Activity) BaseApp.gStack.getTopActivity(), pid, true);
    }

    /**
     * Takes the first &-separated parameter containing liveuid and parses what follows its first
     * '='; for example, "a=1&liveuid=42" gives 42. If no parameter matches, pid stays 0 and the
     * room is opened with 0. Any parse error is caught and passed to crashIfDebug.
     */
    public static void toLiveRoom(Activity topActivity, String liveSpringBoard) {
        try {
            long pid = 0;
            String[] params = liveSpringBoard.split("&");
            for (String param : params) {
                if (param.contains("liveuid")) {
                    int symb = param.indexOf("=");
                    pid = Long.valueOf(param.substring(symb + 1, param.length()));
                    break;
                }
            }
            toLiveRoom(topActivity, pid, true);
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("error happen: %s", e);
        }
    }

    /*
     * The older home screens' forms: the room of a banner, live item, watch-history record or
     * recommendation; from names where it was picked and is only logged.
     */
    public static void toLiveRoom(Activity activity, TVBannerItem item, String from) {
        KLog.info(TAG, "toLiveRoom from " + from);
        toLiveRoom(activity, item.lUid, true);
    }

    public static void toLiveRoom(Activity activity, GameLiveInfo item, String from) {
        KLog.info(TAG, "toLiveRoom from " + from);
        toLiveRoom(activity, item.lUid, true);
    }

    public static void toLiveRoom(Activity activity, UserHistoryData item, String from) {
        KLog.info(TAG, "toLiveRoom from " + from);
        // History records carry the room id in lPid rather than lUid.
        toLiveRoom(activity, item.lPid, true);
    }

    public static void toLiveRoom(Activity activity, UserRecItem item, String from) {
        KLog.info(TAG, "toLiveRoom from " + from);
        // Recommendations carry no uid, so the springboard string in sAction is parsed instead.
        toLiveRoom(activity, item.sAction);
    }

    public static void toLiveRoom(Activity activity, String title, String liveSpringBoard, String from) {
        KLog.info(TAG, "toLiveRoom " + title + " from " + from);
        toLiveRoom(activity, liveSpringBoard);
    }

    public static void toCategoryDetail(Activity activity, GameFixInfo gameFixInfo, String from) {
        KLog.info(TAG, "toCategoryDetail from " + from);
        toCategoryDetail(activity, gameFixInfo);
    }

    /**
     * The main category screen of the older category tab: the games of one category by name.
     */
    public static void toCategoryMain(Activity activity, String category) {
        // The category name is the only extra sent.
        Intent intent = new Intent(activity, CategoryMainActivity.class);
        intent.putExtra(CategoryMainActivity.EXTRA_CATEGORY_MAIN, category);
        activity.startActivity(intent);
    }

    public static void toSearch(Activity activity) {
        activity.startActivity(new Intent(activity, NewSearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void toRecommendPlate(Activity activity, RecommentTopicInfo recommentTopicInfo, List<RecommentTopicInfo> topicInfoList) {
        // Nothing starts when the topic is null, the list is null or empty, or the topic is not in
        // the list.
        if (recommentTopicInfo == null || topicInfoList == null || topicInfoList.size() == 0 || !topicInfoList.contains(recommentTopicInfo))
            return;
        // Finds the first element equal to the topic; for example, [a, b, c] with b gives position
        // 1. The contains check above guarantees a match, so i never reaches the size.
        int i;
        for (i = 0; i < topicInfoList.size(); i++) {
            if (topicInfoList.get(i).equals(recommentTopicInfo)) {
                break;
            }
        }
        Intent intent = new Intent(activity, RecommendPlateActivity.class);
        intent.putExtra("PAGE_TYPE", 1);
        // The cast throws ClassCastException if the list's runtime class is not Serializable.
        intent.putExtra("plate_topics", (Serializable) topicInfoList);
        intent.putExtra("selected_topic_position", i);
        activity.startActivity(intent);
    }

    /**
     * Selects by topic id only; unlike toRecommendPlate, no PAGE_TYPE or topic list is sent.
     */
    public static void toNewRecommendPlate(Activity activity,String sId){
        Intent intent = new Intent(activity, RecommendPlateActivity.class);
        intent.putExtra("selected_topic_id", sId);
        activity.startActivity(intent);
    }

    public static void toNavManagement(Activity activity) {
        Intent intent = new Intent(activity, NavManagementActivity.class);
        activity.startActivity(intent);
    }

    public static void toVideoRoom(Context activity, VideoInfo videoInfo, String tabTitle, String videoSource) {
        // A null videoInfo starts nothing. Note that tabTitle goes under extra_video_source and
        // videoSource under extra_video_upper_source.
        if(videoInfo != null) {
            Intent intent = new Intent(activity, NewVideoRoomActivity.class);
            intent.putExtra("extra_video_info", (Parcelable) videoInfo);
            intent.putExtra("extra_video_source", tabTitle);
            intent.putExtra("extra_video_upper_source", videoSource);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            checkContextAndFillIntent(activity, intent);
            activity.startActivity(intent);
        }
    }

    /**
     * Only lUid is set on the VideoInfo; every other field keeps its constructor default.
     */
    public static void toVideoRoomFromUid(Activity activity, long uid, String tabTitle, String videoSource) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lUid = uid;
        toVideoRoom(activity, videoInfo, tabTitle, videoSource);
    }

    /**
     * Wraps the single URL as the only VideoDefinition and fills vid, uid and title before
     * delegating.
     */
    public static void toVideoRoom(Activity activity, String videoURL, long vid, long uid, String videoTitle, String tabTitle, String videoSource) {
        VideoInfo videoInfo = new VideoInfo();
        ArrayList<VideoDefinition> videoDefinitions = new ArrayList<>();
        VideoDefinition videoDefinition = new VideoDefinition();
        videoDefinition.sUrl = videoURL;
        videoDefinitions.add(videoDefinition);
        videoInfo.vDefinitions = videoDefinitions;
        videoInfo.lVid = vid;
        videoInfo.lUid = uid;
        videoInfo.sVideoTitle = videoTitle;
        toVideoRoom(activity, videoInfo, tabTitle, videoSource);
    }

    public static void toVideoRoom(@NotNull Context activity, long vid, String tabTitle, String videoSource) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = vid;
        toVideoRoom(activity, videoInfo, tabTitle, videoSource);
    }

    public static void toDefaultPlay(Activity activity, String videoURL, String videoTitle) {
        Intent intent = new Intent(activity, DefaultPlayActivity.class);
        HashMap<String, String> playInfo = new HashMap<>();
        playInfo.put("url", videoURL);
        playInfo.put("title", videoTitle);
        // The URL and title travel in a HashMap, written as a Serializable extra under play_info.
        intent.putExtra("play_info", playInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static boolean isNeedToOtherActivity(Intent intent, Activity activity) {
        // Returns false when there is no intent or no pending extra, so the caller continues
        // normally.
        if (intent != null && intent.getParcelableExtra(PENDING) != null) {
            Intent i = intent.getParcelableExtra(PENDING);
            ComponentName target = i.resolveActivity(activity.getPackageManager());
            // The pending intent is started only when it resolves to an activity in this
            // application's own package; otherwise it is logged and ignored.
            if (target == null || !activity.getPackageName().equals(target.getPackageName())) {
                KLog.warn(TAG, "pending intent does not target this application, ignored");
                return false;
            }
            // Clears all four URI grant flags, so the relaunched intent carries no URI permission
            // grants.
            i.setFlags(i.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // Pinning the component to the resolved target makes the start go to the activity
            // whose package was just checked.
            i.setComponent(target);
            activity.startActivity(i);
            return true;
        }
        return false;
    }

    public static void guidConnect(Activity activity) {
        Intent intent = new Intent(activity, InteractGuideActivity.class);
        activity.startActivity(intent);
    }

    public static <T> void gotoLivingRoom(Activity activity, T entity, ChannelIntentParser<T> parser, String callback, boolean isReplay, boolean fromCard, ArrayList<SimpleStreamInfo> simpleStreamInfoList) {
        LivingSession.getInstance().leaveChannelAndView(true);
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();
        Intent intent = new Intent();
        // The parser fills an empty intent from entity. The target class is set only after the
        // ticket exchange, through setIntentClass, and the channel is initialised with the ticket
        // before entering.
        parser.fill(intent, entity);
        ILiveTicket ticket = ChannelHelper.exchangeTicket(intent);
        LivingSession.getInstance().initChannel(true, ticket);
        setIntentClass(activity, intent);
        gotoLivingRoom(activity, intent, ticket, true, simpleStreamInfoList);
    }

    public static void gotoLivingRoom(Activity activity, TVListItem item) {
        // The double-click guard runs before the null check, so even a null item counts as an
        // accepted tap when more than a second has passed.
        if (isFastDoubleClick()) {
            KLog.info(TAG, "user fastDoubleClick");
            return;
        }
        if (item == null) return;
        // An item without an action shows a toast and opens nothing.
        if (TextUtils.isEmpty(item.sAction)) {
            TvToast.text("直播链接为空");
            return;
        }
        String iYYParam = StreamInfoParser.parseTVListItem(item);
        // An empty stream list is passed as null rather than as an empty list.
        gotoLivingRoom(activity, Uri.parse(iYYParam), new ChannelIntentUriParser(), "", false, false, FP.empty(item.getVStreamInfo())? null : item.getVStreamInfo());
    }

    public static void setIntentClass(Context activity, Intent intent) {
        intent.setClass(activity, LivingRoomActivity.class);

    }

    // treats a second call within one second of the last accepted one as a double click
    private static boolean isFastDoubleClick() {
        // For example, an entry accepted at 10000 ms makes a call at 10500 ms return true without
        // moving the timestamp, while a call at 11000 ms (difference 1000) is accepted. A
        // difference of 0 or less, such as the same millisecond or a clock set back, is also
        // accepted.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mStartLivingTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        mStartLivingTime = currentTime;
        return false;
    }

    // a non-activity context can only start an activity in a new task
    private static void checkContextAndFillIntent(Context activity, Intent intent) {
        if(!(activity instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Any failure to start is caught and handed to crashIfDebug instead of propagating to the
     * caller.
     */
    private static void callStartActivity(Context activity, Intent intent) {
        try {
            activity.startActivity(intent);
        }catch (Throwable t){
            DebugUtils.crashIfDebug(t, "start activity failure");
        }
    }

    public static void toAdSplash(Context activity, AdDisplayConfig adDisConfig, long timeStamp, long tAdAssetCost) {
        Intent it = new Intent();
        // Only config types 1 and 2 open the splash, both with NormalCountDownAdFragment; any
        // other type does nothing.
        switch (adDisConfig.getType()) {
            case 1:
            case 2:
                it.putExtra("fragment_class", NormalCountDownAdFragment.class);
                it.setClass(activity, AdSplashActivity.class);
                it.putExtra("splash_config", adDisConfig);
                it.putExtra("ad_trigger_time_stamp", timeStamp);
                it.putExtra("ad_pre_cost", tAdAssetCost);
                checkContextAndFillIntent(activity, it);
                callStartActivity(activity, it);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter uid goes under presenter_uid and the fragment class is passed as an extra;
     * start failures are caught by callStartActivity.
     */
    public static void toPresenterVideoList(Context activity, long presenterUid) {
        Intent it = new Intent();
        it.setClass(activity, AnchorVideoActivity.class);
        it.putExtra("fragment_class", AnchorVideoFragment.class);
        it.putExtra(PRESENTER_UID, presenterUid);
        checkContextAndFillIntent(activity, it);
        callStartActivity(activity, it);
    }

    public static void determineNaviMain(Context activity, Intent intent, Uri uri) {
        // A missing or unparsable back_to_from gives 0. Only 1 starts the intent directly; any
        // other value routes through the main screen with the intent as its pending extra, started
        // from the application context.
        int backToFrom = DecimalUtils.safelyParseInt(uri.getQueryParameter(BACK_TO_FROM), 0);
        if (backToFrom == 1) {
            checkContextAndFillIntent(activity, intent);
            activity.startActivity(intent);
        } else {
            toMain(intent, BaseApp.gContext);
        }
    }
}
