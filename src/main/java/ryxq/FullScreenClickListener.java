package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.supernatant.infobar.PresenterInfoBar;

/**
 * Full-screen button of the portrait info bar: asks the channel page for landscape (reported).
 */
public class FullScreenClickListener implements View.OnClickListener {
    private final PresenterInfoBar mBar;

    public FullScreenClickListener(PresenterInfoBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("PresenterInfoBar", "full screen from %s", mBar.getTag());
        Event_Axn.FullScreen.send(true, true);
    }
}
