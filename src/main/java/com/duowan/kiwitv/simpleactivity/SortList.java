/*
 * Hosts a Classification fragment that lists content for one title passed in the launching intent.
 * The activity serves as a HandlerThreadHost backed by the main looper and owns no thread of its
 * own. After a return with request code 4, if the fragment last refreshed more than a minute ago,
 * a tip is shown and scheduled to hide after five seconds. mHideTipNew hides the tip and is run at
 * once in onPause.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.Classification;
import com.duowan.kiwitv.ui.BaseActivity;

import java.util.concurrent.TimeUnit;

import ryxq.ContentView;
import ryxq.HandlerThreadHost;
import ryxq.HideTipRunnable;
import ryxq.LazyView;
import ryxq.TipClickListener;

@ContentView(R.layout.activity_sort_list)
public class SortList extends BaseActivity implements HandlerThreadHost {

    public static final String NEED_CLASSIFICATION = "classification";
    public static final String ID = "id";
    public static final String TITLE = "title";

    private Classification mSortFragment;

    private Runnable mHideTipNew = new HideTipRunnable(this);

    private LazyView<TextView> mTipNew;

    public static LazyView getTipNewView(SortList list) {
        return list.mTipNew;
    }

    public static Runnable getHideTipNew(SortList list) {
        return list.mHideTipNew;
    }

    public static Classification getSortFragment(SortList list) {
        return list.mSortFragment;
    }

    /**
     * Hands out the main looper, so work posted through this host runs on the UI thread; that is
     * why starting and stopping the handler thread do nothing.
     */
    @Override
    public Looper getHandlerThreadLooper() {
        return getMainLooper();
    }

    @Override
    public void startHandlerThread() {

    }

    @Override
    public void stopHandlerThread() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActionBar actionBar = getActionBar();
        // gameName stays "" when there is no action bar, so the fragment is then named "SortList"
        // even if a TITLE extra was sent.
        String gameName = "";
        if (null != actionBar) {
            gameName = intent.getStringExtra(TITLE);
            if (TextUtils.isEmpty(gameName)) {
                actionBar.setTitle(R.string.other);
            } else {
                actionBar.setTitle(gameName);
            }
        }

        mSortFragment = new Classification();
        // The launching intent's extras go to the fragment as its arguments, with KEY_GAME_NAME
        // added.
        Bundle bundle = getIntent().getExtras();
        bundle.putString(Classification.KEY_GAME_NAME, TextUtils.isEmpty(gameName) ? "SortList" : gameName);
        mSortFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.list, mSortFragment).commit();
    }

    @Override
    public void onPause() {
        // Cancels the pending delayed hide and runs it right away, so the tip is never left
        // visible when the screen returns.
        KiwiApplication.removeRunAsync(mHideTipNew);
        mHideTipNew.run();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (4 == requestCode) {
            // Example: a last refresh 90,000 ms ago is over the 60,000 ms limit, so the tip is
            // shown; 30,000 ms shows nothing.
            long diff = System.currentTimeMillis() - mSortFragment.getLastRefreshTime();
            if (diff > TimeUnit.MINUTES.toMillis(1)) {
                KiwiApplication.runAsyncDelayed(mHideTipNew, TimeUnit.SECONDS.toMillis(5));
                mTipNew.setVisibility(View.VISIBLE);
                mTipNew.setOnClickListener(new TipClickListener(this));
            }
        }
    }
}
