/*
 * Holds one channel text message and, when run, adds one barrage item to the view's renderer and
 * then asks the view to refresh.
 */
package ryxq;

import android.text.TextUtils;

import com.duowan.kiwitv.channelpage.glbarrage.GLBarrageView;
import com.duowan.sdk.channel.ChannelModule;

/**
 * A received channel text goes to the GL barrage in its sender's colour.
 */
public class PubTextRunnable implements Runnable {
    private final GLBarrageView mView;
    private final ChannelModule.PubTextMessage mMessage;

    public PubTextRunnable(GLBarrageView view, ChannelModule.PubTextMessage message) {
        mView = view;
        mMessage = message;
    }

    @Override
    public void run() {
        // A null message or empty text adds nothing and triggers no refresh.
        if (null == mMessage || TextUtils.isEmpty(mMessage.text)) {
            return;
        }
        // Zero means no colour, so opaque white is used; any other value gets an opaque alpha
        // byte, e.g. 0x00FF00 becomes 0xFF00FF00.
        int color = 0 == mMessage.colorValue ? 0xFFFFFFFF : 0xFF000000 | mMessage.colorValue;
        GLBarrageView.getRender(mView).addBarrage(new BarrageItem(BarrageItem.TYPE_OTHER, mMessage.text, color));
        // Comes after addBarrage, so the refresh already sees the new item.
        GLBarrageView.triggerRefresh(mView);
    }
}
