/*
 * Hosts one React fragment under a native title bar whose look is set from intent extras and can
 * later be changed by React callbacks. onCreate refreshes the shared screen sizes, builds the bar
 * and the loading, error and content containers, and shows loading. It then takes the fragment
 * from ReactMapManager by key, or from the container if one is already attached. It wires in a
 * controller delegate and a load listener, and adds the fragment only if the container is empty.
 * After that, load events switch which container is visible, and the NavigationBar callbacks
 * restyle the bar on the UI thread.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.util.FP;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.utils.ReactColorHelper;
import com.duowan.hybrid.react.utils.ReactHelper;
import com.duowan.hybrid.react.utils.ReactMapManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.kiwi.hyreact.impl.R;
import com.dallevex.kiwi.hyreact.impl.controller.Callback;
import com.dallevex.kiwi.hyreact.impl.controller.ReactPageController;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Container for a React fragment
 * @see HYReactFragment
 */
public class HYReactActivity extends BaseActivity {

    /**
     * Intent extra holding the long key under which the fragment was stored in ReactMapManager
     * before this activity was started.
     */
    public static final String KEY_EXTRA_FRAGMENT_KEY = "rn_act_frag_key";
    private static final String TAG = "HYReactActivity";

    /**
     * Title bar views, all looked up in initReactActionBar; initReactActionBarIcon and the
     * callbacks below rely on that lookup having run.
     */
    private View mActionBarBackground;
    private TextView mTitleView;
    private ImageView mIbtnBack;
    private ImageView mIbtnMore;
    private ImageView mIbtnShare;
    private View mDivider;

    /**
     * Three stacked containers; showLoading, showContent and showError each make exactly one of
     * them visible and hide the other two.
     */
    private FrameLayout mContentContainer;
    private FrameLayout mLoadingContainer;
    private FrameLayout mErrorContainer;


    /**
     * Maps the fragment's three load stages onto the container switches, so the activity shows the
     * spinner, the page or the error view without knowing how loading works.
     */
    private OnReactLoadListener mOnReactLoadListener = new OnReactLoadListener() {
        @Override
        public void onLoadStart(){
            showLoading();
        }

        @Override
        public void onLoadFinished(){
            showContent();
        }

        @Override
        public void onLoadError(){
            showError();
        }
    };

    /**
     * Passes controller arguments from the fragment to ReactPageController against this activity.
     * The activity is held only weakly, so holding the delegate does not keep the activity
     * reachable.
     */
    private static class ActivityControllerDelegate implements HYReactFragment.IControllerDelegate {

        private WeakReference<Activity> mActivityWeakRef;

        ActivityControllerDelegate(Activity activity) {
            this.mActivityWeakRef = new WeakReference<>(activity);
        }

        /**
         * Returns false when the activity has already been collected; otherwise it returns
         * whatever invokeCallback reports.
         */
        @Override
        public boolean process(ReactPageController.Argument argument) {
            boolean isSucceed = false;
            if (mActivityWeakRef != null) {
                Activity activity = mActivityWeakRef.get();
                if (activity != null) {
                    isSucceed = ReactPageController.invokeCallback(activity, argument);
                }
            }
            return isSucceed;
        }
    }

