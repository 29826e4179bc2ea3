/*
 * Shows a pull-to-refresh list of mobile live entries, built on PullListFragment, with three
 * lazily created views: a new-content tip, a live tip and a live entry. onDataLoaded picks the
 * empty-view text and button, then decides whether the live entry shows and plays the live tip
 * animation the first time, as a stored preference records. The tip runnables are posted through
 * BizApp and cancelled in onDestroy, where the event bus registration from onCreate is also
 * undone. Clicks on the tips, the live entry and the empty views either refresh the list or start
 * loading live data, which requires login.
 */
package com.duowan.kiwitv.homepage.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.duowan.BizApp;
import com.duowan.MLIVE.LiveInfo;
import com.duowan.MLIVE.StreamGroup;
import com.duowan.MLIVE.StreamInfo;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.mobileliving.model.MobileLiveWupUtil;
import com.duowan.mobile.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.ImagePreviewHolder;
import ryxq.LazyView;
import ryxq.LoginHelper;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.NewTipsRunnable;
import ryxq.Prefs;
import ryxq.RemoveTipsRunnable;
import ryxq.EventBus;
import ryxq.ViewUtils;

@ContentLayout(R.layout.mobile_live_pull_list_fragment)
public class MobileLive extends PullListFragment<LiveInfo> implements View.OnClickListener {

    private static final String TAG = "MobileLive";

    /**
     * These static accessors give code outside this class access to private tip fields.
     */
    public static LazyView getNewTips(MobileLive live) {
        return live.mMobileNewTips;
    }

    public static boolean setShowNewTips(MobileLive live, boolean showNewTips) {
        live.showNewTips = showNewTips;
        return showNewTips;
    }

    public static LazyView getLiveTips(MobileLive live) {
        return live.mMobileLiveTips;
    }

    private long page;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyResId(R.string.wrong_list);
        // A validity time of two minutes (120000 ms), passed to the base list.
        setValidTime(TimeUtils.MINUTES.toMillis(2));
        // Paired with unregister in onDestroy, so registration outlives view destruction and
        // recreation.
        EventBus.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 always resets the refresh time and reloads, while code 5 loads live data
        // only on RESULT_OK.
        switch (requestCode) {
            case 4:
                setRefreshTime(System.currentTimeMillis());
                refresh();
                break;
            case 5:
                // Other results leave the data as is.
                if(resultCode == Activity.RESULT_OK) {
                    refreshLiveData();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Cancels pending tip runnables so none runs after the fragment is destroyed.
        BizApp.removeRunAsync(mNewTipsRunnable);
        BizApp.removeRunAsync(mRemoveTipsRunnable);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mode BOTH enables pulling from both the top and the bottom.
        setMode(PullToRefreshBase.Mode.BOTH);
        mMobileLiveTips.setOnClickListener(this);
        mMobileNewTips.setOnClickListener(this);
        mMobileLive.setOnClickListener(this);
        setOnClickForEmptyView(this);
        mPullView.setIndicatorColor(getResources().getColor(R.color.mobile_live_focus_check));
    }

    private View mEmptyButton;

    @Override
    protected View createEmptyView() {
        return ViewUtils.inflate(getActivity(), R.layout.empty_mobile_list);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        // mEmptyButton exists only after initContentView, and updateEmptyState and
        // updateLiveVisibility depend on it.
        mEmptyButton = contentView.findViewById(R.id.empty_mobile_live);
        mEmptyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // New-tip and empty-view clicks refresh the list, a live-tip click hides the tip at once,
        // and the live entry or empty-list button loads live data and also hides the tip.
        switch (view.getId()) {
        case R.id.mobile_new_tips:
        case R.id.empty:
            pullToRefresh();
            break;
        case R.id.mobile_live_tips:
            scheduleRemoveTips(0);
            break;
        case R.id.mobile_live:
        case R.id.empty_mobile_live:
            refreshLiveData();
            scheduleRemoveTips(0);
            break;
        default:
            break;
        }
    }

    private void refreshLiveData() {
        // A logged-out user is sent to login instead of loading.
        if (LoginState.isLoggedIn()) {
            MobileLiveWupUtil.buildUserId();
        } else {
            LoginHelper.login(this);
        }
    }

    @Override
    protected void onScrollStateChanged( int mode) {
        super.onScrollStateChanged(mode);
        // Any non-idle scroll state schedules removal of the live tip 5 seconds later.
        if (mode != 0) {
            scheduleRemoveTips(TimeUtils.SECONDS.toMillis(5));
        }
    }

    @Override
    protected void requestData(PullFragment.RefreshType type) {

    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        // Starting a refresh hides the new-content tip.
        mMobileNewTips.setVisibility(View.GONE);
    }

    private void updateEmptyState(boolean show) {
        // true means the no-network text and no button; false shows the empty text together with
        // the live button.
        if (show) {
            setEmptyResId(R.string.mobile_no_network);
            mEmptyButton.setVisibility(View.GONE);
        } else {
            setEmptyResId(R.string.mobile_empty);
            mEmptyButton.setVisibility(View.VISIBLE);
        }
    }
    private void updateLiveVisibility() {
        // Hide the live entry while the empty list shows its own button
        if (getDataCount() == 0 && mEmptyButton.getVisibility() == View.VISIBLE) {
            scheduleRemoveTips(0);
            mMobileLive.setVisibility(View.GONE);
        } else {
            mMobileLive.setVisibility(View.VISIBLE);
            showTipsOnce();
        }
    }

    @Override
    protected void onDataLoaded(List<? extends LiveInfo> data) {
        // The count is read before super.onDataLoaded takes in the new data, so the no-network
        // state needs both a null result and an already empty list.
        updateEmptyState(data == null && getDataCount() == 0);
        super.onDataLoaded(data);
        // Runs after super, so getDataCount already includes the new data.
        updateLiveVisibility();
    }

    /**
     * Preference key; true, the default, means the live tip animation has not played yet.
     */
    private static final String KEY_TIPS = "need_mobile_tip";
    private LazyView<View> mMobileNewTips;
    private LazyView<View> mMobileLiveTips;
    private LazyView<View> mMobileLive;
    private Runnable mNewTipsRunnable = new NewTipsRunnable(this);

    /**
     * Whether the new-content tip may show; onResume shows it only if this is set and the network
     * is available.
     */
    private boolean showNewTips = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        try{
            // A failing preview, such as a drawable that is not a BitmapDrawable, is logged and
            // ignored so the click itself still completes.
            previewImage(view);
        }catch(Exception e){
            Logger.error(TAG, "exception : "+e);
        }
    }

