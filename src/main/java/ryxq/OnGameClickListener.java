/*
 * Opens the live room of the card's presenter, using the presenter's activity and the card's uid.
 */
package ryxq;

import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.tv.present.LivingCategoryPresenter;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * A live card of a category grid: opens that presenter's live room.
 */
public class OnGameClickListener implements View.OnClickListener {
    private final LivingCategoryPresenter mPresenter;
    private final GameLiveInfo mInfo;

    public OnGameClickListener(LivingCategoryPresenter presenter, GameLiveInfo info) {
        mPresenter = presenter;
        mInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the presenter through its static accessor.
        ActivityNavigation.toLiveRoom(LivingCategoryPresenter.getActivity(mPresenter), mInfo.lUid, true);
    }
}
