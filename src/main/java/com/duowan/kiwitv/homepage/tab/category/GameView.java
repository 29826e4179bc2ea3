/*
 * Shows the games of one type in a grid and highlights the game whose identifier matches the
 * current game. Construction inflates the grid and sets its click listener. onInstantiate must
 * follow; it loads the type's games from the manager, finds the index to highlight and attaches a
 * GameGridAdapter. Static accessors return the adapter and the content type.
 */
package com.duowan.kiwitv.homepage.tab.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.duowan.biz.game.model.Game;
import com.duowan.kiwitv.R;

import java.util.List;

import ryxq.BarrageConfig;
import common.BaseListAdapter;
import common.GameItemBinder;
import common.GameManager;
import common.GameViewItemClickListener;

public class GameView extends FrameLayout {
    public static enum Type {
        FAVORITE,
        COMMON
    };

    public static GameGridAdapter getAdapter(GameView gameView) {
        return gameView.mAdapter;
    }

    public static Type          getContentType(GameView gameView) {
        return gameView.mContentType;
    }

    /**
     * An adapter that marks at most one item as selected, identified by its index in the data.
     */
    public class GameGridAdapter extends BaseListAdapter<Game> {

        private int mSelectedPosition;
        private Type mContentType;

        public GameGridAdapter(int selectedPosition, Type contentType) {
            super(GameView.this.getContext(), new int[]{R.layout.game_item});
            mSelectedPosition = selectedPosition;
            mContentType = contentType;
        }

        /**
         * Rebinds every item, so both the old and the new selected position are redrawn.
         */
        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void bindView(View convertView, Game entity) {
            // Tags each item view with its entity's index so the index can be read back from the
            // view. The binder highlights the item when that index equals mSelectedPosition, and a
            // value of -1 highlights nothing.
            int position = indexOf(entity);
            convertView.setTag(position);

            GameItemBinder.bind(convertView, entity, position == mSelectedPosition, mContentType);
        }
    }

    /**
     * Stays COMMON until onInstantiate supplies a type.
     */
    private Type            mContentType =    Type.COMMON;

    private GridView        mGridView;

    private List<Game>      mGames;

    private String          mTypeId;

    private GameGridAdapter mAdapter;

    public GameView(Context context) {
        super(context);
        initViews();
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent and then added, so its root gets default
        // FrameLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_page_fragment, null);
        addView(view);

        mGridView = (GridView) view.findViewById(R.id.games);
        mGridView.setOnItemClickListener(new GameViewItemClickListener(this));
    }

    public void onInstantiate(String typeId, Type contentType) {
        mTypeId = typeId;
        mContentType = contentType;
        mGames = GameManager.getInstance().getGamesOfType(mTypeId);

        // When the manager returns no list for the type, no adapter is set and mAdapter stays
        // null.
        if(mGames != null) {
            int    position = findCurrentPosition();

            mAdapter = new GameGridAdapter(position, mContentType);
            mAdapter.setData(mGames);

            if(mContentType == Type.FAVORITE) {
                // FAVORITE pages use three columns, and COMMON pages keep the layout's column
                // count.
                mGridView.setNumColumns(3);
            }

            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * Returns the first index whose game identifier equals the current game's identifier, or -1
     * when none does. For example, identifiers [x, y, z] with current game y give 1.
     */
    private int findCurrentPosition() {
        //find current position
        int position = -1;
        String typeId = BarrageConfig.currentGame.get().identifier;
        int nCount = mGames.size();
        for (int i = 0; i < nCount; i++) {
            if (mGames.get(i).identifier.equals(typeId)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
