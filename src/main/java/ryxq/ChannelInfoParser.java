package ryxq;

import android.content.Intent;

import com.duowan.kiwitv.tv.bean.EnterTVChannelBean;

/**
 * The channel a tv living screen was opened for: the channel bean of its intent, with the kick
 * message a join asked for.
 */
public class ChannelInfoParser {
    private static final String KEY_BEAN = "enter_tvchannel_bean";
    /** TVLivingActivity.KEY_KICK_CONTEXT. */
    private static final String KEY_KICK_CONTEXT = "key_kick_context";

    /** null without an intent or a channel bean. */
    public static ChannelInfo parse(Intent intent) {
        if (null == intent || !(intent.getSerializableExtra(KEY_BEAN) instanceof EnterTVChannelBean)) {
            return null;
        }
        EnterTVChannelBean bean = (EnterTVChannelBean) intent.getSerializableExtra(KEY_BEAN);
        String kick = intent.getStringExtra(KEY_KICK_CONTEXT);
        ChannelInfo info = new ChannelInfo(bean.getSid(), bean.getSubSid(), bean.getGameId(), null == kick ? "" : kick, bean.getBitRate());
        info.liveDesc = null == bean.getLiveName() ? "" : bean.getLiveName();
        return info;
    }
}
