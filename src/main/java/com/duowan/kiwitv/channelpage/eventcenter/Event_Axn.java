/*
 * Defines activity-level events that objects subscribe to through AxnSubscribe methods; each
 * constant owns an EventRegistry built from its declared parameter types. register,
 * registerWithFlag, connect, unregister and disconnect wrap EventHandler objects holding the
 * receiver, the method name, a sticky flag and this constant's parameter types. send(args),
 * post(arg) and dispatch forward to the registry while holding the constant's monitor. A static
 * AnnotationHandler adds itself to ActivityStackHelper when the enum initializes, mapping
 * AxnSubscribe annotations to their event and sticky flag.
 */
package com.duowan.kiwitv.channelpage.eventcenter;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.Live;
import com.duowan.sdk.model.ui.PullFragment;

import java.lang.annotation.Annotation;

import ryxq.ActivityStackHelper;
import ryxq.AxnSubscribe;
import ryxq.Event;
import ryxq.EventHandler;
import ryxq.EventRegistry;

/**
 * Activity --> Object events <br/>
 * Special Annotation is {@link AxnSubscribe}
 */
public enum Event_Axn implements Event {
    ChannelPageAboutToDestroy,///频道页在退出
    ExitChannelPage,
    ReJoinChannelPage,///频道页从后台回来
    SwitchChannelPage, ///切换全屏和小屏
    FeedbadkQuitely,
    RequestFeedback,
    RequestGameSecondLevel(Integer.class, String.class),    // << pos, gameId
    TranslateClickEvent,
    FullScreen(Boolean.class, Boolean.class), // << orientation, needReported
    JoinChannel(String.class), //传房间key
    JoinChannelIfAble,
    ChangeChannel(Long.class, Long.class, Integer.class, String.class,
            Integer.class, Live.Type.class),
    DisplaySendProps(Integer.class),
    PropsAboutToSend(Integer.class, Integer.class), //<Number，propsItem>
    SendProps(Integer.class, Integer.class), //<Number，propsItem>
    VideoPlayStateChanged(Enum.class, Enum.class),
    RequireMarqueeInSurface(Bitmap.class),
    RequestStatusBarVisible(Boolean.class),
    RequestSettingDialogVisible(Boolean.class),
    RequestChatInputLandscapeVisible(Boolean.class),///请求聊天输入框位置
    RequestHardDecode(Boolean.class),///硬解和软解切换
    HardDecodeNotSupport,///不支持硬解

    MessageTabSelected(Integer.class),///消息tab
    OpenGamblingPage, ///打开竞猜页面
    UserGotTicket, ///获取到竞猜券
    LiveListItemClicked,

    VideoFrameInfoVisible(Boolean.class),///启动视频debug模式

    MessageDetail(Boolean.class, Model.MessageDetail.class),// 显示详情页
    MessageDetailZoomOut(Boolean.class, String.class),
    MessageComment(Boolean.class),
    RequestSubscribe(Boolean.class),
    GamblingSettlementDialogDismiss,

    SlidBrightness(Integer.class),

    BarrageLineCount(Integer.class),
    showAlertView(Boolean.class),

    QuitGameSecondLevelActivity,//退出子频道的Activity

    VideoShow(FrameLayout.class, String.class), // <frameLayout, sid>
    VideoShowFail(Boolean.class),
    VideoShowLogOut,
    VideoShowLogIn(Boolean.class),
    VideoShowToLogIn,
    VideoShowSubscribe(Boolean.class),//显示订阅按钮
    VideoShowSubscribeStateChange(String.class,Boolean.class),//订阅按钮点击
    VideoShowPlayEvent,
    VideoShowDetail(Boolean.class),
    VideoShowStop,///视频全屏播放停止
    VideoShowAllFragment(Boolean.class),
    VideoShowRefresh(PullFragment.RefreshType.class),

