package ryxq;

import android.support.v17.leanback.widget.ImageCardView;

/**
 * Shows a TVVideoBean as a focusable ImageCardView: title, description and image.
 */
public class TVVideoCardPresenter extends ImageCardPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVVideoBean bean = (TVVideoBean) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(bean.title);
        card.setContentText(bean.description);
        ImageLoader.getInstance().displayImage(bean.imageUrl, card.getMainImageView());
    }
}
