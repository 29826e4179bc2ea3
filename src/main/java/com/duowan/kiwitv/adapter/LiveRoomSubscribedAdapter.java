/*
 * Lists subscribed streamers with avatar and nickname. Each row switches on the streamer's bLive
 * flag: live rows show the game name and a selected "直播中" label. Other rows hide the game name and
 * show an unselected "未开播" label.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class LiveRoomSubscribedAdapter extends TvRecyclerAdapter<PresenterActivity> {


    public LiveRoomSubscribedAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_room_subscribed_item_layout;
    }

    @Override
    protected void handleItem(int viewType, int position, PresenterActivity item, ViewHolder holder) {
        TvImageView iconSdv = (TvImageView) holder.get(R.id.avatar_sdv);
        displayImage(iconSdv, item.sAvatar);
        holder.get(R.id.nickname_tv, TextView.class).setText(item.sNick);

        TextView gameNameTv = (TextView) holder.get(R.id.game_name_tv);
        TextView liveStatusTv = (TextView) holder.get(R.id.live_status_tv);

        // Each branch sets the game name visibility, status text, selected state and avatar
        // saturation. A recycled row therefore never keeps the other state.
        if (item.bLive) {   //正在直播
            gameNameTv.setText(item.sGameName);
            gameNameTv.setVisibility(View.VISIBLE);
            liveStatusTv.setText("直播中");
            liveStatusTv.setSelected(true);
            // Live rows pass false to changeSaturation and offline rows pass true.
            iconSdv.changeSaturation(false);
        } else {
            gameNameTv.setVisibility(View.GONE);
            liveStatusTv.setText("未开播");
            liveStatusTv.setSelected(false);
            iconSdv.changeSaturation(true);
        }
    }
}
