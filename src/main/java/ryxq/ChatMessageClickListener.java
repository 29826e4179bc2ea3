package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

/**
 * Chat button of the landscape info bar: handed to the bar's listener, if one is set.
 */
public class ChatMessageClickListener implements View.OnClickListener {
    private final PresenterInfoBarLandscape mBar;

    public ChatMessageClickListener(PresenterInfoBarLandscape bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        PresenterInfoBarLandscape.PresenterInfoBarLandscapeListener listener = PresenterInfoBarLandscape.getPresenterInfoBarLandscapeListener(mBar);
        if (null != listener) {
            listener.onChatMessageClick();
        }
    }
}
