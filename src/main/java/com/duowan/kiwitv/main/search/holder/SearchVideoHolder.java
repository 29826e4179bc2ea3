/*
 * Caches the views of a search-result section with four SearchVideoItemHolder cards and a "full"
 * button wired like the other section holders: focus goes to AnimUtils.scaleView, and a click
 * posts SearchModule.SearchEntrance before focusing search_video_tab in the activity. The card
 * resolves the same ids as the living card (live_cover_iv, audience_corner and the rest), plus
 * video_duration. It also forces attendee_layout visible at construction. Main and Sub view groups
 * are each looked up once, so binding code only fills them.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.search.SearchModule;

import java.util.ArrayList;

@HolderDictionary(resourceId = R.layout.search_item_video, type = 120, dictHostClass = RecommendViewHolderFactory.class)
public class SearchVideoHolder extends RecommendViewHolder {
    public View mMoreView;
    /**
     * Four entries in layout order: list.get(0) for search_video_item1 through list.get(3) for
     * search_video_item4.
     */
    public ArrayList<SearchVideoItemHolder> list = new ArrayList<>();

    public SearchVideoHolder(View itemView){
        super(itemView);
        list.add(new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item1)));
        list.add(new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item2)));
        list.add(new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item3)));
        list.add(new SearchVideoItemHolder(itemView.findViewById(R.id.search_video_item4)));
        mMoreView = itemView.findViewById(R.id.search_video_full);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new SearchModule.SearchEntrance());
                // The tab lookup runs on every click against the activity's whole tree, not this
                // row, so a missing search_video_tab fails only when the button is clicked, not at
                // construction.
                getActivity().findViewById(R.id.search_video_tab).requestFocus();
            }
        });
        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);
            }
        });
    }

    @HolderDictionary(resourceId = R.layout.huya_search_video_item, type = 125, dictHostClass = RecommendViewHolderFactory.class)
    public static class SearchVideoItemHolder extends RecommendViewHolder{
        public TextView mAudience;
        public TvCoverImageView mCover;
        public TextView mLiveDesc;
        public TextView mNick;
        public ImageView mAudienceIcon;
        /**
         * The one field the living card lacks. It is resolved from video_duration and stays null
         * if the card layout has no such id.
         */
        public TextView mDuration;
        public View mAttendeeLayout;

        public View mSubWrapper;
        public TextView mSubAudience;
        public TextView mSubLiveDesc;
        public TextView mSubNick;
        public ImageView mSubAudienceIcon;
        public View mSubAttendeeLayout;

        private ViewStub mSubViewLayoutStub;
        private View mSubViewLayout;

        public SearchVideoItemHolder(View itemView){
            super(itemView);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
            mCover = itemView.findViewById(R.id.live_cover_iv);
            mAudience = itemView.findViewById(R.id.audience_corner);
            mLiveDesc = itemView.findViewById(R.id.live_desc_tv);
            mNick = itemView.findViewById(R.id.nickname_corner);
            // Declared as ViewStub, so live_desc_sub_rl must be a ViewStub in this layout, or the
            // generic findViewById cast throws ClassCastException.
            mSubViewLayoutStub = itemView.findViewById(R.id.live_desc_sub_rl);
            mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
            // Done before any binding, so every video card starts with its attendee block shown
            // whatever the layout sets. A null mAttendeeLayout would throw here.
            mAttendeeLayout.setVisibility(View.VISIBLE);
            mAudienceIcon = itemView.findViewById(R.id.audience_icon);
            mDuration = itemView.findViewById(R.id.video_duration);

            // The Sub group repeats the roles of the main group; like every lookup here, it
            // searches only this card's itemView.
            mSubWrapper = itemView.findViewById(R.id.live_desc_sub_wrapper);
            mSubAudience = itemView.findViewById(R.id.audience_sub_corner);
            mSubLiveDesc = itemView.findViewById(R.id.live_desc_sub_tv);
            mSubNick = itemView.findViewById(R.id.nickname_sub_corner);
            mSubAudienceIcon = itemView.findViewById(R.id.audience_sub_icon);
            mSubAttendeeLayout = itemView.findViewById(R.id.audience_corner_layout);
        }
    }
}
