package common;

import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;

/**
 * Sets the chat list up once it exists: its scroll listener goes on from the main thread.
 */
public class ChatListInitTask implements Runnable {
    private final ChatListBrowser mBrowser;

    public ChatListInitTask(ChatListBrowser browser) {
        mBrowser = browser;
    }

    @Override
    public void run() {
        mBrowser.post(new Runnable() {
            @Override
            public void run() {
                ChatListBrowser.installScrollListener(mBrowser);
            }
        });
    }
}
