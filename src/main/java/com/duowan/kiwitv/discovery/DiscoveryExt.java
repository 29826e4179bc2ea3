/*
 * An activity that shows the nested recommended-apps list from the discovery data as a full screen
 * of its own. Its fragment refreshes the same "discovery" source as the main discovery list. On
 * each result it shows the first element that is itself a List, or else an empty list so the empty
 * text appears. Every row uses the single plain item layout, and a click is reported before the
 * entry opens.
 */
package com.duowan.kiwitv.discovery;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import ryxq.ContentLayout;
import ryxq.DiscoveryNavigator;
import ryxq.DiscoveryViewBinder;
import ryxq.LoginState;
import ryxq.ModelBinding;

public class DiscoveryExt extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses replace rather than add, so a fragment already restored into the content view is
		// swapped out instead of stacked under the new one.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new DiscoveryExtFragment()).commit();
	}
	
	@ContentLayout(value = R.layout.homepage_discovery)
	public static class DiscoveryExtFragment extends PullListFragment<Model.DiscoveryInfo> {

		@ModelBinding.Bind(value = DataModel.class)
		private CallbackHandler mHandler = new CallbackHandler() {
			@EventNotifyCenter.MessageHandler(message = 11)
			public void onDataResult(List<Object> objs) {
		    	List<Model.DiscoveryInfo> results = new ArrayList<Model.DiscoveryInfo>();
		    	
		    	for (Object o : objs) {
		    		// Only the first nested list is used; plain DiscoveryInfo rows and pairs in
		    		// the result are skipped.
		    		if (o instanceof List) {
		    			setItems((List<Model.DiscoveryInfo>) o);
		    			return;
		    		}
		    	}
				// Reached when the result has no nested list; results is still empty here.
				setItems(results);
			}
		};
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setValidTime(TimeUtils.DAYS.toMillis(1));
            setEmptyResId(R.string.empty_discovery_ext);
		}
		
		@Override
		protected int[] getItemLayoutIds() {
			return new int[]{R.layout.homepage_discovery_item};
		}

		@Override
		protected void bindItemView(View convertView, Model.DiscoveryInfo data) {
			DiscoveryViewBinder.bind(convertView, data);
		}

		@Override
		protected void onItemClick(Model.DiscoveryInfo data) {
			LoginState.report("Click/DiscoveryPage/RecommendApps/Inner", data.name);
			
			DiscoveryNavigator.open(getActivity(), data);
		}

		@Override
		protected void startRefresh(PullFragment.RefreshType type) {
				// The refresh type is ignored, so every pull reloads "discovery".
				ModelBinding.getModel(DataModel.class).refresh("discovery");
		}
	}

}
