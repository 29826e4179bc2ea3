/*
 * Renders the watch history cards. One CardPresenter serves every item and binds either a live
 * room or a stored visit into the same tv_grid_card layout. Each card is made focusable and opens
 * its room on click, passing whether it was shown as live.
 */
package ryxq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.TVHistory;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The watch history's cards: a room live now (Model.Live) or a stored visit (Model.LiveHistory);
 * a card opens its room. Leaving the grid's top row upwards sends focus to the clear button.
 */
public class HistoryPresenter extends ListPresenter {
    /**
     * A single shared card presenter, which getPresenter returns for every item whatever its type.
     */
    private final BaseItemPresenter mCardPresenter = new CardPresenter();

    public HistoryPresenter(TVHistory.TVHistoryFragment fragment) {
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        return mCardPresenter;
    }

    static class CardPresenter extends BaseItemPresenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            View card = viewHolder.itemView;
            final long uid;
            final boolean living;
            String title;
            String sub;
            String image;
            // Items are Model.Live for rooms that are live now; anything else is cast to
            // Model.LiveHistory.
            if (item instanceof Model.Live) {
                Model.Live live = (Model.Live) item;
                uid = live.liveUid;
                living = true;
                title = live.liveName;
                sub = live.liveNick;
                image = live.snapshot;
            } else {
                Model.LiveHistory visit = (Model.LiveHistory) item;
                uid = visit.liveUid;
                living = false;
                title = visit.liveName;
                sub = visit.liveNick;
                // Stored visits carry no snapshot here, so display gets a null URL.
                image = null;
            }
            ((TextView) card.findViewById(R.id.tv_card_title)).setText(title);
            ((TextView) card.findViewById(R.id.tv_card_sub)).setText(sub);
            ImageLoader.getInstance().display(image, (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
            card.setFocusable(true);
            // The listener captures the final locals uid and living, so each card opens the room
            // it was last bound to.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigation.toLiveRoom(v.getContext(), uid, living);
                }
            });
        }
    }
}
