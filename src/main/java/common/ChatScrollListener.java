package common;

import android.widget.AbsListView;

import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;

/**
 * The chat list follows new rows again once it is scrolled back to its last row.
 */
public class ChatScrollListener implements AbsListView.OnScrollListener {
    private final ChatListBrowser mBrowser;

    public ChatScrollListener(ChatListBrowser browser) {
        mBrowser = browser;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_IDLE == scrollState && view.getLastVisiblePosition() == view.getCount() - 1) {
            ChatListBrowser.assignLockScroll(mBrowser, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
