package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

/**
 * The landscape info bar's chat button: the nodes go and the landscape chat input opens.
 */
public class InfoBarListener implements PresenterInfoBarLandscape.PresenterInfoBarLandscapeListener {
    private final Landscape mLandscape;

    public InfoBarListener(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void onChatMessageClick() {
        mLandscape.hideNodes();
        Event_Axn.RequestChatInputLandscapeVisible.send(true);
    }
}
