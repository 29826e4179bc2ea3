package ryxq;

import com.duowan.kiwitv.channelpage.ChannelPage;
import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;

/**
 * Taps on the channel page's video: a tap while the chat input is open only closes it; in full
 * screen a tap goes to the landscape controls; the roulette hides the landscape overlay.
 */
public class MediaAreaClickListener implements MediaArea.MediaAreaListener {
    private final ChannelPage mPage;

    public MediaAreaClickListener(ChannelPage page) {
        mPage = page;
    }

    @Override
    public boolean interceptTap() {
        if (ChannelPage.endEditingIfNeeded(mPage)) {
            return true;
        }
        if (ChannelPage.getMediaArea(mPage).isFullScreen()) {
            ChannelPage.getInteractArea(mPage).performLandscapeClick();
            return true;
        }
        return false;
    }

    @Override
    public void onRouletteShow() {
        ChannelPage.getInteractArea(mPage).hideSupernatant();
    }
}
