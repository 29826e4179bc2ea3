package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;

/**
 * Subscribe button: asks the game module to subscribe to the presenter, or to cancel when already
 * subscribed; the helper follows the answer (Event_Game.GameLiveSubscribeResp). Needs a login.
 */
public class FavorClickListener implements View.OnClickListener {
    private final SubscribeHelper mHelper;

    public FavorClickListener(SubscribeHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onClick(View v) {
        Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : null;
        if (!LoginUtil.checkLogin("subscribe", false, activity)) {
            return;
        }
        LoginState.call(v.isSelected() ? E_Interface_Game.E_cancelSubscribePresenter : E_Interface_Game.E_subscribePresenter);
        Logger.debug("SubscribeHelper", "favor clicked on %s", mHelper);
    }
}