    private void previewImage(View view) {
        ImageView bar = (ImageView) view.findViewById(R.id.mobile_image);
        Object tag = bar.getTag(R.id.image_state_tag);

        // A Boolean tag of true previews the loaded bitmap and false previews null; a missing or
        // non-Boolean tag does nothing.
        if (null != tag && tag instanceof Boolean) {
            if ((Boolean) tag) {
                Bitmap bitmap = ((BitmapDrawable) bar.getDrawable()).getBitmap();
                ImagePreviewHolder.preview.show(bitmap);
            } else {
                ImagePreviewHolder.preview.show(null);
            }
            Logger.info(MobileLive.class, "view tag: " + view.getTag());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    private void scheduleNewTips() {
        showNewTips = false;
        mMobileNewTips.setVisibility(View.GONE);
        BizApp.removeRunAsync(mNewTipsRunnable);
        BizApp.runAsyncDelayed(mNewTipsRunnable, TimeUtils.MINUTES.toMillis(5));
    }

    @Override
    public void onResume() {
        super.onResume();
        mMobileNewTips.setVisibility(showNewTips && LoginState.isNetworkAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private Runnable mRemoveTipsRunnable = new RemoveTipsRunnable(this);
    private boolean isRemoving = false;
    /**
     * A zero delay removes the tip now, replacing any pending removal. A positive delay is
     * scheduled only once, since isRemoving then blocks further delayed requests. Nothing happens
     * while the tip is hidden.
     */
    private void scheduleRemoveTips(long next) {
        if (mMobileLiveTips.getVisibility() == View.VISIBLE) {
            if (next == 0) {
                BizApp.removeRunAsync(mRemoveTipsRunnable);
                BizApp.runAsync(mRemoveTipsRunnable);
            } else if (!isRemoving) {
                BizApp.runAsyncDelayed(mRemoveTipsRunnable, next);
                isRemoving = true;
            }
        }
    }

    private void showTipsOnce() {
        // The flag is cleared before animating, so the tip plays at most once even across reloads.
        if (Prefs.getInstance(BizApp.gContext).getBoolean(KEY_TIPS, true)) {
            Prefs.getInstance(BizApp.gContext).putBoolean(KEY_TIPS, false);
            playTipsAnimation();
        }
    }

    private void playTipsAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.vertical_shake_anim);
        // Made visible before the animation starts, so scheduleRemoveTips treats it as shown.
        mMobileLiveTips.setVisibility(View.VISIBLE);
        mMobileLiveTips.getView().startAnimation(anim);
    }

    @Override
    protected int[] getItemLayoutIds() {
        return new int[]{R.layout.homepage_mobile_item};
    }

    @Override
    protected void bindItemView(View item, LiveInfo data) {
        GameItemBinder.bind(item, data);
    }

    @Override
    protected void onItemSelected(LiveInfo data) {
    }

    private int getDefaultStreamId(LiveInfo info) {
        int defaultId = Integer.MIN_VALUE;
        if (info == null) {
            EventBus.reportError("live info should not be null");
            Logger.error(TAG, "info should not be null");
            return defaultId;
        }
        StreamGroup group = info.getStreamGroup();
        if (group == null) {
            return defaultId;
        }
        List<StreamInfo> streamList = group.getStreamList();
        if (streamList == null || streamList.size() == 0) {
            return defaultId;
        }
        for (StreamInfo streamInfo : streamList) {
            if (streamInfo == null || streamInfo.getStreamType() != 0) {
                continue;
            }
            try {
                defaultId = Integer.parseInt(streamInfo.getStream());
            } catch (Exception e) {
                Logger.debug(TAG, e);
                return defaultId;
            }
        }
        return defaultId;
    }
}
