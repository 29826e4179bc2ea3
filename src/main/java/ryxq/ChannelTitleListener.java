package ryxq;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The channel's title changed: the control bar's back button shows it.
 */
public class ChannelTitleListener extends BeanHandle<String> {
    private final TVControlBarFragment mFragment;

    public ChannelTitleListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPropChange(String title) {
        mFragment.channelTitle(title);
    }
}