    /**
     * Created at field initialisation with this activity; handed to the fragment in onCreate.
     */
    private HYReactFragment.IControllerDelegate mControllerDelegate = new ActivityControllerDelegate(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the process-wide screen sizes kept in ArkValue before any layout uses them.
        ArkValue.updateScreenValue(this);
        ReactLog.debug("UpdateScreenValue", "updated from HYReactActivity onCreate(), " +
                "gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d", ArkValue.gLongSide, ArkValue.gShortSide, ArkValue.gScreenWidth, ArkValue.gScreenHeight);
        fixBugTransition();
        // requestWindowFeature must run before setContentView, or Android throws; the layout
        // supplies its own bar instead of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hy_react);
        // Must run before showLoading and before any listener call, because it assigns the
        // container fields those methods dereference.
        initReactContent();
        Fragment fragment = null;
        Bundle bundle = getIntent().getExtras();

        //显示loading动画
        showLoading();

        // The presence check is needed because getLong returns 0 for a missing key, which would
        // then be looked up as a real key.
        if (null != bundle && null != bundle.get(KEY_EXTRA_FRAGMENT_KEY)) {
            long fragmentKey = bundle.getLong(KEY_EXTRA_FRAGMENT_KEY);
            fragment = ReactMapManager.get().getFragment(fragmentKey);
        }

        // A fragment already in the container, such as one restored by the framework after
        // recreation, takes priority over the one from the map.
        if (null != getFragmentManager() && null != getFragmentManager().findFragmentById(R.id.hy_react_fragment_container)) {
            fragment = getFragmentManager().findFragmentById(R.id.hy_react_fragment_container);
        }

        // With no fragment, the error view stays up and no listener is attached, so nothing will
        // ever switch it back to content.
        if (null == fragment) {
            showError();
            ReactLog.error(TAG, "fragment is null");
            return;
        }

        // The delegate and listener are set on every start, including on a restored fragment,
        // because a new activity instance has new ones.
        if (fragment instanceof HYReactFragment) {
            ((HYReactFragment) fragment).setControllerDelegate(mControllerDelegate);
            ((HYReactFragment) fragment).setOnReactLoadListener(mOnReactLoadListener);
        }
        // Adds only when the container is empty, so a restored fragment is not added a second
        // time.
        if (null != getFragmentManager() && null == getFragmentManager().findFragmentById(R.id.hy_react_fragment_container)) {
            // 容器中还没有fragment时才添加
            getFragmentManager().beginTransaction().add(R.id.hy_react_fragment_container, fragment).commit();
        }
    }

