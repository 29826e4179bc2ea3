package ryxq;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The control bar's decoder choice: hard decoding where the device has a decoder, told to the
 * screens through RequestHardDecode, or HardDecodeNotSupport.
 */
public class OmxRequestRunnable implements Runnable {
    private final TVControlBarFragment mFragment;
    private final boolean mHardDecode;

    public OmxRequestRunnable(TVControlBarFragment fragment, boolean hardDecode) {
        mFragment = fragment;
        mHardDecode = hardDecode;
    }

    @Override
    public void run() {
        if (mHardDecode && !DecodeSetting.isHardDecodeSupported()) {
            Logger.info(mFragment, "hard decode not supported");
            Event_Axn.HardDecodeNotSupport.send();
            return;
        }
        DecodeSetting.setHardDecode(mHardDecode);
        Event_Axn.RequestHardDecode.send(mHardDecode);
    }
}
