/*
 * Shows game search results in a list through BaseListAdapter, with each row filled by
 * GameItemBinder.
 */
package common;

import android.content.Context;
import android.view.View;

import com.duowan.biz.game.model.Game;
import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;
import com.duowan.kiwitv.homepage.tab.category.GameView;

import java.util.List;

import ryxq.BarrageConfig;

/**
 * The category area's search results: the games found, the current game marked.
 */
public class GameSearchAdapter extends BaseListAdapter<Game> {

    public GameSearchAdapter(GameContainerFragment fragment, Context context, int[] layouts, List<Game> results) {
        super(context, layouts);
        setData(results);
    }

    @Override
    protected void bindView(View convertView, Game game) {
        // A row is marked selected when its game equals the current game at bind time. COMMON type
        // hides the icon, so results show names only.
        GameItemBinder.bind(convertView, game, game.equals(BarrageConfig.currentGame.get()), GameView.Type.COMMON);
    }
}
