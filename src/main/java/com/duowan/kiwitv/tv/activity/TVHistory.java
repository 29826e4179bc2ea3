/*
 * Shows the viewing-history list as a four-column grid inside a fragment that the activity places
 * straight into its window content. The fragment wires back and clear buttons and subscribes
 * mHandler to DataModel notifications in onCreateView, then unsubscribes it in onDestroyView.
 * onViewCreated asks DataModel to refresh "history" and shows a loading state, or shows a
 * no-network state when offline. Results arrive through mHandler, which replaces the adapter
 * contents, hides or shows the clear area and switches the http view to its result state.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVBaseGridViewFragment;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.List;

import ryxq.NetworkHelper;
import ryxq.EventSubscriber;
import ryxq.ListUtils;
import ryxq.Logger;
import ryxq.HistoryBackClickListener;
import ryxq.HistoryClearClickListener;
import ryxq.HistoryPresenter;
import ryxq.HistoryEvents;
import ryxq.ModuleRegistry;
import ryxq.ListPresenter;

public class TVHistory extends TVReportActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The activity sets no layout of its own; the fragment is added to the window's content
	    // root.
	    getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TVHistoryFragment()).commit();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
    }
	
	public static class TVHistoryFragment extends TVBaseGridViewFragment {
	    
        private static final int COLUMNS = 4;
        private View mBack;
        private View mClear;
        
        /**
         * Built once in createPresenter, so later calls return this same instance.
         */
        private ListPresenter mHistoryPresenter;
        private VerticalGridView mVerticalGridView;
        TVHttpViewManager mTVHttpViewManager;
        /**
         * Shown only after a refresh that delivered a non-empty list, so clearing is offered only
         * when there are entries.
         */
        FrameLayout mClearContainer;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.tv_history_fragment, null);
            mBack = rootView.findViewById(R.id.back);
            mClear = rootView.findViewById(R.id.clear);
            mClearContainer = (FrameLayout) rootView.findViewById(R.id.clear_container_fl);
            mBack.setOnClickListener(new HistoryBackClickListener(this));
            mClear.setOnClickListener(new HistoryClearClickListener(this));
    
            // mHandler is a field initialiser, so it already exists here; every registration made
            // here is removed in onDestroyView.
            EventNotifyCenter.add(DataModel.class, mHandler);
            return rootView;
        }
        
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventNotifyCenter.remove(mHandler);
        }
        
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ViewGroup controllerView = (ViewGroup) view.findViewById(R.id.control_fl);
            mTVHttpViewManager = TVHttpViewManager.attach(getActivity(), controllerView);
            // When online, the list arrives later through mHandler, which ends the loading state
            // with showResult; when offline, onNetworkStatusChanged retries once the network
            // returns.
            if (NetworkHelper.isNetworkAvailable()) {
                ModuleRegistry.get(DataModel.class).refresh("history");
                mTVHttpViewManager.showLoading(false);
            } else {
                mTVHttpViewManager.showNoNetwork(false);
            }
            
        }
        
        @Override
        public void onNetworkStatusChanged(Boolean networkState) {
            super.onNetworkStatusChanged(networkState);
            // reload only while the list is still empty
            if (NetworkHelper.isNetworkAvailable() && isArrayObjectEmpty()) {
                ModuleRegistry.get(DataModel.class).refresh("history");
            }
        }
        
        @Override
        protected ListPresenter createPresenter() {
            if (mHistoryPresenter == null) {
                mHistoryPresenter = new HistoryPresenter(this);
            }
            return mHistoryPresenter;
        }

        private CallbackHandler mHandler = new CallbackHandler() {
            // Only a refresh replaces the adapter contents; any other delivery just updates the
            // result view from what is already shown.
            @EventNotifyCenter.MessageHandler(message = 3)
            public void onDataGame(List<Object> data, boolean isRefresh) {
                
                if (isRefresh) {
                    // Clearing before inserting at 0 makes the adapter hold exactly the new data,
                    // e.g. 5 old entries and 3 new ones leave 3.
                    clearArrayAdapter();
                    addAll(0, data);
                    notifyDataSetChanged();
                    
                    mClearContainer.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
                }
                // Passes true whenever the adapter holds items, so a non-refresh call with earlier
                // data still shows the result view.
                mTVHttpViewManager.showResult(!isArrayObjectEmpty());
            }
        };
        
        @Override
        public RecyclerView getRecylerView(View rootView) {
            // The lookup is cached, but the column count is reapplied on every call.
            if (mVerticalGridView == null) {
                mVerticalGridView = (VerticalGridView) rootView.findViewById(R.id.tv_vertical_gv);
            }
            
            mVerticalGridView.setNumColumns(COLUMNS);
            return mVerticalGridView;
        }
        
        @EventSubscriber
        public void onReceiveClearEvent(HistoryEvents.ClearEvent event) {
            // The clear button may not be focusable yet, so it is made focusable before it takes
            // focus.
            if (!mClear.isFocusable()) {
                mClear.setFocusable(true);
            }
            mClear.requestFocus();
            Logger.info(TAG, "focus-info current focus:" + mClear);
        }

	}
}
