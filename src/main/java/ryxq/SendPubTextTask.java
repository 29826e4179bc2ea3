package ryxq;

import com.duowan.sdk.channel.ChannelModule;

/**
 * Sends a public text (in a colour, or NO_COLOR) on the model thread.
 */
public class SendPubTextTask implements Runnable {
    private final ChannelModule mModule;
    private final String mText;
    private final int mColor;

    public SendPubTextTask(ChannelModule module, String text, int color) {
        mModule = module;
        mText = text;
        mColor = color;
    }

    @Override
    public void run() {
        mModule.sendText(mText, mColor);
    }
}
