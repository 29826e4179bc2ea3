package ryxq;

import android.support.v17.leanback.widget.ImageCardView;

import com.duowan.HUYA.GameInfo;

/**
 * Shows a GameInfo as a focusable ImageCardView: its name and icon.
 */
public class GameCardPresenter extends ImageCardPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        GameInfo game = (GameInfo) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(game.getGameName());
        ImageLoader.getInstance().displayImage(game.getGameIcon(), card.getMainImageView());
    }
}
