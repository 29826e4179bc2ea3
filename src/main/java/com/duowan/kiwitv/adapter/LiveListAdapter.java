/*
 * Binds live room entries to cards showing a cover image, streamer nickname, formatted audience
 * count, description and optional game name. One shared focus listener marks the card's second
 * child as selected while the card has focus. The listener is attached once when each holder is
 * created.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class LiveListAdapter extends TvRecyclerAdapter<GameLiveInfo> {

	public LiveListAdapter(Context context) {
		super(context);
	}


	public LiveListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected int getItemLayout(int viewType) {
		return R.layout.huya_live_item_layout;
	}

	@Override
	protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
		super.onCreatedViewHolder(viewType, viewHolder);
		// Attaching here rather than in handleItem avoids setting the listener again on every
		// rebind.
		viewHolder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
	}

	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			((ViewGroup) v).getChildAt(1).setSelected(hasFocus);
		}
	};

	@Override
	protected void handleItem(int viewType, int position, GameLiveInfo item, ViewHolder holder) {

		displayImage((TvImageView) holder.get(R.id.live_cover_sdv), item.sVideoCaptureUrl);
		holder.get(R.id.nickname_tv, TextView.class).setText(item.sNick);
		// The raw attendee count is formatted by NumberUtil.getNum before display.
		holder.get(R.id.audience_count_tv, TextView.class).setText(NumberUtil.getNum(item.iAttendeeCount));
		holder.get(R.id.live_desc_tv, TextView.class).setText(item.sLiveDesc);
		TextView gameNameTv = holder.get(R.id.game_name_tv);
		// An empty or null game name hides the label. Otherwise it is shown again, undoing a hide
		// left by a recycled row.
		if (TextUtils.isEmpty(item.sGameName)){
			gameNameTv.setVisibility(View.GONE);
		}else {
			gameNameTv.setVisibility(View.VISIBLE);
			gameNameTv.setText(item.sGameName);
		}
	}
}
