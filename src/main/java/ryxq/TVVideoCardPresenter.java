package ryxq;

import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

/**
 * Shows a TVVideoBean as a focusable ImageCardView: title, description and image.
 */
public class TVVideoCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVVideoBean bean = (TVVideoBean) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(bean.title);
        card.setContentText(bean.description);
        ImageLoader.getInstance().displayImage(bean.imageUrl, card.getMainImageView());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
