/*
 * Shows the user's subscribed presenters in two single-row grids: one fragment for those currently
 * live and one for the whole list. On create it registers with ActivityTracker, adds both
 * fragments and posts a subscription-list request. The list response and unsubscribe responses
 * arrive through @Subscribe handlers, which rebuild the shared mData list and push it to both
 * fragments through endrefresh. The edit container is shown only while mData has entries, and a
 * KickOffEvent closes the screen.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVBaseGridViewFragment;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.CollectionUtils;
import ryxq.EditClickListener;
import ryxq.GameProtocol;
import ryxq.HostPresenter;
import ryxq.LivingComparator;
import ryxq.LivingPresenter;
import ryxq.Logger;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.Subscribe;
import ryxq.SubscribeProtocol;
import ryxq.ToastUtil;

public class TVMyLive extends TVReportActivity {

    private final String TAG = this.getClass().getName();
    private FrameLayout mEditContainer;
    /**
     * Full subscription list with live presenters first; it is replaced wholesale on each list
     * response and trimmed in place on unsubscribe.
     */
    private List<PresenterActivity> mData = new ArrayList<PresenterActivity>();
    private TVLivingFragment mLiving;
    private TVHostFragment mHost;

    /**
     * Static accessor that returns the host fragment created in onCreate, or null before onCreate
     * has run.
     */
    public static TVHostFragment getHost(TVMyLive live) {
        return live.mHost;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.tv_activity_mylive);

        // Registration lets the @Subscribe handlers below receive posted responses and events; it
        // is undone in onDestroy.
        ActivityTracker.register(this);
        findViewById(R.id.edit).setOnClickListener(new EditClickListener(this));

        mEditContainer = (FrameLayout) findViewById(R.id.edit_container);

        mLiving = new TVLivingFragment();
        mHost = new TVHostFragment();
        // commit() is asynchronous, so the fragments' views, and the TVHttpViewManager that each
        // endrefresh uses, are created later in onViewCreated.
        getSupportFragmentManager().beginTransaction().add(R.id.living_container, mLiving).add(R.id.host_container, mHost).commit();

        // The request goes out after mLiving and mHost are assigned, so the response handler can
        // hand the list to both.
        ActivityTracker.post(new SubscribeProtocol.SubscribeListRequest());
        Logger.info(TAG, "subscribe-info request SubscribeList");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Subscribe(mode = 1)
    public void onUnsubscribeCallback(GameProtocol.UnsubscribeResponse resp) {
        if (resp.success && resp.data != null && resp.data.getPresenter() != null && resp.data.getPresenter() != null) {
            // Removes only the first entry whose lUid matches; if none matches, mData is unchanged
            // but both grids are still refreshed and the success toast still shows.
            long presenterId = Long.valueOf(resp.data.getPresenter().uid);
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).lUid == presenterId) {
                    mData.remove(i);
                    break;
                }
            }
            mEditContainer.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
            mLiving.endrefresh(mData);
            mHost.endrefresh(mData);
            ToastUtil.show(R.string.tv_unsubscribe_success);
        } else {
            ToastUtil.show(R.string.tv_unsubscribe_fail);
        }
    }

    @Subscribe(mode = 1)
    public void onSubscribeToAllListCallback(GameProtocol.SubscribeListResponse resp) {
        if (resp.success) {
            // A fresh list is built rather than clearing the old one: entries with bLive set go
            // first, then the rest, each group keeping server order. Example: A (live), B (not
            // live), C (live) gives [A, C, B].
            mData = new ArrayList<PresenterActivity>();
            List<PresenterActivity> livings = new ArrayList<PresenterActivity>();
            List<PresenterActivity> hosts = new ArrayList<PresenterActivity>();

            // With no data or no presenters the list stays empty, which hides the edit container
            // and empties both grids.
            if (resp.data != null && resp.data.getPresenters() != null) {
                for (PresenterActivity presenter : resp.data.getPresenters()) {
                    if (presenter.bLive) {
                        livings.add(presenter);
                    } else {
                        hosts.add(presenter);
                    }
                }
                mData.addAll(livings);
                mData.addAll(hosts);
            }
            mEditContainer.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
            mLiving.endrefresh(mData);
            mHost.endrefresh(mData);
        } else {
            // On failure, the previous mData and both grids are left as they were.
            Logger.error(TAG, "subscribe-info failed:" + resp);
        }
    }

    public static class KickOffEvent{}
    /**
     * Any KickOffEvent delivered while this activity is registered closes it.
     */
    @Subscribe(mode = 1)
    public void kickOff(KickOffEvent event) {
        finish();
    }

    /**
     * Grid of live presenters only, shown in one horizontal row.
     */
    public static class TVLivingFragment extends TVBaseGridViewFragment {
        private final int ROW_NUM = 1;
        private BasePresenter mDetailPresenter;
        private HorizontalGridView mHorizontalGridView;
        private TVHttpViewManager mTVHttpViewManager;

        /**
         * Keeps only the bLive entries from the given list and sorts them with LivingComparator,
         * then replaces the adapter contents and notifies. The content area is visible only if
         * something remains, and the given list itself is not modified.
         */
        public void endrefresh(List<PresenterActivity> date) {
            List<PresenterActivity> livings = new ArrayList<PresenterActivity>();
            for (PresenterActivity presenter : date) {
                if (presenter.bLive) {
                    livings.add(presenter);
                }
            }
            Collections.sort(livings, new LivingComparator(this));

            clearArrayAdapter();
            addAll(0, livings);
            notifyDataSetChanged();
            mTVHttpViewManager.setContentVisible(!isArrayObjectEmpty());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tv_horizontal_gridview_wrap, null);
        }

        @Override
        public RecyclerView getRecylerView(View rootView) {
            // The grid view is looked up once and cached; the row count is reapplied on each call.
            if (mHorizontalGridView == null) {
                mHorizontalGridView = (HorizontalGridView) rootView.findViewById(R.id.tv_horizontal_gv);
            }
            mHorizontalGridView.setNumRows(ROW_NUM);

            return mHorizontalGridView;
        }

        @Override
        public void onViewCreated(View viewRoot, Bundle savedInstanceState) {
            super.onViewCreated(viewRoot, savedInstanceState);
            ViewGroup v = (ViewGroup) viewRoot.findViewById(R.id.control_fl);
            // The view manager wraps control_fl and has loading turned off at once; endrefresh
            // depends on it being set here.
            mTVHttpViewManager = TVHttpViewManager.create(getActivity(), v);
            mTVHttpViewManager.setLoading(false);
        }

        @Override
        protected BasePresenter createPresenter() {
            // The presenter is created once and reused on later calls.
            if (mDetailPresenter == null) {
                mDetailPresenter = new LivingPresenter(this);
            }
            return mDetailPresenter;
        }
    }

    /**
     * Grid that receives every subscribed presenter, live or not, in the order given; mEdit is a
     * public flag toggled by editSwitch.
     */
    public static class TVHostFragment extends TVBaseGridViewFragment {
        public boolean mEdit = false;
        private final int ROW_NUM = 1;
        private HorizontalGridView mHorizontalGridView;
        private TVHttpViewManager mTVHttpViewManager;

        public void endrefresh(List<PresenterActivity> date) {
            // Copies the whole list, so the live presenters shown in the other grid also appear
            // here; the adapter is then cleared, refilled and notified.
            List<PresenterActivity> goOut = new ArrayList<PresenterActivity>();
            goOut.addAll(date);

            clearArrayAdapter();
            addAll(0, goOut);
            notifyDataSetChanged();
            mTVHttpViewManager.setContentVisible(!isArrayObjectEmpty());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tv_host_gridview, null);
        }

        @Override
        public RecyclerView getRecylerView(View rootView) {
            if (mHorizontalGridView == null) {
                mHorizontalGridView = (HorizontalGridView) rootView.findViewById(R.id.tv_horizontal_gv);
            }

            mHorizontalGridView.setNumRows(ROW_NUM);
            return mHorizontalGridView;
        }

        @Override
        public void onViewCreated(View viewRoot, Bundle savedInstanceState) {
            super.onViewCreated(viewRoot, savedInstanceState);
            ViewGroup v = (ViewGroup) viewRoot.findViewById(R.id.control_fl);
            mTVHttpViewManager = TVHttpViewManager.create(getActivity(), v);
            mTVHttpViewManager.setLoading(false);
        }

        @Override
        protected BasePresenter createPresenter() {
            // Unlike the living fragment, this builds a new HostPresenter on every call.
            return new HostPresenter(this);
        }

        public void editSwitch() {
            // Flipping the flag and then notifying makes the adapter rebind its items, so they can
            // reflect the new edit state.
            mEdit = !mEdit;
            notifyDataSetChanged();
        }
    }

}