    /**
     * Only configuration changes that the activity handles itself arrive here, so the shared
     * screen values must be refreshed here too.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ArkValue.updateScreenValue(this);
        ReactLog.debug("UpdateScreenValue", "update from HYReactActivity onConfigurationChanged(), " +
                "gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d", ArkValue.gLongSide, ArkValue.gShortSide, ArkValue.gScreenWidth, ArkValue.gScreenHeight);
    }

    /**
     * Returns null when the container holds no fragment or a fragment of another type, for example
     * when onCreate gave up early.
     */
    @Nullable
    private HYReactFragment getReactFragment() {
        if (null != getFragmentManager() && null != getFragmentManager().findFragmentById(R.id.hy_react_fragment_container)) {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.hy_react_fragment_container);
            if (fragment instanceof HYReactFragment) {
                return (HYReactFragment) fragment;
            }
        }
        return null;
    }

    private void initReactContent() {
        Intent intent = getIntent();
        // All three flags default to false, giving a visible opaque bar with the share button left
        // to showShareButton.
        boolean hideBar = intent.getBooleanExtra(IReactConstants.EXTRA_HIDE_BAR, false);
        boolean barTranslucent = intent.getBooleanExtra(IReactConstants.EXTRA_BAR_TRANSLUCENT, false);
        boolean hideShareButton = intent.getBooleanExtra(IReactConstants.EXTRA_HIDE_SHARE, false);

        mContentContainer = (FrameLayout) findViewById(R.id.hy_react_fragment_container);
        createLoadingView();
        createErrorView();

        // 为标题栏留出空间
        if (!hideBar && !barTranslucent) {
            // Example: hideBar=false and barTranslucent=false push the content down by
            // actionbar_height; in every other case the content fills the parent and lies under
            // the bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            mContentContainer.setLayoutParams(params);
        }

        initReactActionBar();
        // Runs after initReactActionBar, because it restyles the views that method looked up.
        initReactActionBarIcon(hideBar, barTranslucent, hideShareButton);

        String title = intent.getStringExtra(IReactConstants.EXTRA_TITLE);
        // The extra title replaces the activity title set in initReactActionBar only when it is
        // non-empty.
        setReactTitle(title);
    }

    private void createLoadingView(){
        mLoadingContainer = (FrameLayout) findViewById(R.id.hy_react_loading_container);
        HYReact.getReactViewCreator().createLoadingView(mLoadingContainer);
    }

    private void createErrorView(){
        mErrorContainer = (FrameLayout) findViewById(R.id.hy_react_error_container);
        HYReact.getReactViewCreator().createErrorView(mErrorContainer);
    }

    private void showLoading(){
        mErrorContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.GONE);
    }

    private void showContent(){
        mErrorContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    private void showError(){
        mErrorContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.GONE);
    }

    /**
     * Null or empty titles are ignored, so the earlier text stays.
     */
    private void setReactTitle(String title) {
        if (!TextUtils.isEmpty(title) && mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    private void initReactActionBar() {
        View view = findViewById(R.id.actionbar_layout);
        mActionBarBackground = view.findViewById(R.id.actionbar_background);
        mTitleView = (TextView) view.findViewById(R.id.actionbar_title);
        mTitleView.setText(getTitle());

        mIbtnBack = (ImageView) view.findViewById(R.id.actionbar_back);
        // canBack() decides once at creation; setupBackButton can later change visibility but not
        // restore GONE.
        mIbtnBack.setVisibility(canBack() ? View.VISIBLE : View.GONE);
        mIbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClick(v);
            }
        });

        mDivider = view.findViewById(R.id.actionbar_divider);
        mIbtnShare = (ImageView) view.findViewById(R.id.ibtn_share);
        // showShareButton returns false here, so the button is GONE and has no listener unless a
        // subclass overrides it.
        if (showShareButton()) {
            mIbtnShare.setVisibility(View.VISIBLE);
            mIbtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareButtonClick(v);
                }
            });
        } else {
            mIbtnShare.setVisibility(View.GONE);
        }

        mIbtnMore = (ImageView) view.findViewById(R.id.ibtn_more);
        // By default only debuggable builds get the more button, and only then is a click listener
        // attached.
        mIbtnMore.setVisibility(showMoreButton() ? View.VISIBLE : View.GONE);
        if (showMoreButton()) {
            mIbtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreButtonClick(v);
                }
            });
        }
    }

    /**
     * hideBar makes the bar invisible by zero alpha and transparent colours. barTranslucent does
     * the same but keeps the back and share buttons. hideShareButton only matters when the bar is
     * not hidden. The 0x00FFFFFF colour has a zero alpha byte, so the background is fully
     * transparent.
     */
    private void initReactActionBarIcon(boolean hideBar, boolean barTranslucent, boolean hideShareButton) {
        if (hideBar) {
            mActionBarBackground.setBackgroundColor(0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mIbtnBack.setAlpha(0f);
            mIbtnShare.setAlpha(0f);
            mDivider.setVisibility(View.INVISIBLE);
            // Overrides the visibility set from showMoreButton, so even debuggable builds lose the
            // more button here.
            mIbtnMore.setVisibility(View.INVISIBLE);
        } else {
            if (barTranslucent) {
                mActionBarBackground.setBackgroundColor(0x00FFFFFF);
                mTitleView.setTextColor(Color.TRANSPARENT);
                mDivider.setVisibility(View.INVISIBLE);
                mIbtnMore.setVisibility(View.INVISIBLE);
            }
            if (hideShareButton) {
                mIbtnShare.setAlpha(0f);
            }
        }
    }

    /**
     * 是否显示更多按钮
     */
    protected boolean showMoreButton(){
        //只在内测版本中显示更多按钮
        return ArkValue.debuggable();
    }

    /**
     * 是否显示分享按钮
     */
    protected boolean showShareButton() {
        //默认不显示分享按钮
        return false;
    }

    /**
     * 点击更多按钮
     *
     * @param view 更多按钮
     */
    protected void onMoreButtonClick(View view) {
        // Skipped when no React fragment is attached.
        HYReactFragment reactFragment = getReactFragment();
        if(null != reactFragment){
            reactFragment.showMoreOptions();
        }
    }

    /**
     * 点击分享按钮
     *
     * @param view 分享按钮
     */
    protected void onShareButtonClick(View view) {
    }

    /**
     * 点击后退按钮
     *
     * @param view 后退按钮
     */
    protected void onBackButtonClick(View view) {
        finishActivity();
    }

    /**
     * Hides the keyboard first so it does not stay over the previous screen. If back handling
     * throws, the exception goes to crashIfDebug and finish() closes the activity directly.
     */
    private void finishActivity() {
        try {
            hideSoftKeyboard();
            onBackPressed();
        } catch (Exception e) {
            ArkUtils.crashIfDebug(e, "onOptionsItemSelected crashed");
            finish();
        }
    }

    protected void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view's token is used, so the keyboard is hidden whichever view currently
            // has focus; flag 0 means no extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Makes the drawables of SimpleDraweeView shared elements visible again
     * at the end of the exit shared element transition.
     */
    private void fixBugTransition() {
        // Registered on the exit transition. At the end of it, each SimpleDraweeView among the
        // shared elements has its drawable set visible again, with restart set to true.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                if (!FP.empty(sharedElements)) {
                    for (View view : sharedElements) {
                        if (view instanceof SimpleDraweeView) {
                            ((SimpleDraweeView) view).getDrawable().setVisible(true, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the React params map; missing keys fall back to the defaults passed in, not hidden
     * and Color.BLACK.
     */
    @Callback(func = "setupBackButton", module = "NavigationBar")
    public void setupBackButton(final ReadableMap params, Promise promise) {
        final boolean hidden = ReactHelper.safelyParseBoolean(params, "hidden", false);
        final int color = ReactHelper.safelyParseInt(params, "color", Color.BLACK);
        // View changes are posted with runOnUiThread so they run on the main thread whichever
        // thread calls this; on the main thread they run at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIbtnBack != null) {
                    // INVISIBLE keeps the button's space, so the title does not shift when the
                    // back button is hidden. The colour tints the icon and its derived alpha sets
                    // the view opacity.
                    mIbtnBack.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                    mIbtnBack.setColorFilter(color);
                    mIbtnBack.setAlpha(ReactColorHelper.alpha(color));
                }
            }
        });
    }

    /**
     * The text defaults to null, so a call with only a colour recolours the current title.
     */
    @Callback(func = "setupTitle", module = "NavigationBar")
    public void setupTitle(final ReadableMap params, Promise promise) {
        final String text = ReactHelper.safelyParseString(params, "text", null);
        final int color = ReactHelper.safelyParseInt(params, "color", Color.BLACK);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTitleView != null) {
                    // Empty text leaves the title unchanged, while the colour is still applied.
                    if (!TextUtils.isEmpty(text)) {
                        mTitleView.setText(text);
                    }
                    mTitleView.setTextColor(color);
                }
            }
        });
    }

    /**
     * The default is white. The colour fills the bar background, and its derived alpha also sets
     * the background view's opacity.
     */
    @Callback(func = "setupBar", module = "NavigationBar")
    public void setupBar(final ReadableMap params, Promise promise) {
        final int color = ReactHelper.safelyParseInt(params, "color", Color.WHITE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActionBarBackground != null) {
                    mActionBarBackground.setBackgroundColor(color);
                    mActionBarBackground.setAlpha(ReactColorHelper.alpha(color));
                    // The divider is hidden on every call, whatever colour is given.
                    if (mDivider != null) {
                        mDivider.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same handling as setupBackButton, applied to the share button; it can show the button even
     * when showShareButton is false, though no click listener is then attached.
     */
    @Callback(func = "setupShareButton", module = "NavigationBar")
    public void setupShareButton(final ReadableMap params, Promise promise) {
        final boolean hidden = ReactHelper.safelyParseBoolean(params, "hidden", false);
        final int color = ReactHelper.safelyParseInt(params, "color", Color.BLACK);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIbtnShare != null) {
                    mIbtnShare.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                    mIbtnShare.setColorFilter(color);
                    mIbtnShare.setAlpha(ReactColorHelper.alpha(color));
                }
            }
        });
    }

    @Callback(func = "setShareInfo", module = "RNShare")
    public void setShareInfo(final ReadableMap params){
    }
}
