/*
 * Main TV home screen: a horizontal tab strip sits above a ViewPager, and its tabs are a fixed
 * default set followed by up to ten game category tabs that the home module delivers through a
 * bound callback. onCreate runs deferred application init, triggers the splash ad, inflates the
 * layout and reveals the initially hidden activity layout after a delay. Focus moving across tabs
 * is debounced by 500 ms before selectTab runs, which keeps the tab grid, the tab adapter, the
 * pager and event reporting in step. hideHeadIfNeed and showHeadIfNeed animate the tab strip and
 * top layout out and back in, sharing mHeadAnim and mHeadCover's visibility as the collapsed flag.
 * Back moves focus to the tabs first and then opens the exit dialog.
 */
package com.duowan.kiwitv.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.KW;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.UserRecItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvNoticeDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.TvApplication;
import com.duowan.kiwitv.ad.SplashAdHelper;
import com.duowan.kiwitv.adapter.MainPagerAdapter2;
import com.duowan.kiwitv.adapter.MainTabAdapter;
import com.duowan.kiwitv.event.InstallApkEvent;
import com.duowan.kiwitv.exit.TvExitAdDialog;
import com.duowan.kiwitv.live.PlayerViewHolder;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.main.recommend.RecommendFragment;
import com.duowan.kiwitv.main.tab.TabConfig;
import com.duowan.kiwitv.main.tab.TabItem;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.upgrade.NewUpgradeDialog;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.utils.AppHelper;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.kiwitv.view.DefaultTopLayoutController;
import com.duowan.kiwitv.view.MyMainViewPager;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.neo1946.fpsmonitor.KayzingFPSMonitor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements PlayerViewHolder {

	/**
	 * Intent extra holding a game id; determineTab compares it to tab ids, and Integer.MIN_VALUE
	 * stands for absent.
	 */
	public static final String TARGET_TAG_TAB = "target_tag_tab";
	public static final String TARGET_TAG_MAIN_TAB = "target_tag_main_tab";
	/**
	 * Intent extra holding a tab position; determineTab acts only on values above zero, so
	 * position 0 is never chosen through it.
	 */
	public static final String TARGET_TAG_INDEX = "target_tag_index";
	public static final String EXTRA_CAST_INFO = "cast_info";

	/**
	 * Resolved once at class load from the global application context, like the tab labels below.
	 */
	public static final int CONTENT_TOP_YPOS = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph224);
	private static final String TAG = "MainActivity";

	public static final String TAB_HOME = BaseApp.gContext.getString(R.string.firt_page);
	public static final String TAB_VIDEO = BaseApp.gContext.getString(R.string.video_page);
	public static final String TAB_ALL_CATEGORY = BaseApp.gContext.getString(R.string.all_category);
	public static final String TAB_SUBSCRIBE = BaseApp.gContext.getString(R.string.subscribe_page);
    public static final String TAB_HISTORY = BaseApp.gContext.getString(R.string.my_watch_history);
	//特殊模式
	public static final String TAG_MATCH_LIVES = BaseApp.gContext.getString(R.string.match_lives);
	public static final String TAG_MATCH_VIDEOS = BaseApp.gContext.getString(R.string.match_videos);

	/**
	 * Fixed tabs that always head mTabList, built once per process. Non-special example with video
	 * enabled and new recommend on gives [VIDEO, ALL_CATEGORY, SUBSCRIBE, HISTORY, RECOMMEND];
	 * with both off it is [ALL_CATEGORY, SUBSCRIBE, RECOMMEND], which puts recommend at position
	 * 2.
	 */
	private static ArrayList<TabItem> DEFAULT_TAB_NAMES;
	static {
		// Special models get only the two match tabs and no recommend tab.
		if (TVHelper.isSpecialModel()) {
			DEFAULT_TAB_NAMES = new ArrayList<>(2);
			DEFAULT_TAB_NAMES.add(TabConfig.TAG_MATCH_LIVES);
			DEFAULT_TAB_NAMES.add(TabConfig.TAG_MATCH_VIDEOS);
		} else {
			DEFAULT_TAB_NAMES = new ArrayList<>(4);
			if (CommonUtils.isEnableVideoFragment()) {
				DEFAULT_TAB_NAMES.add(TabConfig.TAB_VIDEO);
			}
			DEFAULT_TAB_NAMES.add(TabConfig.TAB_ALL_CATEGORY);
			DEFAULT_TAB_NAMES.add(TabConfig.TAB_SUBSCRIBE);
            if (TVHelper.isNewRecommond()) {
                DEFAULT_TAB_NAMES.add(TabConfig.TAB_HISTORY);
            }
			DEFAULT_TAB_NAMES.add(TabConfig.TAB_RECOMMEND);

		}
	}
	/**
	 * Position of the recommend tab in mTabList, recomputed by resetTabToDefault and 0 when that
	 * tab is absent. initView reads it before bindView first computes it, so at that point it is
	 * still 0.
	 */
	public int DEFAULT_INDEX;

	private View mTopLayout;
	private View mHeadCover;
	private FrameLayout mActivityLayout;
	public HorizontalGridView mMainTabGv;
	private MainTabAdapter mMainTabAdapter;
	private MainPagerAdapter2 mPagerAdapter;
	private GameFixInfo mSelectedGame;
	private MyMainViewPager mViewPager;
	private TvExitAdDialog mExitRecDialog;
	/**
	 * Top margins captured in initAnimation; the head animation scales these originals rather than
	 * the live margins.
	 */
	private int mTabTopMargin;
	private int mPageTopMargin;
	private int mMinTapTopMargin = 0;
	/**
	 * Tab that holds focus but is not yet applied to the pager; mChangeTabTask or bindView turns
	 * it into a real selection.
	 */
	private int mUnSureSelectedIndex = 0;
	/**
	 * Default tabs followed by game tabs. The same list instance is handed to both the tab adapter
	 * and the pager adapter.
	 */
	private List<TabItem> mTabList = new ArrayList<>();
	/**
	 * Game entries, at most ten, in the same order as the tail of mTabList, so game i sits at tab
	 * mTabList.size() - mOtherList.size() + i.
	 */
	private List<GameFixInfo> mOtherList = new ArrayList<>();
	private DefaultTopLayoutController mTopLayoutController;

	public static class ClickBackEvent {
	}

	/**
	 * An index of -1, or any out-of-range index, re-selects the pager's current page.
	 */
	public static class SelectTabEvent {
		final int index;
		public static final int CURRENT_INDEX = -1;
		public SelectTabEvent(int index) {
			this.index = index;
		}
	}

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectTab(SelectTabEvent ste) {
		int index;
		// Re-selecting the current page still re-syncs the grid and adapter and reports the event
		// again.
		if (ste.index < 0 || ste.index >= mMainTabAdapter.getItemCount()) {
			index = mViewPager.getCurrentItem();
		} else {
			index = ste.index;
		}
    	selectTab(index);
    }

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void installApk(InstallApkEvent event) {
		// The exit dialog is created lazily here if the exit flow has not created it yet.
		TvExitAdDialog dialog = getExitDialog();
		dialog.downloadAndTryInstall(event.packageName, event.downloadUrl);
	}

	/**
	 * Posted 500 ms after a tab gains focus. Each focus change cancels the previous post, so only
	 * the tab focused last within that window switches the page, and only while the strip still
	 * has focus.
	 */
	private Runnable mChangeTabTask = new Runnable() {
		@Override
		public void run() {
			//改变Tab选中项
			if (mMainTabGv.hasFocus() && mViewPager.getCurrentItem() != mUnSureSelectedIndex) {
				selectTab(mUnSureSelectedIndex);
			}
		}
	};

	/**
	 * While true, dispatchKeyEvent swallows every key event.
	 */
	boolean mIsAnimRunning = false;
	private static final long TAB_ANIM_DURATION = 200;
	/**
	 * Runs from 1 to 0 to collapse the head and is reversed to expand it; configured in
	 * initAnimation.
	 */
	private ValueAnimator mHeadAnim = new ValueAnimator();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before anything else so the application's deferred init is complete before services
		// are used.
		initApp();

		// When navigation forwards to another activity, no splash ad is triggered, but the layout
		// below is still inflated.
		if(ActivityNavigation.isNeedToOtherActivity(getIntent(), this)){
			KLog.info(TAG, "go to otherActivity");
		}else {
			determineAd();
		}

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// If inflation fails the activity finishes and returns before any view lookup.
		try {
			setContentView(R.layout.huya_new_main_activity);
		} catch (Exception e) {
			KLog.error(TAG, "[onCreate] setContentView error,", e);
			finish();
			return;
		}

		// Swaps the channel logo into the window background before the content becomes visible.
		determineChannel();
		mActivityLayout = (FrameLayout) findViewById(R.id.activity_layout);
		mMainTabGv = (HorizontalGridView)findViewById(R.id.tab_gv);
		mTopLayout = findViewById(R.id.top_layout);
		mHeadCover = findViewById(R.id.head_cover);
		mViewPager = (MyMainViewPager) findViewById(R.id.content_fragment_vp);
		// Must run after the views are found, because it reads their layout params.
		initAnimation();
		mViewPager.setOffscreenPageLimit(1);
		mTopLayoutController = new DefaultTopLayoutController(this);
		mTopLayoutController.start();
		// initView inside has to create the adapters before bindView, whose callback fills them.
		heavyInitView();
		// Fallback reveal after 1.5 s. displayUI does nothing while mActivityLayout is null, which
		// is the case for ad callbacks that arrive before the lookup above.
		displayUI(1500);
	}

	/**
	 * Places the channel icon in the top layer of a layer-list window background, 200 dp wide,
	 * keeping its aspect ratio, centred horizontally and 860 dp from the top. For example, a
	 * 400x200 icon at density 1 on a 1920x1080 screen gets height 200/400*200+0.5 = 100, left and
	 * right insets (1920-200)/2 = 860 and bottom inset 1080-860-100 = 120.
	 */
	private void determineChannel() {
		Drawable background = getWindow().getDecorView().getBackground();
		if (background instanceof LayerDrawable) {
			int channelIcon = AppHelper.getChannelIcon();
			// 0 means the build has no channel icon.
			if (channelIcon != 0) {
				LayerDrawable layerDrawable = (LayerDrawable) background;
				Resources resources = getResources();
				Drawable drawable = resources.getDrawable(channelIcon);
				// Only the last layer is checked, and it is replaced only when its id is the
				// channel layer.
				int index = layerDrawable.getNumberOfLayers() - 1;
				int id = layerDrawable.getId(index);
				if (id == R.id.layer_splash_icon_channel) {
					int logoWidth = DensityUtil.dip2px(this, 200);
					int logoHeight = (int) (1.0f * drawable.getIntrinsicHeight() /  drawable.getIntrinsicWidth() * logoWidth + 0.5f);
					int padLeft = (ArkValue.gScreenWidth - logoWidth) / 2;
					int padTop = DensityUtil.dip2px(this, 860);
					layerDrawable.setLayerInset(index, padLeft, padTop, padLeft, ArkValue.gScreenHeight - padTop - logoHeight);
					layerDrawable.setDrawableByLayerId(R.id.layer_splash_icon_channel, drawable);
				}
			}
		}
	}

	/**
	 * When the ad is triggered, content shows 1 s later behind a transparent transition. On
	 * failure the wait is padded to 1.5 s in total: time 400 gives delay 1100, and time 2000 gives
	 * 0.
	 */
	private void determineAd() {
		SplashAdHelper.triggerCachedAd(this, new SplashAdHelper.StartAdResultListener() {
			@Override
			public void onTriggered(long time) {
				overridePendingTransition(R.anim.anim_activity_transparent_enter, R.anim.anim_activity_transparent_exit);
				displayUI(1000);
			}

			@Override
			public void onFailure(long time) {
				long delay = 1500 - time;
				delay = delay > 0 ? delay : 0; //补齐为1.5s
				displayUI(delay);
			}
		});
	}

	/**
	 * Visibility is checked when the reveal is posted, not when it runs, so several pending
	 * reveals may all run; each one just sets VISIBLE.
	 */
	private void displayUI(long delay) {
		//显示UI
		if (mActivityLayout != null && mActivityLayout.getVisibility() != View.VISIBLE) {
			BaseApp.gMainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mActivityLayout.setVisibility(View.VISIBLE);
				}
			}, delay);
		}
	}

	private void initApp() {
		initAppAfterLoadDex();

		//Rom空间不足 或 沙盒测试失败 时退出应用
		if(!TvApplication.sRomSpaceEnough || !TvApplication.sSandBoxOk) {
            KLog.info(TAG, "finish because of  sRomSpaceEnough sSandBoxOk");
            finish();
            KW.leaveApp();
		}
        // The FPS monitor starts only when the preference switch is on.
        if(PreferenceUtils.getFpsDisplaySwitch()){
            KayzingFPSMonitor.start(BaseApp.gContext);
        }
	}

	/**
	 * When the application deferred its init while waiting for multidex, its onBaseContextAttached
	 * and onCreate run here. The flag is cleared first, so an exception during init is logged and
	 * the init is not attempted again.
	 */
	private void initAppAfterLoadDex() {
		if (TvApplication.sInstance != null && TvApplication.sInstance.mWaitMultiDex) {
			KLog.debug(TAG, "[initAppAfterLoadDex] success");
			try {
				TvApplication.sInstance.mWaitMultiDex = false;
				TvApplication.sInstance.onBaseContextAttached(getApplicationContext());
				TvApplication.sInstance.onCreate();
			} catch (Exception e) {
				KLog.error(TAG, "[initAppAfterLoadDex] error, %s", e);
			}
		}
	}

	private void heavyInitView() {
		initView();
		sendGetAppInfoRequest();
		checkNotice();
		bindView();
		CastScreenUtils.dispatchCastEvent(this, getIntent());
		KLog.info(TAG, "[onCreate]");
		initFrameLayout();
	}

	/**
	 * Captures the original margins of the tab grid and pager and wires the head animation. The
	 * listener writes the params objects in place, and requestLayout applies them.
	 */
	private void initAnimation(){
		KLog.debug(TAG, "get display %s ", getResources().getDisplayMetrics().toString());
		mMinTapTopMargin = DensityUtil.dip2px(this, 100);
		final FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) mMainTabGv.getLayoutParams();
		int margin = tabParams.topMargin;
		KLog.debug(TAG, "Top Tab layout's margin %d ,mMinTapTopMargin %d ", margin, mMinTapTopMargin);
		mTabTopMargin = margin;
		final FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
		margin = pageParams.topMargin;
		KLog.debug(TAG, "page layout's margin %d ,mMinTapTopMargin %d ", margin, mMinTapTopMargin);
		mPageTopMargin = margin;
		ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = (float) animation.getAnimatedValue();
				tabParams.topMargin = (int) (mTabTopMargin * v);
				pageParams.topMargin = (int) (mPageTopMargin * v);

				// Top layout alpha is (v-0.6)*3, clamped to 1. v=1 gives 1.2, shown as 1, v=0.8
				// gives 0.6, and v=0.63 gives 0.09, which is at or below 0.1, so the layout is
				// hidden.
				float alphaV = (v - 0.6f) * 3;
				if(alphaV <= 0.1f) {
					mTopLayout.setVisibility(View.GONE);
				} else {
					mTopLayout.setVisibility(View.VISIBLE);
					mTopLayout.setAlpha(alphaV > 1 ? 1 : alphaV);
				}

				mActivityLayout.requestLayout();
			}
		};
		mHeadAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		mHeadAnim.setFloatValues(1, 0);
		mHeadAnim.setDuration(TAB_ANIM_DURATION);
		mHeadAnim.setRepeatCount(0);
		mHeadAnim.addUpdateListener(listener);
	}

	private void initFrameLayout() {

	}

	/**
	 * Not calling super keeps the system from restoring view state from the saved bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		//屏蔽系统状态恢复
	}

	/**
	 * Non-special models rebuild the tabs on every game list the home module binds. Special models
	 * build the fixed tabs once, with no game tabs.
	 */
	private void bindView() {
		KLog.info(TAG, "isSpecialMode =" + TVHelper.isSpecialModel());
			if (!TVHelper.isSpecialModel()) {
				ServiceRepository.instance().getService(IHomeModule.class)
						.bindGameList(this, new ViewBinder<MainActivity, ArrayList<GameFixInfo>>() {
							@Override
							public boolean bindView(MainActivity activity, ArrayList<GameFixInfo> tempList) {
								// A visible head cover means the head is collapsed, so it is
								// expanded before the tabs change under it.
								if (mHeadCover.getVisibility() == View.VISIBLE) {
									showHeadIfNeed();
								}
								resetTabToDefault();
								KLog.info(TAG, "tempList list" + tempList.toString());
								refreshTabList(tempList);
								updateFragment();
								// Re-selects the previously chosen game by full name, and the last
								// match wins. With 3 default tabs and 5 games, a match at game 2
								// gives 8-5+2 = tab 5; otherwise the recommend tab is used.
								mUnSureSelectedIndex = DEFAULT_INDEX;
								KLog.info(TAG, "mSelectedGame %s", mSelectedGame);
								if (mSelectedGame != null && !FP.empty(tempList)) {
									for (int i = 0; i < mOtherList.size(); i++) {
										if (mOtherList.get(i).sGameFullName.equals(mSelectedGame.sGameFullName)) {
											mUnSureSelectedIndex = mTabList.size() - mOtherList.size() + i;
											KLog.info(TAG, "mUnSureSelectedIndex %d", mUnSureSelectedIndex);
										}
									}
								}
								selectTab(mUnSureSelectedIndex);
								// Guarded because DEFAULT_INDEX may exceed the page count.
								if (DEFAULT_INDEX < mPagerAdapter.getCount()) {
									Fragment fragment = mPagerAdapter.getItem(DEFAULT_INDEX);
									if (fragment instanceof RecommendFragment) {
										((RecommendFragment) fragment).scrollRecyclerView(null);
									}
								}
								return true;
							}
						});
			} else {
				// Special models get no game tabs: the pages are the fixed match tabs.
				resetTabToDefault();
				refreshTabList(null);
				updateFragment();
			}
	}

	/**
	 * Mirrors bindView: only non-special models were bound.
	 */
	private void unBindView() {
		if (!TVHelper.isSpecialModel()) {
			ServiceRepository.instance().getService(IHomeModule.class).unBindGameList(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		KLog.info(TAG, "[onNewIntent]");
		// Replaces the stored intent so that later getIntent calls see this one.
		setIntent(intent);
		ActivityNavigation.isNeedToOtherActivity(getIntent(), this);
		CastScreenUtils.dispatchCastEvent(this, intent);
		determineTab(intent);
	}

	/**
	 * Priority order: a positive index extra, then tab text, then a game id. Only the onNewIntent
	 * path calls this.
	 */
	private void determineTab(Intent intent) {
		final int index = intent.getIntExtra(TARGET_TAG_INDEX, -1);
		if (index > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					selectTab(index);
					mMainTabGv.requestFocus();
				}
			});
		} else {
			final String tab = intent.getStringExtra(TARGET_TAG_MAIN_TAB);
			if (!TextUtils.isEmpty(tab)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						selectTab(tab);
						mMainTabGv.requestFocus();
					}
				});
			} else {
				final int gameId = intent.getIntExtra(TARGET_TAG_TAB, Integer.MIN_VALUE);
				if (gameId != Integer.MIN_VALUE) {
					int size = mTabList.size();
					for (int i = 0; i < size; i++) {
						if (mTabList.get(i).getId() == gameId) {
							selectTab(i);
							return;
						}
					}
					// A game id that is not a tab is looked up on a background thread in the
					// in-memory game map, and its category detail opens if the map has it.
					ThreadUtils.runAsync(new Runnable() {
						@Override
						public void run() {
							Map<Integer, GameFixInfo> map = ServiceRepository.instance().getService(IDataModule.class).getGameFixInfoMapFromMemory();
							GameFixInfo fixedInfo = map.get(gameId);
							if (fixedInfo != null) {
								ActivityNavigation.toCategoryDetail(MainActivity.this, fixedInfo);
							}
						}
					});
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Auto-install is disabled on start and stop and re-checked on resume.
		if (mExitRecDialog != null) {
			mExitRecDialog.setAllowAutoInstall(false);
		}
		KLog.info(TAG, "[onStart]");
		// Sent on every start, not only the first.
		ArkUtils.send(new BaseModule.LaunchFinishEvent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mExitRecDialog != null) {
			mExitRecDialog.checkAutoInstall();
		}
		ServiceRepository.instance().getService(IUserInfoModule.class).queryUserInfo();
		KLog.info(TAG, "[onResume]");
		// One-shot flag: it is reset before the upgrade dialog is shown, so the dialog appears
		// once per set.
		if (UpgradeProperties.SHOW_UPGRADE_DIALOG.get()) {
			UpgradeProperties.SHOW_UPGRADE_DIALOG.reset();
			NewUpgradeDialog.showInstance(this);
		}
		HuyaReportHelper.enterPage("主页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		KLog.info(TAG, "[onPause]");
		overridePendingTransition(R.anim.anim_other_activity_enter, R.anim.anim_main_activity_exit);
		CastScreenUtils.stopDispatchCastEvent();
	}

	/**
	 * Dismisses the exit dialog and turns off auto-install before stopping.
	 */
	@Override
	protected void onStop() {
		if (mExitRecDialog != null) {
			mExitRecDialog.dismiss();
		}
		if (mExitRecDialog != null) {
			mExitRecDialog.setAllowAutoInstall(false);
		}
		super.onStop();
		// Reveals the layout at once in case a delayed reveal has not yet run, so returning to the
		// activity shows content.
		displayUI(0);
		KLog.info(TAG, "[onStop]");
	}

	@Override
	protected void onDestroy() {
		KLog.info(TAG, "[onDestroy]");
		if (mTopLayoutController != null) {
			mTopLayoutController.end();
		}
		unBindView();
		try {
			CastScreenUtils.stopDispatchCastEvent();
			// Removes any pending debounced tab change, so it cannot run after destruction.
			BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
			super.onDestroy();
		} catch (Exception e) {
			KLog.error(TAG, "[onDestroy] error happen %s", e);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mIsAnimRunning ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * Lazily creates the exit dialog. Exit clears the player's seek-position cache, finishes and
	 * leaves the app. A recommended item opens its living room from the parsed stream URI, passing
	 * its stream list or null when that list is empty.
	 */
	private TvExitAdDialog getExitDialog() {
        if (mExitRecDialog == null) {
            mExitRecDialog = new TvExitAdDialog(this);
            mExitRecDialog.setOnTvExitClickListener(new TvExitAdDialog.TvExitClickListener() {
                @Override
                public void onClickExit() {
                    TvPlayerView.clearSeekPositionCache();
                    finish();
					KLog.info(TAG, "[onClickExit] app real exit");
                    KW.leaveApp();
                }

                @Override
                public void onRecItemClick(UserRecItem recItem) {
                    String streamInfo = StreamInfoParser.parse(recItem);
                    ActivityNavigation.gotoLivingRoom(MainActivity.this,
                            Uri.parse(streamInfo),
                            new ChannelIntentUriParser(),"",false,false,
                            (FP.empty(recItem.getVStreamInfo())) ? null : recItem.getVStreamInfo());
                }
            });
        }
		return mExitRecDialog;
	}

	/**
	 * super is never called. The first back press from page content moves focus to the current
	 * page's tab, and the next one, with the tabs focused, shows the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		if(mMainTabGv.hasFocus()) {
				final TvExitAdDialog exitRecDialog = getExitDialog();
				if (!exitRecDialog.isShowing()) {
					exitRecDialog.show();
				}
		} else {
			mMainTabGv.setSelectedPosition(mViewPager.getCurrentItem());
			mMainTabGv.requestFocus();
			KLog.debug("yaojun", "maintab request focus");
		}
	}

	public View getTabView() {
		return mMainTabGv;
	}

	private void initView() {

		mMainTabAdapter = new MainTabAdapter(this);
        GridLayoutManager layoutManager = mMainTabGv.getLayoutManager();
        // Negative horizontal spacing makes neighbouring tabs overlap by that dimension.
        layoutManager.setHorizontalSpacing(-getResources().getDimensionPixelSize(R.dimen.dpw30));
        layoutManager.setFocusOutAllowed(true, true, true, true);
        layoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                if (direction == View.FOCUS_DOWN) {
                    Fragment current = getFragment(mViewPager.getCurrentItem());
                    if (current instanceof ContentViewHolder) {
                        ContentViewHolder holder = (ContentViewHolder) current;
                        return holder.getContent();
                    }
                }
                return null;
            }
        });
		mMainTabAdapter.setOnItemClick(new MainTabAdapter.OnItemClick() {
			@Override
			public void onClick(int position, TabItem item) {
				// A click selects at once and cancels the pending debounced change.
				selectTab(position);
				BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
			}
		});
		mMainTabGv.setAdapter(mMainTabAdapter);

		mUnSureSelectedIndex = DEFAULT_INDEX;
		mMainTabGv.setSelectedPosition(DEFAULT_INDEX);
		mMainTabGv.setItemSpacing(getResources().getDimensionPixelOffset(R.dimen.dpw5));
		mMainTabAdapter.setSelectedPosition(DEFAULT_INDEX);
		mMainTabGv.requestFocus();
		mMainTabAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Records the focused tab, expands the head and restarts the 500 ms debounce.
				if (hasFocus) {
					mUnSureSelectedIndex = mMainTabGv.getSelectedPosition();
					showHeadIfNeed();
					BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
					BaseApp.gMainHandler.postDelayed(mChangeTabTask, 500);
				}
			}
		});
		// The pager is built after the tab grid and shown at the same default position.
		initFragmentPager();
		mViewPager.setCurrentItem(DEFAULT_INDEX);
	}

	/**
	 * Collapses the head: the cover becomes visible, the animation runs 1→0 and, if resumed, a
	 * hint toast appears 120 ms later. Returns true only when the state changed.
	 */
	@UiThread
	public boolean hideHeadIfNeed() {
		if (mHeadCover.getVisibility() != View.VISIBLE) {
			mHeadCover.setVisibility(View.VISIBLE);
            if (mLifeCycleManager.isResumed()) {
                BaseApp.runOnMainThreadDelayed(new Runnable() {
					@Override
					public void run() {
						TvToast.bottomText(getString(R.string.press_back_to_top));
					}
				}, 120);
            }
			mHeadAnim.start();
			return true;
		}
		return false;
	}

	/**
	 * Inverse of hideHeadIfNeed: it hides the cover, lets the current page reset its head state
	 * and reverses the animation back to 1. Returns false when the head is already expanded.
	 */
	public boolean showHeadIfNeed() {
		if (mHeadCover.getVisibility() != View.VISIBLE) {
			return false;
		}
		mHeadCover.setVisibility(View.GONE);

		Fragment current = getFragment(mViewPager.getCurrentItem());
		if (current instanceof ContentViewHolder) {
			ContentViewHolder holder = (ContentViewHolder) current;
			holder.resetHeadState();
		}
		mHeadAnim.reverse();
		return true;
	}

	/**
	 * Clears both lists and restarts from the defaults. refreshTabList only appends, so it has to
	 * be called before refreshTabList.
	 */
	private void resetTabToDefault() {
		mOtherList.clear();
		mTabList.clear();
		mTabList.addAll(DEFAULT_TAB_NAMES);
        DEFAULT_INDEX = mTabList.indexOf(TabConfig.TAB_RECOMMEND);
		DEFAULT_INDEX = DEFAULT_INDEX < 0 ? 0 : DEFAULT_INDEX;
	}

	/**
	 * An empty or null list leaves only the defaults and does not update the top layout's nav
	 * list. A longer list is cut to its first ten: 14 games give 10 tabs.
	 */
	private void refreshTabList(List<GameFixInfo> gameInfoList) {
		if (gameInfoList == null || gameInfoList.size() == 0) {
			mMainTabAdapter.setItems(mTabList);
			return;
		}
		if (gameInfoList.size() > 10) {
			mOtherList.addAll(gameInfoList.subList(0, 10));
		} else {
			mOtherList.addAll(gameInfoList);
		}
		for (GameFixInfo info : mOtherList) {
			mTabList.add(new TabItem(info.iGameId, info.sGameFullName, info.sSkipUrl, info.sImageUrl, null));
		}
		mMainTabAdapter.setItems(mTabList);
		mTopLayoutController.setNavList(mOtherList);
	}

	private void initFragmentPager() {
		mPagerAdapter = new MainPagerAdapter2(getSupportFragmentManager());
		// A non-focusable pager keeps D-pad focus on the tabs or the page content.
		mViewPager.setFocusable(false);
		mViewPager.setAdapter(mPagerAdapter);
	}

	@NonNull
	private List<TabItem> getPageItems() {
		return mTabList;
	}

	private void updateFragment() {
		mPagerAdapter.setItem(getPageItems());
		mPagerAdapter.notifyDataSetChanged();
		// After a rebuild the selection returns to the default tab; bindView may then move it to
		// the remembered game.
		selectTab(DEFAULT_INDEX);
	}

	private void selectTab(int selectedIndex) {
		// Out-of-range indexes are ignored, as are calls after destroy or while finishing.
		if (selectedIndex < 0 || selectedIndex >= mMainTabAdapter.getItemCount() || isActivityDestroyed() || isFinishing()) {
			return;
		}
		mMainTabGv.setSelectedPosition(selectedIndex);
		mMainTabAdapter.setSelectedPosition(selectedIndex);

        if (TVHelper.isSpecialModel()){
            switch (selectedIndex) {
                case 0:
                    Report.event("Click/Nav/EventLive");
                    break;
                case 1:
                    Report.event("Click/Nav/EventVideo");
                    break;
                default:
                    if (selectedIndex - DEFAULT_TAB_NAMES.size() < mOtherList.size()) {
                        GameFixInfo gameFixInfo = mOtherList.get(selectedIndex - (mTabList.size() - mOtherList.size()));
                        Report.event("Click/Nav/Category/" + (selectedIndex - (mTabList.size() - mOtherList.size()) + 1), gameFixInfo.sGameFullName);
                    }
                    break;
            }
        }else {
            switch (selectedIndex) {
                case 0:
                    Report.event("Click/Nav/Classification");
                    break;
                case 1:
                    Report.event("Click/Nav/Subscription");
                    break;
                case 2:
                    Report.event("Click/Nav/Home");
                    break;
                default:
                    // With new recommend on, position 3 is the history tab and reports nothing. A
                    // game tab stores mSelectedGame, which bindView uses to restore it, and
                    // reports a 1-based number: with 3 defaults and 4 games, index 5 is game 2 and
                    // event ".../3".
                    if (!TVHelper.isNewRecommond() || selectedIndex != 3) {
                        int index = selectedIndex - DEFAULT_TAB_NAMES.size();
                        if (index >= 0 && index < mOtherList.size()) {
                            mSelectedGame = mOtherList.get(selectedIndex - (mTabList.size() - mOtherList.size()));
                            Report.event("Click/Nav/Category/" + (selectedIndex - (mTabList.size() - mOtherList.size()) + 1), mSelectedGame.sGameFullName);
                        }
                    }
                    break;
            }
        }
		// 相邻页平滑切换，其余直接跳转
		final int diff = mViewPager.getCurrentItem() - selectedIndex;
		if (diff + 1 == 0 || diff - 1 == 0) {
			mViewPager.setCurrentItem(selectedIndex);
		} else {
			mViewPager.setCurrentItem(selectedIndex, false);
		}
	}


	private void selectTab(String tabText) {
		if (TextUtils.isEmpty(tabText)) {
			return;
		}
	}

	@Override
	protected int getMessageLifeCycle() {
		return 5;
	}

	private void sendGetAppInfoRequest() {
		ServiceRepository.instance().getService(IHomeModule.class).queryRecommendAppInfo();
	}

	/**
	 * Notice fields are read by position: 0 and 1 are the dialog content, 2 is an expiry in epoch
	 * seconds, and 3 is the key of the stored preference. The notice shows only before expiry and
	 * while that preference is false.
	 */
	private void checkNotice() {
		String noticeInfo[] = ServiceRepository.instance().getService(IDynamicConfigModule.class).getNoticeInfo();
		if (noticeInfo != null && noticeInfo[2] != null && noticeInfo[3] != null) {
			long nowTimes = System.currentTimeMillis() / 1000;
			if (nowTimes <= Integer.valueOf(noticeInfo[2]) && !PreferenceUtils.getNoticeWeight(noticeInfo[3])) {
				TvNoticeDialog noticeDialog = new TvNoticeDialog(this, noticeInfo[3]);
				noticeDialog.setDialogContent(noticeInfo[0], noticeInfo[1]);
				noticeDialog.show();
			}
		}
	}

	/**
	 * Looks up the page at DEFAULT_INDEX by the tag the pager adapter gives it. It returns a
	 * player only when that page is a RecommendFragment, so special models, with no recommend tab,
	 * get null.
	 */
	@Override
	public TvPlayerView getPlayerView() {
		Fragment tmp = getSupportFragmentManager().findFragmentByTag(mPagerAdapter.makeFragmentName(mViewPager.getId(), mPagerAdapter.getItemId(DEFAULT_INDEX)));
		if (tmp instanceof RecommendFragment) {
			RecommendFragment fragment = (RecommendFragment) tmp;
			return fragment.getPlayerView();
		}
		return null;
	}

	@Override
	public boolean enableFocusBorder() {
		return false;
	}

	/**
	 * Returns null when the pager has not yet created the page at that index.
	 */
	private Fragment getFragment(int index) {
		long id = mPagerAdapter.getItemId(index);
		return getSupportFragmentManager().findFragmentByTag(mPagerAdapter.makeFragmentName(mViewPager.getId(), id));
	}

	/**
	 * Implemented by pages that take part in the head and focus flow: getContent receives focus
	 * moving down from the tabs, and resetHeadState runs when the head expands.
	 */
	public interface ContentViewHolder {
		View getContent();
		void resetHeadState();
	}
}
