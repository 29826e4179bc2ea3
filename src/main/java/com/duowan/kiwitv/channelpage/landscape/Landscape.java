/*
 * Runs the landscape live page: it registers the title bar, info bar and right side bar with a
 * NodeHelper, then shows, hides and adds node fragments in response to taps, orientation changes
 * and bus events. A single pending HideBaseNodesTask is tracked in mDelayHideBaseNodes and is
 * scheduled 8000 ms ahead whenever Base nodes are shown in landscape. Panels such as Ticket,
 * Gambling and LinkMic are created on first need, looked up by tag afterwards, and reused. System
 * UI and navigation visibility are changed together with node visibility. Listener objects reach
 * private state through the static access methods.
 */
package com.duowan.kiwitv.channelpage.landscape;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.landscape.nodes.Gambling;
import com.duowan.kiwitv.channelpage.landscape.nodes.InfoBar;
import com.duowan.kiwitv.channelpage.landscape.nodes.LinkMic;
import com.duowan.kiwitv.channelpage.landscape.nodes.RightSideBar;
import com.duowan.kiwitv.channelpage.landscape.nodes.Ticket;
import com.duowan.kiwitv.channelpage.landscape.nodes.TitleBar;
import com.duowan.kiwitv.ui.KiwiFragment;

import java.util.concurrent.TimeUnit;

import ryxq.AxnEventHandler;
import ryxq.ContentLayout;
import ryxq.DisplayUtils;
import ryxq.EventBus;
import ryxq.EventSubscribe;
import ryxq.GuideClickListener;
import ryxq.HideBaseNodesTask;
import ryxq.InfoBarListener;
import ryxq.LiveProperties;
import ryxq.LoginUtil;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.Node;
import ryxq.NodeHelper;
import ryxq.PerformanceTracker;
import ryxq.Response;
import ryxq.SideBarListener;
import ryxq.SystemUiListener;
import ryxq.TicketListener;
import ryxq.TitleBarListener;

/**
 * 横屏场景逻辑
 */
@ContentLayout(R.layout.channelpage_landscape_root)
public class Landscape extends KiwiFragment {
    private static final String TAG = "Landscape";

    //定时隐藏基础节点的延时
    private static final long Delay = TimeUnit.SECONDS.toMillis(8);
    /**
     * Holds the scheduled hide task, or null when none is queued. startDelayHide schedules only
     * when this is null, and cancelDelayHide removes the task and resets this to null, so this
     * pair queues at most one task at a time. Delay is 8 s, which is 8000 ms.
     */
    private Runnable mDelayHideBaseNodes = null;

    //体验引导
    private LandscapeGuideView mGuide = null;

    //节点生命周期管理帮助类
    private NodeHelper mHelper = new NodeHelper();

    // 供外部监听器调用
    public static NodeHelper accessHelper(Landscape landscape) {
        return landscape.mHelper;
    }

