/*
 * Caches the views of a larger search-result section: a header block (decor image, avatar, Lottie
 * live-state view and five text views), five SearchBigAnthorItemHolder cards and three container
 * views. The constructor only looks views up and shrinks the Lottie view. Unlike the other section
 * holders in this package, it attaches no click or focus listeners, so this holder by itself
 * reacts to no input. Each card caches one cover image and two text views.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

import java.util.ArrayList;

@HolderDictionary(resourceId = R.layout.search_item_big_anthor, type = 130, dictHostClass = RecommendViewHolderFactory.class)
public class SearchBigAnthorHolder extends RecommendViewHolder {
    /**
     * Fixed at five entries in layout order: mList.get(0) wraps big_anthor_item1 and mList.get(4)
     * wraps big_anthor_item5.
     */
    public ArrayList<SearchBigAnthorItemHolder> mList = new ArrayList<>();
    public View mMoreView, mWrapper, mVideos;

    public ImageView mDecorImage;
    public TvAvatarImageView anthorCover;
    public LottieAnimationView livingCover;
    public View livingCoverBg;
    public TextView anthorName, anthorContent, anthorFans, anthorState, anthorEnter;

    public SearchBigAnthorHolder(View itemView) {
        super(itemView);

        mDecorImage = itemView.findViewById(R.id.big_anthor_decor);
        anthorCover = itemView.findViewById(R.id.big_anthor_cover);
        livingCover = itemView.findViewById(R.id.big_anthor_living_iv);
        livingCoverBg = itemView.findViewById(R.id.big_anthor_living_iv_bg);
        // Same 80% scale as the live-state view in the small item holder; scaling changes only
        // drawing, not the space the view takes in layout.
        livingCover.setScaleX(0.8f);
        livingCover.setScaleY(0.8f);
        anthorName = itemView.findViewById(R.id.big_anthor_name);
        anthorContent = itemView.findViewById(R.id.big_anthor_content);
        anthorFans = itemView.findViewById(R.id.big_anthor_fans);
        anthorState = itemView.findViewById(R.id.big_anthor_state);
        anthorEnter = itemView.findViewById(R.id.big_anthor_enter);

        mList.add(new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item1)));
        mList.add(new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item2)));
        mList.add(new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item3)));
        mList.add(new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item4)));
        mList.add(new SearchBigAnthorItemHolder(itemView.findViewById(R.id.big_anthor_item5)));

        // These three are kept as plain View, so only View methods, such as visibility or
        // listeners, can be used on them without a cast.
        mMoreView = itemView.findViewById(R.id.big_anthor_full);
        mWrapper = itemView.findViewById(R.id.big_anthor_wrapper);
        mVideos = itemView.findViewById(R.id.big_anthor_videos);
    }


    public static class SearchBigAnthorItemHolder extends RecommendViewHolder {
        public TvCoverImageView mImage;
        public TextView mTitle;
        public TextView mTime;

        public SearchBigAnthorItemHolder(View itemView) {
            super(itemView);
            // The generic findViewById casts to the field type, so a layout whose
            // big_anthor_item_cover is not a TvCoverImageView throws ClassCastException here.
            mImage = itemView.findViewById(R.id.big_anthor_item_cover);
            mTime = itemView.findViewById(R.id.big_anthor_item_time);
            mTitle = itemView.findViewById(R.id.big_anthor_item_title);
        }
    }
}
