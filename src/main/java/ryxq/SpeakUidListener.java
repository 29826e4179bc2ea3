package ryxq;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The presenter to subscribe to changed: the control bar passes it on.
 */
public class SpeakUidListener extends BeanHandle<Long> {
    private final TVControlBarFragment mFragment;

    public SpeakUidListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPropChange(Long uid) {
        mFragment.onSpeakUidChange(uid == null ? 0 : uid.intValue());
    }
}