    /**
     * Lets listener objects that were given this fragment stop the hide timer, because
     * cancelDelayHide is private.
     */
    public static void accessCancelDelayHide(Landscape landscape) {
        landscape.cancelDelayHide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化节点
        mHelper.init();

        //初始化各模块
        FragmentManager manager = getFragmentManager();
        // Without a FragmentManager the bars cannot be looked up, so registration, helper setup
        // and the initial orientation pass are all skipped and only an error is logged.
        if (null == manager) {
            Logger.error(TAG, "get fragment manager null");
        } else {
            // All three bars are registered with mHelper before setup(manager) runs. A bar whose
            // fragment is missing from the layout is simply not registered.
            initTitleBar(manager);
            initInfoBar(manager);
            initRightSideBar(manager);
            mHelper.setup(manager);

            //添加隐藏节点状态栏的监听
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !DisplayUtils.isImmersiveSupported()) {
                view.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
            }

            //初始化模块
            onOrientationChanged(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer stops on pause, and onResume restarts it only if Base nodes are still shown.
        // Attach panels are hidden without animation so that none is left open on return.
        cancelDelayHide();
        if (isVisible()) {
            mHelper.setNodesVisible(NodeType.Attach, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isVisible()) {
            // If Base nodes are still shown, the hide is scheduled again. Otherwise the system UI
            // is kept hidden to match the hidden nodes.
            if (mHelper.isNodeTypeVisible(NodeType.Base)) {
                startDelayHide();
            }
            else{
                DisplayUtils.setSystemUiVisible(getView(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This object is registered with EventBus only between onStart and onStop.
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation handling runs before super.onConfigurationChanged.
        onOrientationChanged(newConfig.orientation);

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation && !mHelper.isNodeTypeVisible(NodeType.Base)) {//横屏直播module可见，但是NodeType.Base类型的node不可见
            DisplayUtils.setSystemUiVisible(getView(), false);
            DisplayUtils.setNavigationVisible(false);
        }

        super.onConfigurationChanged(newConfig);
    }

    //页面模块是否可见
    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the root's layout space. A call made before the view
        // exists does nothing.
        if (null != getView()) {
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void performOnClick() {
        cancelDelayHide();

        // hasVisibleNodes checks any node, not only Base ones, so a tap while only an Attach panel
        // is open hides everything. Example: Base hidden and Gambling shown, so all nodes slide
        // out and the system UI and navigation are hidden. Example: nothing shown, so Base nodes
        // are shown, the 8 s timer starts, and the system UI and navigation are shown.
        boolean isBaseVisible = mHelper.hasVisibleNodes();
        if (isBaseVisible) {
            mHelper.setAllNodesVisible(false, true);
        }
        else {
            mHelper.setNodesVisible(NodeType.Base, true, true);
            startDelayHide();
        }

        DisplayUtils.setSystemUiVisible(getView(), !isBaseVisible);

        DisplayUtils.setNavigationVisible(!isBaseVisible);
    }

    public void hideNodes() {
        // Unlike performOnClick, this always hides, with animation, and leaves no timer pending.
        cancelDelayHide();

        mHelper.setAllNodesVisible(false, true);

        DisplayUtils.setSystemUiVisible(getView(), false);
        DisplayUtils.setNavigationVisible(false);
    }

    @EventSubscribe(event = Event_Game.GetTicketStart)
    public void onGetTicketStart() {
        // The Ticket node is created on the first GetTicketStart event and found by its tag
        // afterwards. Later events only show it again with animation.
        Node node = mHelper.findNode(getFragmentManager(), "nodeTagTicket");
        if (null == node) {
            Ticket ticket = new Ticket();
            mHelper.addNode(getFragmentManager(), ticket, ticket, "nodeTagTicket");

            // The listener is attached only when the node is created, so an existing Ticket keeps
            // the listener set at that time.
            ticket.setTicketListener(new TicketListener(this));
        }
        else {
            node.setNodeVisible(true, true);
        }
    }

    @AxnEventHandler(event = Event_Axn.OpenGamblingPage)
    public void onOpenGamblingPage() {
        // Nothing happens unless checkLogin reports a logged-in user.
        boolean isLogin = LoginUtil.checkLogin(getActivity());
        if (isLogin) {
            cancelDelayHide();//取消
            Node node = mHelper.findNode(getFragmentManager(), "nodeTagGambling");
            if (null == node) {
                node = new Gambling();
                mHelper.addNode(getFragmentManager(), (Gambling) node, node,
                                "nodeTagGambling");
            }
            else {
                if (!node.isNodeVisible()) {
                    node.setNodeVisible(true, true);
                }
            }

            // This runs for both a new and an existing node. It asks mHelper to hide, with
            // animation, the nodes whose type differs from Gambling's Attach type.
            mHelper.setOtherNodesVisible(node.getType(), false, true);
        }
    }

    @AxnEventHandler(event = Event_Axn.PropsAboutToSend)
    public void onPropsAboutToSend(Integer propsId, Integer uid) {
        // Only when this page is visible and the Props node exists and is shown are that node and
        // the system UI hidden. In every other case nothing changes.
        if (isVisible()) {
            Node node = mHelper.findNode(getFragmentManager(), "nodeTagProps");
            if (null != node && node.isNodeVisible()) {
                node.setNodeVisible(false, true);

                DisplayUtils.setSystemUiVisible(getView(), false);
            }
        }
    }

    /**
     * 麦序模块显示与否，在这里监听
     */
    @MethodEventHandler(property = "micAvatar", threadMode = 1)
    public void onMicAvatarChanged(@SuppressWarnings("unused") Response<String> res) {
        // Only creates the LinkMic node, once, the first time micAvatar is non-empty. An empty
        // value does nothing here, and later showing or hiding is left to LinkMic's own handler.
        if (!TextUtils.isEmpty(LiveProperties.micAvatar.get())) {
            if (null == mHelper.findNode(getFragmentManager(), "nodeTagLinkMic")) {
                LinkMic linkMic = new LinkMic();
                mHelper.addNode(getFragmentManager(), linkMic, linkMic, "nodeTagLinkMic");
            }
        }
    }

    //if task is not exist, add it
    private void startDelayHide() {
        if (null == mDelayHideBaseNodes) {
            mDelayHideBaseNodes = new HideBaseNodesTask(this);
            KiwiApplication.runAsyncDelayed(mDelayHideBaseNodes, Delay);
        }
    }

    //就是清空定时隐藏计时器
    private void cancelDelayHide() {
        if (null != mDelayHideBaseNodes) {
            KiwiApplication.removeRunAsync(mDelayHideBaseNodes);
            mDelayHideBaseNodes = null;
        }
    }

    //初始化订阅标题栏模块
    private void initTitleBar(FragmentManager manager) {
        // Returns without changes when the layout has no title bar fragment with this id.
        TitleBar titleBar = (TitleBar) manager.findFragmentById(R.id.landscape_title_bar);
        if (null != titleBar) {
            //向下移动状态栏高度
            int top = DisplayUtils.getStatusBarHeight();
            // A height of -1 leaves the margin unchanged. Otherwise, for example, a 48 px status
            // bar gives a 48 px top margin, and setLayoutParams applies the edited params.
            if (-1 != top) {
                FrameLayout.LayoutParams param = ((FrameLayout.LayoutParams) titleBar.getView().getLayoutParams());
                param.topMargin = top;
                titleBar.getView().setLayoutParams(param);
            }

            //添加订阅到标题栏事件
            titleBar.setTitleBarListener(new TitleBarListener(this));

            mHelper.register(titleBar);
        }
    }

    //初始化订阅信息栏模块
    private void initInfoBar(FragmentManager manager) {
        InfoBar infoBar = (InfoBar) manager.findFragmentById(R.id.landscape_info_bar);
        if (null != infoBar) {
            infoBar.setPresenterInfoBarLandscapeListener(new InfoBarListener(this));

            mHelper.register(infoBar);
        }
    }

    //初始化订阅侧边工具栏模块
    private void initRightSideBar(FragmentManager manager) {
        RightSideBar toolBar = (RightSideBar) manager.findFragmentById(R.id.landscape_right_sidebar);
        if (null != toolBar) {
            toolBar.setRightSideBarListener(new SideBarListener(this));

            mHelper.register(toolBar);
        }
    }

    //screen orientation change, adjust.
    private void onOrientationChanged(int orientation) {
        //竖屏隐藏附加节点
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // Leaving landscape stops the timer and hides Attach panels without animation. Base
            // nodes are left as they are.
            cancelDelayHide();
            mHelper.setNodesVisible(NodeType.Attach, false, false);
        }

        //横屏
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // Each landscape entry hides the system UI, starts the timer if none is pending, and
            // then may show the guide. Attaching the guide cancels that timer again.
            DisplayUtils.hideSystemUi(getView());
            startDelayHide();
            showGuide();
        }
    }

    private void showGuide() {
        // The guide is built at most once per fragment, because mGuide stays set after the first
        // build.
        boolean debugFlag = PerformanceTracker.shouldShowGuide();
        if (debugFlag) {
            if (null == mGuide) {
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                mGuide = new LandscapeGuideView(getActivity());
                mGuide.setLayoutParams(layoutParam);
                if (null != getView()) {
                    FrameLayout container = (FrameLayout) getView().findViewById(R.id.landscape_container);
                    if (null != container) {
                        container.addView(mGuide);
                        // While the guide covers the container, the Base nodes are not
                        // auto-hidden.
                        cancelDelayHide();
                    }
                }
                // The click listener is set even when the guide could not be added to a container.
                mGuide.setOnClickListener(new GuideClickListener(this));
            }
        }
    }
}
