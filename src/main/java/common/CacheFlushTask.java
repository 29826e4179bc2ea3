/*
 * Drains the board's cache queue under the queue's lock into a local list. It then replays each
 * entry, on the main looper, into the chat list browser by its type: other users' text, broadcast
 * props, props, or the user's own message stored as a pair. Entries of any other type are skipped.
 */
package common;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;
import com.duowan.kiwitv.channelpage.messageboard.MessageBoard;
import com.duowan.sdk.channel.ChannelModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Hands the messages the board kept while paused to its chat list, in order, on the main thread.
 */
public class CacheFlushTask implements Runnable {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private final MessageBoard mBoard;

    public CacheFlushTask(MessageBoard board) {
        mBoard = board;
    }

    @Override
    public void run() {
        final List<Object> items = new ArrayList<Object>();
        Queue<?> queue = MessageBoard.getCacheQueue(mBoard);
        // The copy and the clear happen under one lock on the queue, so other code that locks the
        // same queue never sees only one of them done.
        synchronized (queue) {
            items.addAll(queue);
            queue.clear();
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                ChatListBrowser browser = (ChatListBrowser) MessageBoard.getChatBrowser(mBoard).get();
                // When get returns no browser, the drained batch is dropped, since the queue has
                // already been cleared.
                if (null == browser) {
                    return;
                }
                for (Object item : items) {
                    if (item instanceof ChannelModule.PubTextInfo) {
                        browser.insertOthersMessage((ChannelModule.PubTextInfo) item);
                    } else if (item instanceof GamePacket.ItemServiceBroadcast) {
                        browser.insertBroadcastProps((GamePacket.ItemServiceBroadcast) item);
                    } else if (item instanceof GamePacket.GameItemSuccess) {
                        browser.insertProps((GamePacket.GameItemSuccess) item);
                    } else if (item instanceof Pair) {
                        Pair<?, ?> own = (Pair<?, ?>) item;
                        // A pair stands for the user's own message: its first is the text and its
                        // second the integer passed with it.
                        browser.insertOwnMessage((String) own.first, (Integer) own.second);
                    }
                }
            }
        });
    }
}
