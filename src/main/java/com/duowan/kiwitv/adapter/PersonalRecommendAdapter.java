/*
 * Binds personal recommendation items to cards with a cover image and title. The game name,
 * streamer name and audience count come only from the item's corner marks. Those views start
 * hidden on each bind and are shown only for marks present. Cards scale on focus and mark their
 * title view as selected.
 */
package com.duowan.kiwitv.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.UserRecItem;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

import java.util.ArrayList;

public class PersonalRecommendAdapter extends TvRecyclerAdapter<UserRecItem> {


    public PersonalRecommendAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_personal_recommend_item;
    }

    /**
     * The listener is shared by all cards and looks up live_desc_tv from the focused view itself,
     * so it works for any card.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.scaleView(v, hasFocus);
            v.findViewById(R.id.live_desc_tv).setSelected(hasFocus);
        }
    };

    @Override
    protected void handleItem(int viewType, int position, UserRecItem item, ViewHolder holder) {

        displayImage((TvImageView) holder.get(R.id.live_cover_sdv), item.sCoverUrl);
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sTitle);  //标题

        //初始化部分试图为隐藏
        holder.get(R.id.game_name_tv, TextView.class).setVisibility(View.GONE);
        // Hiding everything first matters because holders are recycled: without it, a card would
        // keep corner-mark views from an earlier item.
        holder.get(R.id.nickname_tv, TextView.class).setVisibility(View.GONE);
        holder.get(R.id.audience_count_tv, TextView.class).setVisibility(View.GONE);
        holder.get(R.id.audience_iv).setVisibility(View.GONE);

        ArrayList<CornerMark> cornerMarks = item.vCornerMarks;
        // A null list leaves all three views hidden. Marks are applied in list order, so a later
        // mark with the same iPos overwrites an earlier one's text.
        if (cornerMarks != null) {
            for (CornerMark cornerMark : cornerMarks) {
                // Only positions 2, 3 and 4 are used; other iPos values are ignored.
                switch (cornerMark.iPos) {
                    case 2: //分类名称
                        holder.get(R.id.game_name_tv, TextView.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.game_name_tv, TextView.class).setText(cornerMark.sText);
                        break;
                    case 3: //主播名称
                        holder.get(R.id.nickname_tv, TextView.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.nickname_tv, TextView.class).setText(cornerMark.sText);
                        break;
                    case 4: //观众数量
                        // The audience icon and count are shown together, so one is never visible
                        // without the other.
                        holder.get(R.id.audience_iv).setVisibility(View.VISIBLE);
                        holder.get(R.id.audience_count_tv, TextView.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.audience_count_tv, TextView.class).setText(cornerMark.sText);
                        break;
                }
            }
        }
        // Set on every bind; the same listener instance is reused.
        holder.get(R.id.personal_recommend_layout).setOnFocusChangeListener(mOnFocusChangeListener);
    }
}
