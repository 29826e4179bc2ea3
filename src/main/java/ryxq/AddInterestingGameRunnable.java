package ryxq;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwitv.channelpage.ChannelPage;

/**
 * After some minutes on a channel page, the page's game is kept as one the user is interested in.
 */
public class AddInterestingGameRunnable implements Runnable {
    private final ChannelPage mPage;

    public AddInterestingGameRunnable(ChannelPage page) {
        mPage = page;
    }

    @Override
    public void run() {
        int gameId = ChannelPage.getGameId(mPage);
        if (-1 != gameId) {
            ModelBinding.getModel(DataModel.class).addInterestingGameId(gameId);
        }
    }
}
