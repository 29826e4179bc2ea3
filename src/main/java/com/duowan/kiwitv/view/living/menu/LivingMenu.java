/*
 * Drives the overlay menu on the live-playing screen: three views (top, info, bottom) shown and
 * hidden together, plus a list of tabs that each have a view and a container. The visibility of
 * the bottom view serves as the showing flag. Focus landing on a tab view, or a UserOperateEvent
 * from the event bus, restarts a 5-second auto-hide timer on the main handler. When a tab reports
 * that its container is showing, the other containers are closed and only that tab stays selected.
 * register and unRegister attach the menu and every tab to the bus, so tabs added later are left
 * out.
 */
package com.duowan.kiwitv.view.living.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.view.living.menu.tab.BaseTab;
import com.duowan.kiwitv.view.living.menu.tab.ITab;
import com.duowan.kiwitv.view.living.menu.tab.RateLineTab;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LivingMenu implements ITab.OnStateChangeListener {
    /**
     * Kept in insertion order; requestDefaultFocus falls back to the first tab added.
     */
    private final List<ITab> mTabs = new ArrayList<>();
    private final View mTopView;
    private final View mInfoView;
    private final View mBottomView;

    public LivingMenu(final View mTopView, final View mInfoView, final View mBottomView) {
        this.mTopView = mTopView;
        this.mInfoView = mInfoView;
        this.mBottomView = mBottomView;
    }

    public View.OnFocusChangeListener getChangeListener() {
        return mDefaultOnFocusChangeListener;
    }

    private Runnable mHiddenTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Removing before posting keeps a single pending hide, so each call moves the deadline to 5000
     * ms from now; internal callers pass null because the event is not read.
     */
    @Subscribe
    public void refreshHiddenDelay(UserOperateEvent event) {
        com.duowan.ark.app.BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        com.duowan.ark.app.BaseApp.gMainHandler.postDelayed(mHiddenTask, 5000);
    }

    public void addTab(@NonNull final ITab tab) {
        // The shared focus listener makes focusing any tab restart the auto-hide timer.
        tab.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
        mTabs.add(tab);
        tab.setOnStateChangeListener(this);
    }

    private final View.OnFocusChangeListener mDefaultOnFocusChangeListener = new View.OnFocusChangeListener() {
        // Runs the standard focus animation, and restarts the auto-hide timer only when focus is
        // gained.
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER.onFocusChange(v, hasFocus);
            if (hasFocus) {
                refreshHiddenDelay(null);
            }
        }
    };


    /**
     * Does nothing while the menu is showing; if a current bitrate title exists, the rate-line tab
     * is focused as the menu opens.
     */
    public void show() {
        if (mBottomView.getVisibility() == View.VISIBLE){
            return;
        }
        String currentBitrate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle();
        if (FP.empty(currentBitrate)){
            this.showTabIndicator();
        }else{
            show(RateLineTab.class);
        }
    }

    /**
     * Shows all three views and starts the auto-hide timer; it returns early when the menu is
     * already showing.
     */
    public void showTabIndicator() {
        if (mBottomView.getVisibility() == View.VISIBLE){
            return;
        }
        mInfoView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        refreshHiddenDelay(null);
    }

    public void update() {
        for (ITab item : mTabs){
            item.update();
        }
    }

    public boolean isShowing(){
        return mBottomView.getVisibility() == View.VISIBLE;
    }

    /**
     * Besides hiding the views, it deselects every tab, clears its focus and closes its container,
     * so the next show starts with no tab open.
     */
    public void hide() {
        mInfoView.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        for (ITab tab : mTabs) {
            tab.getView().setSelected(false);
            tab.getView().clearFocus();
            tab.getContainer().hide();
        }
    }

    @Override
    public void onTabStateChange(ITab tab, boolean containerShowing) {
        if (containerShowing) {
            for (ITab temp : mTabs) {
                if (tab.getContainer().getView() != temp.getContainer().getView()) {
                    temp.getContainer().hide();
                }
                temp.getView().setSelected(false);
            }
            tab.getView().setSelected(true);
        }
    }

    public void register() {
        ArkUtils.register(this);
        for (ITab temp : mTabs) {
            temp.register();
        }
    }

    public void unRegister() {
        ArkUtils.unregister(this);
        for (ITab temp : mTabs) {
            temp.unRegister();
        }
    }

    public boolean hasFocus() {
        return mTopView.hasFocus() || mBottomView.hasFocus();
    }

    /**
     * Focuses the first RateLineTab if it is visible, otherwise the first tab added; with no
     * RateLineTab in the list, no focus is requested.
     */
    public void requestDefaultFocus() {
        for (ITab tab : mTabs) {
            if (tab instanceof RateLineTab) {
                if (tab.getView().getVisibility() == View.VISIBLE) {
                    tab.getView().requestFocus();
                } else {
                    mTabs.get(0).getView().requestFocus();
                }
                return;
            }
        }
    }

    /**
     * Focuses every tab that is an instance of the class, subclasses included, then shows the
     * menu.
     */
    public void show(Class<? extends BaseTab> selectTabClazz) {
        for (ITab tab : mTabs) {
            if (selectTabClazz.isInstance(tab)) {
                tab.getView().requestFocus();
            }
        }
        showTabIndicator();
    }

    /**
     * Payload classes posted on the event bus; this class subscribes only to UserOperateEvent,
     * which restarts the auto-hide timer.
     */
    public static class UserOperateEvent {
    }

    public static class LineChangeEvent {

    }

    public static class RateChangeEvent {

    }

    public static class DanmuChangeEvent {
        public final boolean isShow;

        public DanmuChangeEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class UpdateRateEvent {

        public String mTitle;

        public UpdateRateEvent(String mTitle) {
            this.mTitle = mTitle;
        }

    }

    public static class ShowRecommendLiveEvent {

    }

    public static class LivingSelectEvent {
        public final GameLiveInfo mGameLiveInfo;

        public LivingSelectEvent(GameLiveInfo gameLiveInfo) {
            this.mGameLiveInfo = gameLiveInfo;
        }
    }
}
