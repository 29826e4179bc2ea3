/*
 * Passes the media SDK's video messages to the multi-rate module's static dispatch methods,
 * choosing the method by the class of the message's object.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.multirate.MultiRateModule;
import com.norletix.video.MediaVideoMsg;

/**
 * Hands the media SDK's video messages to the multi-rate module, by the message's kind.
 */
public class MultiRateHandler extends Handler {
    private final MultiRateModule mModule;

    public MultiRateHandler(MultiRateModule module, Looper looper) {
        // Messages run on the thread of the given looper, so the dispatch calls happen there too.
        super(looper);
        mModule = module;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only msg.obj's type is checked and msg.what is ignored. The first matching instanceof
        // wins, and an object of any other type, or null, is silently dropped.
        Object obj = msg.obj;
        if (obj instanceof MediaVideoMsg.DecodeSlowInfo) {
            MultiRateModule.dispatchDecodeSlow(mModule, (MediaVideoMsg.DecodeSlowInfo) obj);
        } else if (obj instanceof MediaVideoMsg.NoVideoInfo) {
            MultiRateModule.dispatchNoVideo(mModule, (MediaVideoMsg.NoVideoInfo) obj);
        } else if (obj instanceof MediaVideoMsg.VideoCodeRateChange) {
            MultiRateModule.dispatchCodeRateChange(mModule, (MediaVideoMsg.VideoCodeRateChange) obj);
        } else if (obj instanceof MediaVideoMsg.VideoCodeRateInfo) {
            MultiRateModule.dispatchCodeRateInfo(mModule, (MediaVideoMsg.VideoCodeRateInfo) obj);
        } else if (obj instanceof MediaVideoMsg.VideoFrameLossInfo) {
            MultiRateModule.dispatchFrameLoss(mModule, (MediaVideoMsg.VideoFrameLossInfo) obj);
        }
    }
}
