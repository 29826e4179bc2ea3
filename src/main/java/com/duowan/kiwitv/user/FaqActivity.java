/*
 * Shows FAQ solution entries passed in the launching intent beside a WebView, and loads the
 * clicked entry's URL into the WebView. After the list is set, a posted runnable clicks the first
 * row, so a page loads without any input from the user. The WebView follows the activity
 * lifecycle: it is resumed and paused with the activity, then detached and destroyed in onDestroy.
 * D-pad left returns focus from the page to the list, because the WebViewClient hands that key
 * back to the activity.
 */
package com.duowan.kiwitv.user;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.FocusBorder;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.dynamicconfig.DynamicConfigModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.SolutionListAdapter;

import java.io.Serializable;
import java.util.List;

public class FaqActivity extends FragmentActivity {
    public static final String EXTRA_FAQ_LIST = "faq_list";
    public static final String EXTRA_NET_TYPE = "net_type";
    private TvRecyclerLayout mSolutionRv;
    private WebView mSolutionWv;
    private SolutionListAdapter mSolutionAdapter;
    /**
     * -1 means nothing is selected yet, so the first click on any row always loads a page.
     */
    private int mSelectedIndex = -1;
    /**
     * True between onResume and onPause; the WebViewClient callbacks read it.
     */
    private boolean mIsShow;


    private TvRecyclerLayout.OnItemClickListener<DynamicConfigModule.SolutionEntity> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<DynamicConfigModule.SolutionEntity>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, DynamicConfigModule.SolutionEntity solutionEntity, TvRecyclerAdapter.ViewHolder holder) {
            // Clicking the row that is already selected does not reload its page.
            if(mSelectedIndex != position) {
                mSolutionWv.loadUrl(solutionEntity.solutionUrl);
                mSelectedIndex = position;
                mSolutionAdapter.setSelectedPosition(mSelectedIndex);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_faq_activity);

        initView();
        initWebView();
        getSolutionList();

        FocusBorder border = new FocusBorder(this);
        border.attach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mSolutionWv != null) {
            mSolutionWv.onResume();
        }

        mIsShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSolutionWv != null) {
            mSolutionWv.onPause();
        }

        mIsShow = false;
    }

    @Override
    protected void onDestroy() {
        if (mSolutionWv != null) {
            // The WebView is detached from its parent before destroy so the view tree no longer
            // refers to a destroyed WebView.
            if (mSolutionWv.getParent() instanceof ViewGroup) {
                ((ViewGroup) mSolutionWv.getParent()).removeView(mSolutionWv);
            }
            mSolutionWv.destroy();
            // Nulled so the null checks in the lifecycle methods skip it after destruction.
            mSolutionWv = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // When the page has focus, left moves focus to the list and the event is reported as
        // handled; all other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mSolutionWv.hasFocus()) {
            mSolutionRv.requestFocus();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void initView() {
        mSolutionWv = findViewById(R.id.solution_wv);
        mSolutionRv = findViewById(R.id.solution_rv);
        mSolutionAdapter = new SolutionListAdapter(this);
        mSolutionRv.setAdapter(mSolutionAdapter, mOnItemClickListener);
    }

    private void initWebView() {
        mSolutionWv.setSaveEnabled(false);
        mSolutionWv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mSolutionWv.setVerticalScrollBarEnabled(false);
        mSolutionWv.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mSolutionWv.getSettings();
        // Appends a client marker to the default user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";kiwi_tv");
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Offline: fall back to cached pages
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            // The cache mode is chosen once, when the activity is created; it is not updated if
            // connectivity changes later.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mSolutionWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(!mIsShow) {
                    return;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(!mIsShow) {
                    return;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load that hits a certificate error, so such pages do not
                // show.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                // Returning true for a left key-down keeps the WebView from consuming it, so the
                // key reaches onKeyDown, which moves focus to the list.
                return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || super.shouldOverrideKeyEvent(view, event);
            }
        });
    }

    private void getSolutionList() {
        Serializable tmp = getIntent().getSerializableExtra(EXTRA_FAQ_LIST);
        // The extra must be a non-empty List; otherwise the list stays empty and no page is ever
        // loaded. The element type is not checked here.
        if(tmp != null && tmp instanceof List) {
            List list = (List)tmp;

            if(list != null && list.size() != 0) {
                mSolutionAdapter.setItems(list);
                // Posted so the list has laid out its rows first; if row 0 still has no view, no
                // entry is selected automatically.
                mSolutionRv.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mSolutionRv.getLayoutManager().findViewByPosition(0) != null) {
                            mSolutionRv.getLayoutManager().findViewByPosition(0).performClick();
                        }
                    }
                });
            }
        }
    }
}
