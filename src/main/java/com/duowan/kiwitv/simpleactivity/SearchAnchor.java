/*
 * Lists anchors matching a search key. The activity titles its action bar from the TITLE extra,
 * falling back to a string resource, and places an AnchorFragment in the content area with the
 * intent's extras as arguments. The fragment queries DataModel with the KEY argument and an anchor
 * filter, turns the matching message-4 reply into Model.Anchor items, and gives each row a button
 * whose label and state follow the anchor's flags.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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

import ryxq.AnchorButtonListener;
import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.ListConverter;
import ryxq.LiveNavigator;
import ryxq.ModelBinding;
import ryxq.ScreenUtils;

public class SearchAnchor extends BaseActivity {

	public static final String TITLE = "title";
	public static final String KEY = "key";

	private AnchorFragment mFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		if (bar != null) {
			String title = getIntent().getStringExtra(TITLE);
			if (TextUtils.isEmpty(title)) {
				bar.setTitle(R.string.anchor);
			} else {
				bar.setTitle(title);
			}
		}
		mFragment = new AnchorFragment();
		// The extras carry KEY through to getKey.
		mFragment.setArguments(getIntent().getExtras());
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, mFragment).commit();
	}

	@ContentLayout(R.layout.pull_list_fragment)
	public static class AnchorFragment extends PullListFragment<Model.Anchor> {
		DataModel.SearchFilter mFilter;
		@ModelBinding.Bind(value = DataModel.class)
		private CallbackHandler mHandler = new CallbackHandler() {
			@EventNotifyCenter.MessageHandler(message = 4)
			public void onDataGame(boolean success, String key,
					List<Object> value, DataModel.SearchFilter filter) {
				// Only the filter is compared, not success or key; the untyped list is converted
				// into anchors before setItems.
				if (mFilter != null && mFilter.equals(filter)) {
					List<Model.Anchor> anchors = new ArrayList<Model.Anchor>();
					ListConverter.convert(value, anchors, Model.Anchor.class);
					setItems(anchors);
				}
			}
		};

		private String getKey() {
			Bundle bundle = getArguments();
			return bundle.getString(KEY);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void startRefresh(PullFragment.RefreshType refreshType) {
			// Built on first refresh and reused, so replies are matched against the same filter;
			// replies arriving before then meet a null filter and are dropped.
			if (mFilter == null) {
				mFilter = new DataModel.SearchFilter();
				mFilter.anchor(-1);
			}
			ModelBinding.getModel(DataModel.class).search(getKey(), mFilter,
					Search.LIKE_SEARCH);
		}

		@Override
		protected int[] getItemLayoutIds() {
			return new int[] { R.layout.my_live_reg };
		}

		@Override
		protected void bindItem(View view, final Model.Anchor anchor) {
			Button button;
			GameItemBinder.bindAnchor(view, anchor);
			button = (Button) view.findViewById(R.id.cancel_reg);
			// 18dp converted to pixels, applied to left and right padding only.
			int paddingDp = ScreenUtils.dpToPx(getActivity(), 18);
			button.setPadding(paddingDp, 0, paddingDp, 0);
			button.setOnClickListener(new AnchorButtonListener(this, anchor));
			boolean isSubscribe = false;
			// Label priority is live now, then short video, then fans group; any of these enables
			// an orange button, otherwise it is gray and disabled, e.g. flags 0, 0, 1 give
			// go_fans, enabled.
			if (anchor.gameLiveOn == 1) {
				button.setText(R.string.go_channel_page);
				isSubscribe = true;
			} else {
				if (anchor.isSvideo == 1) {
					button.setText(R.string.go_svideo);
					isSubscribe = true;
				} else if (anchor.isOpenFansGroup == 1) {
					button.setText(R.string.go_fans);
					isSubscribe = true;
				} else {
					button.setText(R.string.fans_not_living);
				}
			}
			if (isSubscribe) {
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.shape_btn_round_corner_empty_orange);
				button.setTextColor(getResources().getColor(R.color.orange));
			} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.shape_btn_round_corner_empty_gray);
				button.setTextColor(getResources().getColor(R.color.gray99));
			}
			// A focusable button would take focus from the list row, so row clicks still reach
			// onItemClick.
			button.setFocusable(false);
		}

		@Override
		public void onItemClick(Model.Anchor anchor) {
			LiveNavigator.openAnchor(getActivity(), anchor);
		}
		
	}

}