    LivingOwnText(String.class),
    LivingBarrageSwitch(Boolean.class),
    LivingPraiseClicked(Boolean.class),
    LivingShareClicked,
    LivingHeadViewClick,
    ShowLivingHeadView,
    RequestShowUpgradeDialog,
    UpgradeDialogDismiss,
    UpgradeIgnore,

    LiveTypeChanged(Live.Type.class);///切换直播接口

    /**
     * Constructed when the enum class initializes, which is when the processor is added to
     * ActivityStackHelper.
     */
    private static AnnotationHandler listener = new AnnotationHandler();

    private EventRegistry registry = null;


    /**
     * The parameter types fix the argument shape the registry expects; a constant declared without
     * types passes an empty array.
     */
    Event_Axn(Class<?>... paramTypes) {
        registry = new EventRegistry(paramTypes);
    }

    /**
     * dispatch a two-argument event, the same as send(args)
     */
    public void send(Object receiver, String methodName) {
        // Calls with an Object and a String bind to this overload rather than send(Object...), and
        // both values are passed on as event arguments.
        dispatch(receiver, methodName);
    }

    public void send(Object receiver, String methodName, boolean isSticky) {
        // With a third boolean, send adds the receiver's method as a handler instead of firing the
        // event.
        addHandler(new EventHandler(receiver, isSticky, methodName, getParamTypes()));
    }

    public void post(Object receiver, String methodName) {
        // The two-argument post removes the handler built from the receiver and method name, while
        // the one-argument post fires the event.
        removeHandler(new EventHandler(receiver, false, methodName, getParamTypes()));
    }

    // The channel page's callers fire with send(args) and add/remove handlers with
    // register/registerWithFlag/unregister.
    public void send(Object... args) {
        dispatch(args);
    }

    // The older tv control bar fires a one-argument event with post(arg).
    public void post(Object arg) {
        dispatch(arg);
    }

    public void register(Object receiver, String methodName) {
        // Non-sticky registration.
        send(receiver, methodName, false);
    }

    public void register(Object receiver, String methodName, boolean isSticky) {
        send(receiver, methodName, isSticky);
    }

    public void registerWithFlag(Object receiver, String methodName, boolean isSticky) {
        // Behaves exactly like the three-argument register.
        send(receiver, methodName, isSticky);
    }

    public void unregister(Object receiver, String methodName) {
        // Removal goes through the two-argument post.
        post(receiver, methodName);
    }

    // The older splash adds and removes its handlers with connect/disconnect.
    public void connect(Object receiver, String methodName) {
        send(receiver, methodName, false);
    }

    public void disconnect(Object receiver, String methodName) {
        post(receiver, methodName);
    }

    /**
     * dispatch event to all the relative event bus
     */
    public synchronized void dispatch(Object... args) {
        // Synchronized on the constant, so dispatch, addHandler and removeHandler on one event
        // never overlap, while different events do not block each other.
        registry.dispatch(args);
    }

    @Override
    public Class<?>[] getParamTypes() {
        return registry.getParamTypes();
    }

    @Override
    public synchronized void addHandler(EventHandler handler) {
        registry.addHandler(handler);
    }

    @Override
    public synchronized void removeHandler(EventHandler handler) {
        registry.removeHandler(handler);
    }

    static class AnnotationHandler implements ActivityStackHelper.Processor {

        public AnnotationHandler() {
            // Self-registration means creating this processor is enough for ActivityStackHelper to
            // consult it.
            ActivityStackHelper.addProcessor(this);
        }

        @Override
        public boolean matches(Annotation annotation) {
            // This processor claims only AxnSubscribe annotations.
            return annotation instanceof AxnSubscribe;
        }

        @Override
        public Event toEvent(Annotation annotation) {
            AxnSubscribe s = (AxnSubscribe) annotation;
            // Returns the constant named in the annotation's event value.
            return s.event();
        }

        @Override
        public boolean isSticky(Annotation annotation) {
            // The sticky flag comes straight from the annotation.
            return ((AxnSubscribe) annotation).sticky();
        }
    }
}
