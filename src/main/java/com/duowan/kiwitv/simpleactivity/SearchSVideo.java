/*
 * Lists short videos matching a search key, following the same structure as SearchAnchor. The
 * activity sets its title from the TITLE extra or a default string and hosts
 * VideoShowSearchListFragment with the intent extras as arguments. Each refresh queries DataModel
 * with the SEARCH_KEY argument and an svideo filter, and a message-4 reply with an equal filter is
 * converted into Model.VideoShowItem rows.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.List;

import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.ListConverter;
import ryxq.ModelBinding;

public class SearchSVideo extends BaseActivity {

	public static final String TITLE = "title";
	public static final String SEARCH_KEY = "key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ActionBar bar = getActionBar();
		if (bar != null) {
			String title = intent.getStringExtra(TITLE);
			if (TextUtils.isEmpty(title)) {
				bar.setTitle(R.string.svideo);
			} else {
				bar.setTitle(title);
			}
		}
		VideoShowSearchListFragment f = new VideoShowSearchListFragment();
		f.setArguments(intent.getExtras());
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, f).commit();
	}

	@ContentLayout(R.layout.pull_list_fragment)
	public static class VideoShowSearchListFragment extends
			PullListFragment<Object> {

		DataModel.SearchFilter mFilter;
		@ModelBinding.Bind(value = DataModel.class)
		private CallbackHandler mHandler = new CallbackHandler() {
			@EventNotifyCenter.MessageHandler(message = 4)
			public void onDataGame(boolean success, String key,
					List<Object> value, DataModel.SearchFilter filter) {
				// Success and key are not checked; the filter comparison alone ties a reply to
				// this fragment's query.
				if (mFilter != null && mFilter.equals(filter)) {
					List<Model.VideoShowItem> showItems = new ArrayList<Model.VideoShowItem>();
					ListConverter.convert(value, showItems,
							Model.VideoShowItem.class);
					setItems(showItems);
				}
			}
		};

		@Override
		public void onViewCreated(View v, Bundle savedInstanceState) {
			super.onViewCreated(v, savedInstanceState);
		}

		@Override
		protected int[] getItemLayoutIds() {
			return new int[] { R.layout.videoshowlist_another_item };
		}
		
		@Override
		protected void bindItem(View view, Object data) {
			// The cast holds because the handler converts each reply to VideoShowItem before
			// setItems.
			Model.VideoShowItem value = (Model.VideoShowItem) data;
			GameItemBinder.bindVideoShow(view, value);
		}

		@Override
		protected void onItemClick(Object object) {
			Model.VideoShowItem item = (Model.VideoShowItem) object;
		}

		@Override
		protected void startRefresh(PullFragment.RefreshType refreshType) {
			// Made on first refresh and kept, so every later reply is compared with the same
			// filter.
			if (mFilter == null) {
				mFilter = new DataModel.SearchFilter();
				mFilter.svideo(-1);
			}
			ModelBinding.getModel(DataModel.class).search(getKey(), mFilter,
					Search.LIKE_SEARCH);
		}

		private String getKey() {
			Bundle bundle = getArguments();
			// Reads the key from the arguments copied from the activity's intent extras.
			return bundle.getString(SEARCH_KEY);
		}

	}

}
