/*
 * Holds one channel text message and, when run, builds one text Shell from it and appends it to
 * the view's shell list.
 */
package ryxq;

import android.text.TextUtils;

import com.duowan.kiwitv.channelpage.barrage.BarrageView;
import com.duowan.sdk.channel.ChannelModule;

/**
 * Queues a received channel text on the canvas barrage, in the sender's colour.
 */
public class PubTextTask implements Runnable {
    private final BarrageView mView;
    private final ChannelModule.PubTextMessage mMessage;

    public PubTextTask(BarrageView view, ChannelModule.PubTextMessage message) {
        mView = view;
        mMessage = message;
    }

    @Override
    public void run() {
        // A null message or empty text queues nothing.
        if (null == mMessage || TextUtils.isEmpty(mMessage.text)) {
            return;
        }
        Shell shell = new Shell(Shell.TYPE_TEXT, mMessage.text);
        // A zero colour leaves the Shell's own default colour; any other value gets an opaque
        // alpha byte, so 0x3366CC becomes 0xFF3366CC.
        if (0 != mMessage.colorValue) {
            shell.color = 0xFF000000 | mMessage.colorValue;
        }
        BarrageView.getShells(mView).add(shell);
    }
}
