package ryxq;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVChannelBarFragment;

/**
 * A subscribed presenter in the channel bar: when live, the player switches to the presenter's
 * channel (read from the row's tags).
 */
public class SubscribeItemClickListener implements View.OnClickListener {
    private final TVChannelBarFragment mFragment;

    public SubscribeItemClickListener(TVChannelBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object living = v.getTag(R.id.tag_channel_subscribe_item_isliving);
        if (!Boolean.TRUE.equals(living)) {
            ToastUtil.show(R.string.channel_bar_unliving_tip);
            return;
        }
        mFragment.reFreshChannel((Integer) v.getTag(R.id.tag_channel_subscribe_item_gameid),
                (Long) v.getTag(R.id.tag_channel_subscribe_item_sid),
                (Long) v.getTag(R.id.tag_channel_subscribe_item_subsid),
                (String) v.getTag(R.id.tag_channel_subscribe_item_livedesc));
    }
}
