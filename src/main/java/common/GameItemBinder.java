package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.game.model.Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.category.GameView;

/**
 * Fills a game_item with a game: its name, and on a FAVORITE page also its picture; the item of
 * the current game is marked selected.
 */
public class GameItemBinder {

    public static void bind(View view, Game game, boolean selected, GameView.Type type) {
        TextView name = (TextView) view.findViewById(R.id.game_name);
        name.setText(game.name);
        ImageView icon = (ImageView) view.findViewById(R.id.game_icon);
        if (type == GameView.Type.FAVORITE) {
            icon.setVisibility(View.VISIBLE);
            ryxq.GameItemBinder.load(game.iconUrl, icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        view.setSelected(selected);
    }
}
