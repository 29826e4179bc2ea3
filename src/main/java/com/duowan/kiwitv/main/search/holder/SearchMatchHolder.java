/*
 * Caches the views of a search-result section with exactly two SearchMatchItemHolder entries and a
 * text "all" view. Neither constructor attaches listeners or changes visibility; they only resolve
 * ids once so binding code can fill the fields. Each entry holds two separate view groups. One is
 * rooted at a LinearLayout with title, subtitle and score; the other is rooted at a RelativeLayout
 * with two images, two team texts and a state text.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(resourceId = R.layout.search_item_match, type = 131, dictHostClass = RecommendViewHolderFactory.class)
public class SearchMatchHolder extends RecommendViewHolder {
    /**
     * A fixed-length array rather than a list: the valid indices are 0 and 1, and mItemHolder[2]
     * throws ArrayIndexOutOfBoundsException.
     */
    public SearchMatchItemHolder[] mItemHolder = new SearchMatchItemHolder[2];
    public TextView mMoreView;

    public SearchMatchHolder(View itemView) {
        super(itemView);
        mItemHolder[0] = new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item1));
        mItemHolder[1] = new SearchMatchItemHolder(itemView.findViewById(R.id.search_match_item2));
        // Typed as TextView, unlike the plain View used for the "full" view in the other section
        // holders, so its text can be set without a cast.
        mMoreView = itemView.findViewById(R.id.search_match_all);
    }

    public static class SearchMatchItemHolder extends RecommendViewHolder {

        public LinearLayout mFirstStyle;
        public TextView mFirstTitle;
        public TextView mFirstSubTitle;
        public TextView mFirstScore;

        public RelativeLayout mProfileLayout;
        public TvCoverImageView mProfileFirstImage;
        public TextView mProfileFirstTeam;
        public TvCoverImageView mProfileSecondImage;
        public TextView mProfileSecondTeam;
        public TextView mStateInfor;

        public SearchMatchItemHolder(View itemView) {
            super(itemView);
            // Both groups are resolved from the same itemView, so both sets of fields are filled
            // no matter which group the layout shows.
            mFirstStyle = itemView.findViewById(R.id.match_condition_1_ll);
            mFirstTitle = itemView.findViewById(R.id.match_condition_1_title);
            mFirstSubTitle = itemView.findViewById(R.id.match_condition_1_subtitle);
            mFirstScore = itemView.findViewById(R.id.match_condition_1_score);

            mProfileLayout = itemView.findViewById(R.id.match_condition_profile_rl);
            mProfileFirstImage = itemView.findViewById(R.id.match_cover_first_iv);
            mProfileFirstTeam = itemView.findViewById(R.id.match_cover_first_tv);
            mProfileSecondImage = itemView.findViewById(R.id.match_cover_second_iv);
            mProfileSecondTeam = itemView.findViewById(R.id.match_cover_second_tv);
            mStateInfor = itemView.findViewById(R.id.match_condition_state_tv);
        }
    }
}
