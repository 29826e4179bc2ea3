package ryxq;

import com.duowan.kiwitv.tv.activity.TVMyLive;

/**
 * The my-live screen's presenters row: a card per subscribed presenter, as LivingPresenter shows it; it opens the
 * presenter's room, or while the row is in editing, unsubscribes the presenter.
 */
public class HostPresenter extends LivingPresenter {
    private final TVMyLive.TVHostFragment mFragment;

    public HostPresenter(TVMyLive.TVHostFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected boolean isEditing() {
        return mFragment.mEdit;
    }
}
