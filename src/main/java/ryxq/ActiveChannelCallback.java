package ryxq;

import com.duowan.sdk.model.pay.PayModel;
import com.yy.android.paysdk.callback.IActiveChannelListener;
import com.yy.android.paysdk.entity.ActiveChannel;
import com.yy.android.paysdk.entity.ActiveResult;

import java.util.List;

/**
 * The pay channels open to the app: the first becomes the model's channel.
 */
public class ActiveChannelCallback implements IActiveChannelListener {
    private final PayModel mModel;

    public ActiveChannelCallback(PayModel model) {
        mModel = model;
    }

    @Override
    public void onSuc(ActiveResult result) {
        List<ActiveChannel> channels = result == null ? null : result.getChannelList();
        if (channels != null && !channels.isEmpty()) {
            PayModel.setActiveChannel(mModel, channels.get(0));
        }
    }

    @Override
    public void onFail(int err) {
        Logger.warn("PayModel", "no pay channel: %d", err);
    }

    /** No sign-in token is held: the default. */
    @Override
    public String getToken(String key, String defValue) {
        return defValue;
    }
}
