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
 * The my-live screen's presenters row: a card per subscribed presenter; it opens the presenter's
 * room, or while the row is in editing, unsubscribes the presenter.
 */
public class HostPresenter extends GridPresenterSelector {
    private final TVMyLive.TVHostFragment mFragment;

    private final BaseItemPresenter mCardPresenter = new BaseItemPresenter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            final PresenterActivity presenter = (PresenterActivity) item;
            View card = viewHolder.itemView;
            ((TextView) card.findViewById(R.id.tv_card_title)).setText(presenter.sNick);
            ((TextView) card.findViewById(R.id.tv_card_sub)).setText(mFragment.mEdit ? card.getContext().getString(R.string.tv_unsubscribe) : presenter.sGameName);
            ImageLoader.getInstance().display(presenter.sAvatar, (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragment.mEdit) {
                        ActivityTracker.post(new SubscribeProtocol.UnsubscribeRequest(presenter.lUid));
                    } else {
                        ActivityNavigation.toLiveRoom(v.getContext(), presenter.lUid, presenter.bLive);
                    }
                }
            });
        }
    };

    public HostPresenter(TVMyLive.TVHostFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        return mCardPresenter;
    }
}
