package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.ChannelPage;

/**
 * A click on the chat bar container outside its bar ends the typing.
 */
public class InputBarListener implements View.OnClickListener {
    private final ChannelPage mPage;

    public InputBarListener(ChannelPage page) {
        mPage = page;
    }

    @Override
    public void onClick(View v) {
        ChannelPage.endEditingIfNeeded(mPage);
    }
}
