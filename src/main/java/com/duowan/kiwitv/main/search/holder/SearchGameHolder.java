/*
 * Caches the views of a search-result section with six SearchGameItemHolder cards and a "full"
 * button. The constructor builds the cards in layout order and hands focus changes on the button
 * and on every card to AnimUtils.scaleView. A click on the button posts
 * SearchModule.SearchEntrance via ArkUtils.send, then focuses search_game_tab in the hosting
 * activity. Each card caches a cover image and a title.
 */
package com.duowan.kiwitv.main.search.holder;

import android.view.View;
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

@HolderDictionary(resourceId = R.layout.search_item_game, type = 117, dictHostClass = RecommendViewHolderFactory.class)
public class SearchGameHolder extends RecommendViewHolder {
    public View mMoreView;
    /**
     * list.get(i) wraps search_game_item(i+1); the six calls below fix both the size and the
     * order.
     */
    public ArrayList<SearchGameItemHolder> list = new ArrayList<>();

    public SearchGameHolder(View itemView){
        super(itemView);
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item1)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item2)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item3)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item4)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item5)));
        list.add(new SearchGameItemHolder(itemView.findViewById(R.id.search_game_item6)));
        mMoreView = itemView.findViewById(R.id.search_game_full);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is searched in the activity's view tree, not in itemView. If it is
                // absent at click time, findViewById returns null and requestFocus throws.
                ArkUtils.send(new SearchModule.SearchEntrance());
                getActivity().findViewById(R.id.search_game_tab).requestFocus();
            }
        });
        mMoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);
            }
        });
    }

    @HolderDictionary(resourceId = R.layout.huya_search_game_item, type = 122, dictHostClass = RecommendViewHolderFactory.class)
    public static class SearchGameItemHolder extends RecommendViewHolder {
        public TvCoverImageView mImageView;
        public TextView mTitle;

        public SearchGameItemHolder(View itemView) {
            super(itemView);
            // The listener is set on the card's root view, so AnimUtils.scaleView receives the
            // whole card, not only its cover.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
            mImageView = itemView.findViewById(R.id.search_game_cover);
            mTitle = itemView.findViewById(R.id.search_game_title);
        }
    }

}
