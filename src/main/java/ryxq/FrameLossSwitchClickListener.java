package ryxq;

import android.view.View;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.channelpage.supernatant.framelosstips.FrameLossTips;
import com.duowan.mobile.service.YService;

/**
 * The frame-loss tips' button: a slow decoder switches to hard decoding, a lossy line to the next
 * lower rate; the switch is reported and the tips close.
 */
public class FrameLossSwitchClickListener implements View.OnClickListener {
    private final FrameLossTips mTips;

    public FrameLossSwitchClickListener(FrameLossTips tips) {
        mTips = tips;
    }

    @Override
    public void onClick(View v) {
        int type = FrameLossTips.getType(mTips);
        if (FrameLossTips.TYPE_OMX == type) {
            DecodeSetting.setHardDecode(true);
        } else if (FrameLossTips.TYPE_RATE == type) {
            MultiRateModule module = YService.getInstance().getBizModel(MultiRateModule.class);
            int lower = module.getLowerRate(module.currentRate());
            module.setRate(lower, String.valueOf(lower));
        }
        FrameLossTips.reportTip(mTips, type);
        mTips.dismiss();
    }
}
