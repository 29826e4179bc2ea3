/*
 * Runs the TV home screen, a view pager of four tab fragments with matching bottom tab views that
 * also steer which view holds focus. On first creation it may show a one-time splash; when no
 * splash is shown it schedules a delayed channel-info check right away. Login events update the
 * user photo and, on the first such event, pick the starting tab. Upgrade events are listened to
 * only between onResume and onPause. A business event can also trigger a log upload, gated on
 * Wi-Fi and the requested network level.
 */
package com.duowan.kiwitv.tv.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.simpleactivity.SplashWidget;
import com.duowan.kiwitv.tv.dialog.TVExitDialogFragment;
import com.duowan.kiwitv.tv.fragment.TVTabGameFragment;
import com.duowan.kiwitv.tv.fragment.TVTabLivingFragment;
import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;
import com.duowan.kiwitv.tv.fragment.TVTabRecommendFragment;
import com.duowan.kiwitv.tv.indicator.TabPageIndicator;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ryxq.AppGlobals;
import ryxq.ValueEvent;
import ryxq.EventSubscriber;
import ryxq.Logger;
import ryxq.WifiUtils;
import ryxq.AppProperties;
import ryxq.SplashConfig;
import ryxq.SplashManager;
import ryxq.DensityUtil;
import ryxq.KW;
import ryxq.LogUploader;
import ryxq.CheckChannelInfoRunnable;
import ryxq.SplashHandler;
import ryxq.SplashClickListener;
import ryxq.HomeTabReselectedListener;
import ryxq.DialogHelper;
import ryxq.LoginEvents;
import ryxq.FocusManager;
import ryxq.BizEventHandler;

public class TVHomeActivity extends TVViewPageActivity<TVHomeActivity.HomeTab> {
	/**
	 * Caches one fragment per position so createFragment builds each tab's fragment only once.
	 */
	private Map<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();
	private ViewPager mViewPager;
	private TabPageIndicator mIndicator;
	public Activity mActivity = null;
	/**
	 * Filled by createBottomTabView; configurePage and onPageSelected read it to pick focus
	 * targets.
	 */
	private Map<Integer, View> mTabViewMap = new HashMap<Integer, View>();
	/**
	 * Cleared on the first check, so the splash is considered at most once per activity instance.
	 */
	private boolean mNeedShowSplash = true;
	/**
	 * Set after the first login-state event, so the automatic tab choice happens only once.
	 */
	private boolean mFirstLogIn = false;
	private ImageView mUserLogin;

	public static class HomeTab implements TVViewPageActivity.PageTitled {
		private final String title;

		public HomeTab(String title) {
			this.title = title;
		}

		@Override
		public String getTitle() {
			return title;
		}
	}

	/**
	 * Posted by scheduleChannelInfoCheck after a 1000 ms delay.
	 */
	private Runnable mCheckChannelInfo = new CheckChannelInfoRunnable(this);

	/**
	 * Public static entry point to the private scheduleChannelInfoCheck.
	 */
	public static void triggerChannelInfoCheck(TVHomeActivity activity) {
		activity.scheduleChannelInfoCheck();
	}


    private Handler mSplashhandler = new SplashHandler(this);
    
	/**
	 * Returns true only when a splash is actually shown; initViews then skips its own scheduling
	 * of the channel-info check.
	 */
	private boolean showSplashIfNeeded() {
		boolean bValid = false;
		// Both flags are cleared before validity is checked, so an invalid splash is not retried
		// later either.
		if (mNeedShowSplash && AppProperties.showSplash.get()) {
			mNeedShowSplash = false;
			AppProperties.showSplash.set(false);
			SplashConfig.SplashInfo splash = SplashManager.getSplash();
			if (isSplashValid(splash)) {
				bValid = true;
				SplashWidget splashWidget = new SplashWidget(this, mSplashhandler);
				// isSplashValid has already ensured the byte array is non-null and non-empty.
				splashWidget.setImage(BitmapFactory.decodeByteArray(splash.imageData, 0, splash.imageData.length));
				splashWidget.setSkipable(splash.skipable);
				splashWidget.setSplashDurationInSecond(splash.durationInSecond);
				splashWidget.setOnclickListener(new SplashClickListener(this,splash,splashWidget));
				Logger.info(TAG, "splash-info - showSplash start to show.");
				splashWidget.show();
			}
			Logger.info(TAG, "splash-info - showSplash quit function.");
		} else {
			Logger.info(TAG, "splash-info - showSplash no need to show splash.");
		}
		return bValid;
	}





