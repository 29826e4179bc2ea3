package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * The count of live rooms changed: the control bar logs it.
 */
public class LivingCountListener extends ValueListener<Integer> {
    private final TVNewControlBarFragment mFragment;

    public LivingCountListener(TVNewControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPropChange(Integer count) {
        mFragment.onLivingCount(count);
    }
}
