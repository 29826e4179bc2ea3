package common;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.biz.game.model.Game;
import com.duowan.kiwitv.homepage.tab.category.GameView;

import ryxq.BarrageConfig;

/**
 * A game picked on a game page becomes the current game and takes the page's highlight.
 */
public class GameViewItemClickListener implements AdapterView.OnItemClickListener {
    private final GameView mView;

    public GameViewItemClickListener(GameView view) {
        mView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameView.GameGridAdapter adapter = GameView.getAdapter(mView);
        if (adapter == null) {
            return;
        }
        Game game = adapter.getItem(position);
        BarrageConfig.currentGame.set(game);
        adapter.setSelectedPosition(position);
    }
}
