package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * The new control bar's decoder choice: hard decoding where the device has a decoder, told to
 * the screens through RequestHardDecode, or HardDecodeNotSupport.
 */
public class OmxRunnable implements Runnable {
    private final TVNewControlBarFragment mFragment;
    private final boolean mHardDecode;

    public OmxRunnable(TVNewControlBarFragment fragment, boolean hardDecode) {
        mFragment = fragment;
        mHardDecode = hardDecode;
    }

    @Override
    public void run() {
        if (mHardDecode && !CodecManager.getInstance().isAvailable()) {
            Logger.info(mFragment.TAG, "hard decode not supported");
            Event_Axn.HardDecodeNotSupport.send();
            return;
        }
        Event_Axn.RequestHardDecode.send(mHardDecode);
    }
}
