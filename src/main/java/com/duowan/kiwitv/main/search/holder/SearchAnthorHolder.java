/*
 * Caches the views of one search-result section made of six SearchAnthorItemHolder cards and a
 * "full" button. The constructor wraps each of six child views in an item holder, kept in list in
 * layout order, and wires the button. Focus changes on the button go to AnimUtils.scaleView. A
 * click posts SearchModule.SearchEntrance through ArkUtils.send, then requests focus on
 * search_anthor_tab, which is looked up in the hosting activity. Each card looks up its avatar
 * image, two text views and a Lottie live-state view once, so binding code can fill them without
 * further lookups.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.search.SearchModule;

import java.util.ArrayList;

/**
 * No other holder in this package uses type 118; the nested item holder is registered under its
 * own type, 123.
 */
@HolderDictionary(resourceId = R.layout.search_item_athor, type = 118, dictHostClass = RecommendViewHolderFactory.class)
public class SearchAnthorHolder extends RecommendViewHolder {

    public View mMoreView;
    /**
     * Index i holds the card for search_anthor_item(i+1); for example, list.get(2) wraps
     * search_anthor_item3. Code that binds results by position depends on this order and on the
     * fixed size of six.
     */
    public ArrayList<SearchAnthorItemHolder> list = new ArrayList<>();

    public SearchAnthorHolder(View itemView){
        super(itemView);
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item1)));
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item2)));
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item3)));
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item4)));
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item5)));
        list.add(new SearchAnthorItemHolder(itemView.findViewById(R.id.search_anthor_item6)));
        // findViewById returns null when the inflated layout lacks this id, and the listener calls
        // below would then throw a NullPointerException during construction.
        mMoreView = itemView.findViewById(R.id.search_anthor_full);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the focus move. The tab is looked up in the whole
                // activity rather than in itemView, so it must be in the activity's view tree when
                // the button is clicked, or requestFocus throws.
                ArkUtils.send(new SearchModule.SearchEntrance());
                getActivity().findViewById(R.id.search_anthor_tab).requestFocus();
            }
        });
        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);
            }
        });
    }

    @HolderDictionary(resourceId = R.layout.huya_search_anthor_item, type = 123, dictHostClass = RecommendViewHolderFactory.class)
    public static class SearchAnthorItemHolder extends RecommendViewHolder {
        public TvAvatarImageView mImageView;
        public TextView mTitle;
        public TextView mFans;
        public LottieAnimationView mLivingState;
        public View mLivingStateBg;

        public SearchAnthorItemHolder(View itemView) {
            super(itemView);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
            mImageView = itemView.findViewById(R.id.search_item_anthor_cover);
            mTitle = itemView.findViewById(R.id.search_item_anthor_name);
            mFans = itemView.findViewById(R.id.search_item_anthor_fans);
            mLivingState = itemView.findViewById(R.id.search_item_anthor_living_iv);
            mLivingStateBg = itemView.findViewById(R.id.search_item_anthor_living_iv_bg);
            // Set once at construction so binders need not repeat it: the Lottie view draws at 80%
            // of its laid-out size (a 50 px wide view appears 40 px wide) while still taking its
            // full space in layout.
            mLivingState.setScaleX(0.8f);
            mLivingState.setScaleY(0.8f);
        }
    }
}
