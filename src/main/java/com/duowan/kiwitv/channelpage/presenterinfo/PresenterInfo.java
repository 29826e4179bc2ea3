/*
 * Shows the presenter's avatar, name and sub-channel name, which arrive through property-bound
 * setters, along with a web homepage and a fans button. onViewCreated configures the web view and
 * the button, then registers a global layout listener that calls back into adjustHomepageLayout
 * through the static entry points, so the homepage is sized once views are measured. A nonzero
 * presenter uid starts an HTTP request for the presenter detail, and its callback receives this
 * fragment and the URL. Selecting this page in the message tab sends a click-through report when
 * the fans button is enabled.
 */
package com.duowan.kiwitv.channelpage.presenterinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.http.HttpClient;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.messagetab.MessageTab;
import com.duowan.kiwitv.channelpage.widgets.view.TitleScrollView;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import ryxq.ConfigManager;
import ryxq.ContentLayout;
import ryxq.Logger;
import ryxq.ScreenUtils;
import ryxq.UrlConstants;
import ryxq.AxnEventHandler;
import ryxq.FansCoilClickListener;
import ryxq.GlobalLayoutListener;
import ryxq.HomepageWebViewClient;
import ryxq.DetailResponseCallback;
import ryxq.CtrReporter;
import ryxq.PropertyBinding;
import ryxq.GameItemBinder;
import ryxq.LazyView;

@ContentLayout(R.layout.channelpage_presenter_info_page)
public class PresenterInfo extends KiwiFragment {
    private static final String TAG = "PresenterInfoPage";

    /**
     * The uid is appended directly: uid 123 gives this prefix followed by 123.
     */
    private static final String Presenter_Detail = UrlConstants.BASE_URL + "/anchor/detail/";
    private static final String Json_Root = "data";
    private static final String Json_Detail = "content";
    private LazyView<ImageView> mPresenterAvatar;
    private LazyView<TextView> mPresenterName;
    private LazyView<TextView> mChannelName;
    private LazyView<Button> mFansCoil;
    private LazyView<WebView> mHomepage;

    /**
     * Created only when the fans button is enabled in config, so null means no click-through
     * report is sent.
     */
    private CtrReporter mFansCTRReport = null;

    private int mPresenterUid = 0;
    private boolean mHasFansCoil = false;

    // Entry points used by the listener classes
    public static LazyView getHomepage(PresenterInfo info) {
        return info.mHomepage;
    }

    public static void applyHomepageLayout(PresenterInfo info, View view) {
        info.adjustHomepageLayout(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFansCoil();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @PropertyBinding(value = Property.SpeakerPortrait)
    public void onSpeakerPortrait(String portrait) {
        Logger.debug(TAG, "onSpeakerPortrait: %s", portrait);
        // The literal kiwi_default marks the default portrait: it is stored as the view's tag and
        // a bundled placeholder image is shown instead of loading one.
        if ("kiwi_default".equals(portrait)) {
            mPresenterAvatar.get().setTag(portrait);
            mPresenterAvatar.get().setImageResource(R.drawable.icon_portrait_loading);
        } else {
            GameItemBinder.load(portrait, mPresenterAvatar.get());
        }
    }

    @PropertyBinding(value = Property.SpeakerName)
    public void onSpeakerNameChanged(String name) {
        mPresenterName.get().setText(name);
    }

    @PropertyBinding(value = Property.SubChannelName)
    public void setSubChannelName(String channelName) {
        mChannelName.get().setText(channelName);
    }

    @PropertyBinding(value = Property.PresenterUid)
    public void onPresenterUidChanged(Integer uid) {
        // Zero is ignored, so no request is made until a real uid arrives; unboxing means a null
        // value throws here.
        if (uid.intValue() != 0) {
            loadPresenterDetail(uid.intValue());
        }
    }

    @AxnEventHandler(value = Event_Axn.MessageTabSelected)
    public void onMessageTabSelected(Integer selectedPos) {
        // Sends one report for each selection of the presenter info page.
        if (selectedPos.intValue() == MessageTab.KPresenterInfoPage) {
            if (mFansCTRReport != null) {
                mFansCTRReport.report();
            }
        }
    }

    private void setupFansCoil() {
        // The web view gets its client and settings before the layout listener is registered, so
        // they are in place before sizing.
        setupWebView();

        mFansCoil.get().setOnClickListener(new FansCoilClickListener(this));

        // When disabled, the button is hidden but keeps its click listener, and no reporter is
        // created.
        if (!ConfigManager.getInstance().isFansCoilEnabled()) {
            mFansCoil.get().setVisibility(View.GONE);
        } else {
            mFansCTRReport = new CtrReporter("10160");
        }

        getView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    private void setupWebView() {
        mHomepage.get().setWebViewClient(new HomepageWebViewClient(this));
        mHomepage.get().getSettings().setLoadWithOverviewMode(true);
        mHomepage.get().getSettings().setUseWideViewPort(true);
        // TEXT_AUTOSIZING exists from API 19, so older versions, and any exception while setting
        // it, fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                mHomepage.get().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                mHomepage.get().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        } else {
            mHomepage.get().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mHomepage.get().getSettings().setJavaScriptEnabled(true);
    }

    private void adjustHomepageLayout(View root) {
        TitleScrollView layout = (TitleScrollView) root;
        if (layout != null) {
            // The title height starts at 1dp in pixels multiplied by the layout's getShowDividers
            // value. It then adds the measured heights of the fans button and, if present, the
            // presenter container: a 2px unit, a value of 1, a 96px button and a 200px container
            // give 298.
            int height = ScreenUtils.dip2px(getActivity(), 1.0F);
            height *= layout.getShowDividers();

            height += mFansCoil.get().getMeasuredHeight();
            View peinfo = layout.findViewById(R.id.present_container);
            if (peinfo != null) {
                height += peinfo.getMeasuredHeight();
            }
            layout.setTitleHeightInfo(height);
            layout.setContent(mHomepage.get());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHomepage.get().getLayoutParams();
            // The weight check makes this run once: after the first pass the homepage has a fixed
            // height equal to the root's measured height and weight 0, so later layout passes skip
            // it.
            if (params != null && 0.f != params.weight) {
                params.height = root.getMeasuredHeight();
                params.weight = 0.f;
                mHomepage.get().setLayoutParams(params);
            }
        }
    }

    private void loadPresenterDetail(int uid) {
        String detailUrl = Presenter_Detail + uid;
        Logger.debug(TAG, "url " + detailUrl);

        // The request completes asynchronously; the callback receives the URL as well as this
        // fragment.
        HttpClient.get(detailUrl, new DetailResponseCallback(this, detailUrl));
    }
}
