/*
 * Gives every item of the grid one shared card presenter. Each card shows a presenter's nick and
 * avatar, with either the game name or an unsubscribe label below. A click posts an unsubscribe
 * request or opens the live room. Which one is decided by isEditing, which subclasses can
 * override.
 */
package ryxq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.TVMyLive;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The my-live screen's live row: a card per subscribed presenter who is live; it opens the room.
 */
public class LivingPresenter extends GridPresenterSelector {
    /**
     * One instance serves all items, so per-item data lives only in the bound view and in the
     * click listener's captured presenter.
     */
    private final BaseItemPresenter mCardPresenter = new BaseItemPresenter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Items must be PresenterActivity; any other type throws ClassCastException here.
            final PresenterActivity presenter = (PresenterActivity) item;
            View card = viewHolder.itemView;
            ((TextView) card.findViewById(R.id.tv_card_title)).setText(presenter.sNick);
            ((TextView) card.findViewById(R.id.tv_card_sub)).setText(isEditing() ? card.getContext().getString(R.string.tv_unsubscribe) : presenter.sGameName);
            ImageLoader.getInstance().display(presenter.sAvatar, (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
            // The listener is replaced on every bind, so a recycled card always acts on the
            // presenter last bound to it.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEditing is read at click time, not bind time, so a card bound before an
                    // edit-mode switch still follows the current mode.
                    if (isEditing()) {
                        ActivityTracker.post(new SubscribeProtocol.UnsubscribeRequest(presenter.lUid));
                    } else {
                        ActivityNavigation.toLiveRoom(v.getContext(), presenter.lUid, presenter.bLive);
                    }
                }
            });
        }
    };

    protected LivingPresenter() {
    }

    public LivingPresenter(TVMyLive.TVLivingFragment fragment) {
    }

    /** Whether a card's click unsubscribes its presenter instead of opening the room; the live row never edits. */
    protected boolean isEditing() {
        return false;
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        // The item is not inspected: every item gets the same card presenter.
        return mCardPresenter;
    }
}
