package common;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.biz.game.model.Game;
import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;

import ryxq.BarrageConfig;

/**
 * A game picked among the search results becomes the current game, and the category area goes
 * back to its pages.
 */
public class GameSearchItemClickListener implements AdapterView.OnItemClickListener {
    private final GameContainerFragment mFragment;
    private final BaseListAdapter<Game> mAdapter;

    public GameSearchItemClickListener(GameContainerFragment fragment, BaseListAdapter<Game> adapter) {
        mFragment = fragment;
        mAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BarrageConfig.currentGame.set(mAdapter.getItem(position));
        mAdapter.notifyDataSetChanged();
        mFragment.showGamePager();
    }
}
