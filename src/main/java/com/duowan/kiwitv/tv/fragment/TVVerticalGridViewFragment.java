/*
 * Fills a four-column vertical grid with 20 game cards from GameCardData. Each card is a focusable
 * ImageCardView whose main image is loaded from the card's URL. A new adapter, with its own list,
 * is created each time the view is created. This is a framework Fragment, not the support-library
 * Fragment the other fragments extend.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import java.util.ArrayList;

import ryxq.GameCard;
import ryxq.GameCardData;
import ryxq.ImageLoader;

public class TVVerticalGridViewFragment extends Fragment {

    private VerticalGridView mGridView;

    /**
     * Looks up the image and text children once, when the holder is built. Binding reads the card
     * through itemView rather than through these fields.
     */
    public static class GameCardViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public final TextView content;

        public GameCardViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.game_iv);
            this.content = (TextView) itemView.findViewById(R.id.game_content_tv);
        }
    }

    class GameCardAdapter extends RecyclerView.Adapter<GameCardViewHolder> {
        ArrayList<GameCard> items = new ArrayList<GameCard>();

        public GameCardAdapter() {
            // Creates 20 cards once per adapter; getItemCount returns that size, so positions 0 to
            // 19 index the list directly.
            ArrayList<GameCard> gameCards= GameCardData.createGameCards(20);
            items.addAll(gameCards);
        }

        @Override
        public GameCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGameCard(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GameCardViewHolder holder, int position) {
            bindGameCard(holder, position);
        }

        /**
         * viewType is ignored: every card is built the same way. Both focus flags are set so that
         * key and touch focus can move across the cards.
         */
        public GameCardViewHolder createGameCard(ViewGroup parent, int viewType) {
            ImageCardView card = new ImageCardView(parent.getContext());
            card.setBackgroundResource(R.color.black);
            card.setCardType(0);
            card.setFocusableInTouchMode(true);
            card.setFocusable(true);
            return new GameCardViewHolder(card);
        }

        /**
         * Only the main image is bound; the card's text is not set here.
         */
        public void bindGameCard(GameCardViewHolder holder, int position) {
            GameCard card = items.get(position);
            ImageCardView realcard = (ImageCardView) holder.itemView;
            ImageLoader.getInstance().displayImage(card.getImageUrl(), realcard.getMainImageView());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.verticalgridview_tv, null);
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mGridView = (VerticalGridView) v.findViewById(R.id.vertial_gv);
        // With four columns, the 20 cards fill five rows.
        mGridView.setNumColumns(4);
        GameCardAdapter adapter = new GameCardAdapter();
        mGridView.setAdapter(adapter);
    }
}