    private boolean isSplashValid(SplashConfig.SplashInfo splash) {
        // A splash with a zero duration or an empty image, e.g. durationInSecond 0, is rejected.
        return splash != null && splash.imageData != null && splash.imageData.length > 0 && splash.durationInSecond > 0;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_home);
		mActivity = this;
		initViews();
	}

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.home_vp);
		mIndicator = (TabPageIndicator) findViewById(R.id.home_tab);
		mUserLogin = (ImageView) findViewById(R.id.user_photo_iv);
		bindPager(mIndicator, mViewPager);
		// Each string becomes one tab in array order, and that order must match the positions in
		// createFragment's switch.
		String[] tabArrays = getResources().getStringArray(R.array.home_tab_array);
		List<HomeTab> filters = new ArrayList<TVHomeActivity.HomeTab>();
		for (int i = 0; i < tabArrays.length; i++) {
			filters.add(new HomeTab(tabArrays[i]));
		}
		setPages(filters);
		mIndicator.setOnTabReselectedListener(new HomeTabReselectedListener(this));
		if(!showSplashIfNeeded()){
			scheduleChannelInfoCheck();
		}
	}

	private void scheduleChannelInfoCheck() {
		KiwiApplication.runAsyncDelayed(mCheckChannelInfo, 1000l);
	}


	@Override
	protected Fragment createFragment(int position) {
		// Positions 0 to 3 map to the four tab fragments; any other position returns null and
		// caches nothing.
		Fragment fragment = mFragmentMap.get(position);
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = new TVTabMyRecordFragment();
				break;
			case 1:
				fragment = new TVTabRecommendFragment();
				break;
			case 2:
				fragment = new TVTabLivingFragment();
				break;
			case 3:
				fragment = new TVTabGameFragment();
				break;
			default:
				return null;
			}
			mFragmentMap.put(position, fragment);
		}
		return fragment;
	}

	@Override
	protected View getPageView(int position) {
		return createBottomTabView(position);
	}

	@Override
	protected void configurePage(int position, CharSequence title, View view) {
		final TextView txv = (TextView) view.findViewById(R.id.bottom_tab_tv);
		txv.setText(title);
		// Only tab 1 is made the bottom-tab focus view here, and it takes focus only if it is
		// visible.
		if (position == 1) {
			View tab = mTabViewMap.get(1);
			if (null != tab) {
				Logger.info(TAG, "focus-info current focus:" + tab);
				if (tab.getVisibility() == View.VISIBLE) {
					FocusManager.getInstance().requestFocus(tab);
				}
				FocusManager.getInstance().setFocusView(FocusManager.HOME_BOTTOM_TAB, tab);
			}
		}
	}

	@NonNull
	private View createBottomTabView(int position) {
		final View view = LayoutInflater.from(this).inflate(R.layout.tv_home_bottom_tab, null);
		mTabViewMap.put(position, view);
		View divider = view.findViewById(R.id.bottom_tab_divider);
		if (position == 0) {
			// Only the first tab gets 8 dp of right padding and a visible divider.
			view.setPadding(0, 0, DensityUtil.dpToPx(this, 8.0f), 0);
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onBackPressed() {
		// Back opens the exit dialog instead of finishing the activity.
		DialogHelper.show(this, new TVExitDialogFragment(), "exitDialog");
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		View view = mTabViewMap.get(position);
		if (view != null) {
			FocusManager.getInstance().setFocusView(FocusManager.HOME_BOTTOM_TAB, view);
		}
		Logger.info(TAG, "focus-info channel-bar - onPageSelected, index:" + position + ", view:" + view.getTag());
		// The user photo's selected state mirrors whether tab 0 is the current page.
		if (position == 0) {
			mUserLogin.setSelected(true);
		} else {
			if (mUserLogin.isSelected()) {
				mUserLogin.setSelected(false);
			}
		}
	}
	
	@EventSubscriber(tag = "yyPortrait", executor = 1)
    public void onPortrait(ValueEvent<Bitmap> data) {
        // Reads the login state from YY rather than from the event payload.
        setLoginPhoto(YY.isLoggedIn());
    }

	/**
	 * 设置登陆头像
	 */
	private void setLoginPhoto(boolean isLogin) {
		if (isLogin) {
			KW.showUserPortrait(mUserLogin);
		} else {
			mUserLogin.setImageResource(R.drawable.me_photo_login_selector);
		}
	}

	@EventSubscriber
	public void onLogStateChange(LoginEvents.LoginStateChanged event) {
		setLoginPhoto(event.loggedIn);
		// On the first event, a logged-in user lands on tab 0 or tab 1 according to
		// AppGlobals.shouldSelectRecordTab. A logged-out user keeps the current tab, but the flag
		// is still set.
		if (!mFirstLogIn) {
			if (event.loggedIn) {
				if (AppGlobals.shouldSelectRecordTab()) {
					mIndicator.setCurrentItem(0);
				} else {
					mIndicator.setCurrentItem(1);
				}
			}
			mFirstLogIn = true;
		}
		Logger.info(TAG, "Luzy Log info: " + event.loggedIn);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
        // Registering here and unregistering in onPause means upgrade events are handled only
        // while the activity is resumed.
        registerUpgradeEvents();
		super.onResume();
		if (KW.showForceUpgradeIfNeed(this)) {
		    Logger.info("ShowUpgradeDialog", "TVHomeActivity -> onResume -> KW.showForceUpgradeIfNeed");
		}
	}


	@Override
	protected void onPause() {
        unregisterUpgradeEvents();
		super.onPause();
	}
	
    private void registerUpgradeEvents() {
        Logger.info("UpgradeDialog", "register");
        // Handlers are bound by method-name strings, so renaming onRequestShowUpgradeDialog or
        // onUpgradeIgnore stops their delivery.
        Event_Axn.RequestShowUpgradeDialog.register(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.register(this, "onUpgradeIgnore");
    }

    private void unregisterUpgradeEvents() {
        Logger.info("UpgradeDialog", "unregister");
        Event_Axn.RequestShowUpgradeDialog.unregister(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.unregister(this, "onUpgradeIgnore");
    }

    public void onRequestShowUpgradeDialog() {
        Logger.info("ShowUpgradeDialog", "TVHomeActivity -> onRequestShowUpgradeDialog");
        UpgradeDialog.showInstance(this);
    }

    public void onUpgradeIgnore() {
        // Ignoring the upgrade quits the app only when the upgrade module requires a forced
        // upgrade.
        if (YService.getInstance().getBizModel(UpgradeModule.class).needForceUpgrade()) {
            KW.quitApp();
        }
    }
	
	@Override
	protected void onDestroy() {
	    mIndicator.removeAll();
		super.onDestroy();
	}
    
    @BizEventHandler(event = Event_Biz.UploadLog, mainThread = true)
    public void onUploadLog(Integer iLogType, Integer iServerType, Integer iUploadNetLevel, Integer iNetworkType) {
        boolean bWifiActive = WifiUtils.isWifiActive(AppGlobals.context);
        // Upload is skipped only when Wi-Fi is inactive and the level is 0; for example, level 1
        // without Wi-Fi still uploads.
        if (bWifiActive == false && iUploadNetLevel == 0) {
            Logger.info("onUploadLog", "isWifiActive:" + bWifiActive + ", iUploadNetLevel:" + iUploadNetLevel);
            return;
        }
        LogUploader.upload(this, "", LogUploader.DEFAULT_TYPE);
    }
}
