/*
 * Shows recommended live rooms next to the current stream, each with a cover, title, nickname,
 * rank badge and corner marks. A card whose lUid matches the presenter uid from LivingSession
 * shows a looping loading animation, and mLastLoadingHolder remembers that card. Clicking a
 * different room stops the animation on the remembered card and switches rooms through
 * LivingRoomActivity.handlerUrl. It then starts the animation on the clicked card and sends
 * reports. Clicking the current room does nothing.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.view.CornerMarkView;
import com.duowan.livechannel.ILiveInfo;

import java.text.NumberFormat;

public class LiveRoomRecommendAdapter extends TvRecyclerAdapter<TVListItem> {
    /**
     * Holder that currently shows the loading overlay. It is set on bind and on click, so the next
     * switch can hide it.
     */
    private TvRecyclerAdapter.ViewHolder mLastLoadingHolder;

    public LiveRoomRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_livingroom_recommend_live_item;
    }

    @Override
    protected void handleItem(int viewType, final int position, final TVListItem item, final TvRecyclerAdapter.ViewHolder holder) {
        holder.get(R.id.video_cover_iv, TvCoverImageView.class).display(item.sCoverUrl);
        holder.get(R.id.video_desc_tv, TextView.class).setText(item.sTitle);
        holder.get(R.id.left_bottom_tv, TextView.class).setText(item.sNick);
        // The nickname icon, right-top mark, attendee group and right-bottom icon all start hidden
        // on each bind. handleConnerView shows only the ones the item's marks ask for, so recycled
        // cards drop stale marks.
        holder.get(R.id.left_bottom_iv).setVisibility(View.GONE);
        CornerMarkView mRightTopCornerMarkView = holder.get(R.id.livingroom_recommend_right_top_corner, CornerMarkView.class);
        mRightTopCornerMarkView.setVisibility(View.GONE);
        ImageView imageView = holder.get(R.id.livingroom_recommend_right_bottom_corner, ImageView.class);
        TextView attendeeTV = holder.get(R.id.attendee_num, TextView.class);
        View rightLayout = holder.get(R.id.attendee_layout, LinearLayout.class);
        rightLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        handleConnerView(position, holder.get(R.id.livingroom_recommend_left_top_text, TextView.class), mRightTopCornerMarkView, imageView, attendeeTV, rightLayout, item);
        final ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        // The comparison with the live session runs on every bind, so a rebind after a switch
        // moves the overlay to the new room's card.
        if (item.lUid == liveInfo.getPresenterUid()) {
            showLoading(holder);
            mLastLoadingHolder = holder;
        } else {
            // Cards for other rooms hide the overlay and cancel the animation, which clears state
            // left over in a recycled holder.
            holder.get(R.id.loading_iv).setVisibility(View.GONE);
            holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
            holder.get(R.id.loading_bg).setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
                // The presenter uid is read at click time rather than bind time, so the check
                // follows the room that is playing now.
                if (item.lUid != liveInfo.getPresenterUid()) {
                    if (mLastLoadingHolder != null) {
                        mLastLoadingHolder.get(R.id.loading_iv).setVisibility(View.GONE);
                        mLastLoadingHolder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
                        mLastLoadingHolder.get(R.id.loading_bg).setVisibility(View.GONE);
                    }
                    // The ref path ends with the bound position plus one, e.g. /3 for the card at
                    // position 2.
                    ReportRef.getInstance().addRef("/推荐直播/" + (position + 1));
                    mLastLoadingHolder = holder;
                    LivingRoomActivity.handlerUrl(item.sAction, item.lUid);
                    showLoading(holder);
                    // Both reports use the holder's current adapter position: 1-based for the
                    // event, 0-based for reportClickLiveCard.
                    Report.event("Click/Live/Recommend", String.valueOf(holder.getAdapterPosition() + 1));
                    HuyaReportHelper.getInstance().reportClickLiveCard("推荐直播", 4, holder.getAdapterPosition(), item);
                }
            }
        });
    }

    private void showLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        ((LottieAnimationView) (holder.get(R.id.loading_iv))).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
    }

    /**
     * Rank badge: positions 0, 1 and 2 get their own backgrounds, and every later position shares
     * the default one. The text is position plus one, formatted with the default locale's
     * NumberFormat; e.g. position 0 shows 1.
     */
    private void handleConnerView(int position, TextView positionText, CornerMarkView rightTopCorner, ImageView rightBottomCorner, TextView attendeeTV, View rightLayout, TVListItem item) {
        switch (position) {
            case 0: {
                positionText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_bg);
                break;
            }
            case 1: {
                positionText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_second_bg);
                break;
            }
            case 2: {
                positionText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_third_bg);
                break;
            }
            default: {
                positionText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_default_bg);
            }
        }
        String text = String.valueOf(NumberFormat.getInstance().format(position + 1));
        positionText.setText(text);
        int i =0;
        // A mark with iPos 2 fills the right-top CornerMarkView, and a mark with iPos 8 shows the
        // attendee group with its text. Other iPos values change no view, and when two marks share
        // an iPos the later one wins.
        for (CornerMark cornerMark : item.vCornerMarks) {
            KLog.debug("CornerMark","position ="+(position + 1)+", cornerMarkView index= "+ i+",ipos="+cornerMark.iPos+",text="+cornerMark.sText);
            i++;
            switch (cornerMark.iPos) {
                case 2: {
                    rightTopCorner.setVisibility(View.VISIBLE);
                    rightTopCorner.update(cornerMark);
                    break;
                }
                case 8: {
                    rightLayout.setVisibility(View.VISIBLE);
                    rightBottomCorner.setVisibility(View.VISIBLE);
                    attendeeTV.setText(cornerMark.sText);
                }
            }
        }
    }
}
