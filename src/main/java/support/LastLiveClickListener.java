package support;

import android.view.View;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;

import ryxq.LiveLauncher;

/**
 * The recommend tab's last-live strip, picked: the live it shows (the last one watched, or a
 * random one) opens.
 */
public class LastLiveClickListener implements View.OnClickListener {
    private final RecommendFragment mFragment;

    public LastLiveClickListener(RecommendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = mFragment.mLastLiveLayout.get().getTag();
        if (tag instanceof Model.Live) {
            LiveRoomLauncher.start(mFragment.getActivity(), (Model.Live) tag, "history");
        } else if (tag instanceof Model.Reg) {
            LiveLauncher.startRegLive(mFragment.getActivity(), (Model.Reg) tag, false);
        }
        mFragment.mLastLiveLayout.setVisibility(View.GONE);
    }
}
