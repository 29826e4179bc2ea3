/*
 * Binds the recommend page's banner card. Only the first banner of a HomeBanner is shown, with its
 * title, game name and screenshot, and a click opens that room as live.
 */
package ryxq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The recommend page's banner card: the first banner's picture and title; it opens that live.
 */
public class HomeBannerPresenter extends BaseItemPresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        View card = viewHolder.itemView;
        TVHomeDataModel.HomeBanner banner = (TVHomeDataModel.HomeBanner) item;
        // An empty banner list gives null here, and the card then falls back to the plain head
        // below.
        Object first = banner.getBanners().isEmpty() ? null : banner.getBanners().get(0);
        // This also catches a first entry of another type: the card shows only the banner head
        // text and gets no new click listener.
        if (!(first instanceof TVBannerItem)) {
            TVCards.bindHead(card, R.string.tv_home_banner);
            return;
        }
        final TVBannerItem bannerItem = (TVBannerItem) first;
        ((TextView) card.findViewById(R.id.tv_card_title)).setText(bannerItem.sTitle);
        ((TextView) card.findViewById(R.id.tv_card_sub)).setText(bannerItem.sGameFullName);
        ImageLoader.getInstance().display(bannerItem.sScreenshot, (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room by the banner's lUid, flagged as live.
                ActivityNavigation.toLiveRoom(v.getContext(), bannerItem.lUid, true);
            }
        });
    }
}
