/*
 * Coordinates the living-room menu's tabs and the views that make up the menu bar, showing and
 * hiding them together and hiding everything after a delay with no user activity. Each added tab
 * gets the shared focus listener and this object as its state listener. When a tab gains focus it
 * opens its container and calls back here, and this object then closes the other containers and
 * moves the selected state. Focus changes and UserOperateEvent posts restart the hide timer on the
 * app's main handler. register subscribes this object and every listed tab to events, and
 * unRegister undoes it.
 */
package com.duowan.kiwitv.view.living.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.view.living.menu.tab.BaseTab;
import com.duowan.kiwitv.view.living.menu.tab.ITab;
import com.duowan.kiwitv.view.living.menu.tab.RateLineTab;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TabMenu implements ITab.OnStateChangeListener {
    /**
     * Tabs in the order added; requestDefaultFocus falls back to the first one.
     */
    private final List<ITab> mTabs = new ArrayList<>();
    /**
     * Views that form the menu; the menu counts as showing only when every one of them is visible.
     */
    private List<View> mViews;
    //5秒后自动隐藏
    private Runnable mHiddenTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Runs the common focus animation, then restarts the hide timer whenever something gains
     * focus, so moving around the menu keeps it open.
     */
    private final View.OnFocusChangeListener mDefaultOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER.onFocusChange(v, hasFocus);
            if (hasFocus) {
                refreshHiddenDelay(null);
            }
        }
    };

    public TabMenu(List<View> views) {
        mViews = views;
    }

    public View.OnFocusChangeListener getChangeListener() {
        return mDefaultOnFocusChangeListener;
    }

    @Subscribe
    public void refreshHiddenDelay(UserOperateEvent event) {
        // Removing before posting keeps a single pending hide task, so repeated calls push the
        // hide back by 5000 ms instead of stacking tasks.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        BaseApp.gMainHandler.postDelayed(mHiddenTask, 5000);
    }

    /**
     * Tabs added after register are not registered by that call, since register only walks the
     * list as it stands then.
     */
    public void addTab(@NonNull ITab tab) {
        tab.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
        mTabs.add(tab);
        tab.setOnStateChangeListener(this);
    }

    public void show() {
        if (!isShowing()) {
            // With a current bitrate title, focus goes to the RateLineTab; otherwise each visible
            // tab requests focus in turn, and the last one to take it keeps it.
            IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
            String currentBitrate = module.getCurrentBitrateTitle();
            if (FP.empty(currentBitrate)) {
                for (ITab tab : mTabs) {
                    if (tab.getView().getVisibility() == View.VISIBLE) {
                        tab.getView().requestFocus();
                    }
                }
                showTabIndicator();
            } else {
                show(RateLineTab.class);
            }
        }
    }

    public void showTabIndicator() {
        // Does nothing if the menu already shows, so this path does not restart the hide timer
        // then.
        if (!isShowing()) {
            setViewsVisibility(View.VISIBLE);
            refreshHiddenDelay(null);
        }
    }

    public void update() {
        for (ITab temp : mTabs) {
            temp.update();
        }
    }

    public boolean isShowing() {
        boolean isShowing = false;
        if (mViews == null) {
            KLog.debug("TabMenu", "views is null");
            isShowing = false;
        } else if (mViews.size() > 0) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).getVisibility() != View.VISIBLE) {
                    KLog.debug("TabMenu", "one of views isn't visible");
                    return false;
                }
            }
            KLog.debug("TabMenu", "all of views is visible");
            isShowing = true;
        } else {
            KLog.debug("TabMenu", "views size is 0");
            isShowing = true;
        }
        return isShowing;
    }

    public void setViewsVisibility(int visibility) {
        if (mViews != null) {
            for (int i = 0; i < mViews.size(); i++) {
                mViews.get(i).setVisibility(visibility);
            }
        }
    }

    public void hide() {
        // Cancels the pending hide task first so it does not fire after a manual hide, then clears
        // selection and focus on each tab and hides every container.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        setViewsVisibility(View.GONE);
        for (ITab temp : mTabs) {
            temp.getView().setSelected(false);
            temp.getView().clearFocus();
            temp.getContainer().hide();
        }
    }

    @Override
    public void onTabStateChange(ITab tab, boolean isShow) {
        if (isShow) {
            for (ITab temp : mTabs) {
                // Containers are compared by their views, so tabs sharing one container view do
                // not hide the container just shown; every tab loses its selected state before the
                // shown tab is marked selected.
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

    /**
     * True if any menu view holds or contains focus; a null list gives false.
     */
    public boolean hasFocus() {
        if (mViews != null) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).hasFocus()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Only the first RateLineTab is checked: it gets focus if visible, otherwise the first tab
     * added does; with no RateLineTab nothing is focused.
     */
    public void requestDefaultFocus() {
        for (ITab tab : mTabs) {
            if (tab instanceof RateLineTab) {
                if (tab.getView().getVisibility() == View.VISIBLE) {
                    tab.getView().requestFocus();
                } else {
                    mTabs.get(0).getView().requestFocus();
                }
                break;
            }
        }
    }

    /**
     * Each visible tab of the given class requests focus; if none is visible, the first visible
     * tab of any class does, and then the menu views are shown and the hide timer started.
     */
    public void show(Class<? extends BaseTab> clazz) {
        boolean findSelect = false;
        for (ITab tab : mTabs) {
            if (clazz.isInstance(tab)) {
                if (tab.getView().getVisibility() == View.VISIBLE) {
                    tab.getView().requestFocus();
                    findSelect = true;
                }
            }
        }
        if (!findSelect) {
            for (ITab tab : mTabs) {
                if (tab.getView().getVisibility() == View.VISIBLE) {
                    tab.getView().requestFocus();
                    break;
                }
            }
        }
        showTabIndicator();
    }

    public static class LineChangeEvent {

    }

    public static class DanmuChangeEvent {
        public final boolean isShow;

        public DanmuChangeEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class DanmukuChangeEvent {

    }

    /**
     * Received by refreshHiddenDelay once register has been called, restarting the hide timer.
     */
    public static class UserOperateEvent {

    }

    public static class UpdateRateEvent {

        public String mTitle;

        public UpdateRateEvent(String title) {
            mTitle = title;
        }
    }

    public static class RateChangeEvent {

    }

    public static class LivingSelectEvent {
        public final GameLiveInfo mGameLiveInfo;

        public LivingSelectEvent(GameLiveInfo gameLiveInfo) {
            mGameLiveInfo = gameLiveInfo;
        }
    }

    public static class ShowRecommendLiveEvent {

    }
}
