/*
 * Caches the views of a search-result section with four SearchLivingItemHolder cards and a "full"
 * button. The outer constructor builds the cards in layout order and wires the button like the
 * other section holders: focus changes go to AnimUtils.scaleView, and a click posts
 * SearchModule.SearchEntrance through ArkUtils.send, then focuses search_living_tab in the
 * activity. Each card caches a main group of cover, audience, description and nickname views plus
 * a parallel Sub group. All of these are looked up once at construction.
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

@HolderDictionary(resourceId = R.layout.search_item_living, type = 119, dictHostClass = RecommendViewHolderFactory.class)
public class SearchLivingHolder extends RecommendViewHolder {
    public View mMoreView;
    /**
     * Only four entries, against six in the game and Anthor sections, so list.get(3) is the last
     * valid index.
     */
    public ArrayList<SearchLivingItemHolder> list = new ArrayList<>();

    public SearchLivingHolder(View itemView){
        super(itemView);
        list.add(new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item1)));
        list.add(new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item2)));
        list.add(new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item3)));
        list.add(new SearchLivingItemHolder(itemView.findViewById(R.id.search_living_item4)));
        mMoreView = itemView.findViewById(R.id.search_living_full);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting comes before the focus request. The tab id is resolved from the
                // activity's whole view tree at click time, so the tab must exist then.
                ArkUtils.send(new SearchModule.SearchEntrance());
                getActivity().findViewById(R.id.search_living_tab).requestFocus();
            }
        });
        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);
            }
        });
    }

    @HolderDictionary(resourceId = R.layout.huya_search_living_item, type = 124, dictHostClass = RecommendViewHolderFactory.class)
    public static class SearchLivingItemHolder extends RecommendViewHolder{
        public TextView mAudience;
        public TvCoverImageView mCover;
        public TextView mLiveDesc;
        public TextView mNick;
        public ImageView mAudienceIcon;
        public View mAttendeeLayout;

        /**
         * The Sub fields mirror the main fields one to one (mSubNick to mNick, mSubAudience to
         * mAudience), so each card has a second set of the same text and icon views.
         */
        public View mSubWrapper;
        public TextView mSubAudience;
        public TextView mSubLiveDesc;
        public TextView mSubNick;
        public ImageView mSubAudienceIcon;
        public View mSubAttendeeLayout;

        /**
         * A ViewStub reference points at the stub itself; the views it stands for exist only after
         * it is inflated.
         */
        private ViewStub mSubViewLayoutStub;
        private View mSubViewLayout;

        public SearchLivingItemHolder(View itemView){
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
            // The field type is ViewStub, so the layout must declare live_desc_sub_rl as a
            // ViewStub, or the generic findViewById cast throws ClassCastException.
            mSubViewLayoutStub = itemView.findViewById(R.id.live_desc_sub_rl);
            mAttendeeLayout = itemView.findViewById(R.id.attendee_layout);
            mAudienceIcon = itemView.findViewById(R.id.audience_icon);

            // Every lookup searches only itemView, so any id absent from this card's current view
            // tree leaves its field null, and code writing to these fields needs a null check.
            mSubWrapper = itemView.findViewById(R.id.live_desc_sub_wrapper);
            mSubAudience = itemView.findViewById(R.id.audience_sub_corner);
            mSubLiveDesc = itemView.findViewById(R.id.live_desc_sub_tv);
            mSubNick = itemView.findViewById(R.id.nickname_sub_corner);
            mSubAudienceIcon = itemView.findViewById(R.id.audience_sub_icon);
            mSubAttendeeLayout = itemView.findViewById(R.id.audience_corner_layout);
        }
    }
}
