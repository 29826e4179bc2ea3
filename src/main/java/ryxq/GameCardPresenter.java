package ryxq;

import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.duowan.HUYA.GameInfo;

/**
 * Shows a GameInfo as a focusable ImageCardView: its name and icon.
 */
public class GameCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        GameInfo game = (GameInfo) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(game.getGameName());
        ImageLoader.getInstance().displayImage(game.getGameIcon(), card.getMainImageView());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
