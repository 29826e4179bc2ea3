package common;

import android.view.View;
import android.view.ViewParent;

import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;

/**
 * A chat row's anti-fraud hint: opens the report dialog of the chat list holding the row.
 */
public class AntiCheatHintClickListener implements View.OnClickListener {
    private final ChatListBrowser.MessageAdapter mAdapter;

    public AntiCheatHintClickListener(ChatListBrowser.MessageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        for (ViewParent p = v.getParent(); null != p; p = p.getParent()) {
            if (p instanceof ChatListBrowser && ChatListBrowser.getAdapter((ChatListBrowser) p) == mAdapter) {
                ChatListBrowser.openReportDialog((ChatListBrowser) p);
                return;
            }
        }
    }
}
