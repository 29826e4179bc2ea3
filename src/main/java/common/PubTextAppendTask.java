package common;

import android.os.Handler;
import android.os.Looper;

import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;
import com.duowan.sdk.channel.ChannelModule;

import java.util.LinkedList;

/**
 * Takes the chat list's pending public texts and adds them to the list on the main thread; the
 * list may then start another task for texts that came in meanwhile.
 */
public class PubTextAppendTask extends WorkerTask {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private final ChatListBrowser mBrowser;

    public PubTextAppendTask(ChatListBrowser browser, String name) {
        super(name);
        mBrowser = browser;
    }

    @Override
    protected void execute() {
        @SuppressWarnings("unchecked")
        final LinkedList<ChannelModule.PubTextInfo> texts = ChatListBrowser.takePendingMessages(mBrowser);
        sMain.post(new Runnable() {
            @Override
            public void run() {
                for (ChannelModule.PubTextInfo text : texts) {
                    mBrowser.insertOthersMessage(text);
                }
                synchronized (ChatListBrowser.getLinkedObjectLock(mBrowser)) {
                    ChatListBrowser.assignAppendPubTextTask(mBrowser, null);
                }
            }
        });
    }
}
