/*
 * Shows recommended topics as cover images that scale up on focus. When the fragment supplies a
 * click listener, that one listener is shared by every cover. Each cover is tagged with its topic,
 * so the handler can tell which was clicked.
 */
package com.duowan.kiwitv.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class HotChoiceAdapter extends TvRecyclerAdapter<RecommentTopicInfo> {

	private View.OnClickListener mOnClickListener;

	public HotChoiceAdapter(Fragment fragment, View.OnClickListener onClickListener) {
		super(fragment);
		mOnClickListener = onClickListener;
	}

	@Override
	protected int getItemLayout(int viewType) {
		return R.layout.huya_hot_choice_item;
	}

	/**
	 * One listener instance is shared by all rows; it scales whichever view gained or lost focus.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			AnimUtils.scaleView(v, hasFocus);
		}
	};

	@Override
	protected void handleItem(int viewType, int position, RecommentTopicInfo item, ViewHolder holder) {

		holder.get(R.id.cover_iv, TvCoverImageView.class).display(item.sImage);
		// With no click listener, covers get neither click handling nor the attach_data tag.
		if (mOnClickListener != null) {
			holder.get(R.id.cover_layout).setOnClickListener(mOnClickListener);
			// The tag is reset on every bind, so a recycled cover always points to its current
			// topic.
			holder.get(R.id.cover_layout).setTag(R.id.attach_data, item);
		}
		holder.get(R.id.cover_layout).setOnFocusChangeListener(mOnFocusChangeListener);
	}
}
