package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVChannelBarFragment;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * A common game in the channel bar: its category opens (read from the row's tags), as a game card
 * of the tv grids does.
 */
public class CommonGameItemClickListener implements View.OnClickListener {
    private final TVChannelBarFragment mFragment;

    public CommonGameItemClickListener(TVChannelBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        GameFixInfo info = new GameFixInfo();
        info.iGameId = (Integer) v.getTag(R.id.tag_channel_common_item_gameid);
        info.sGameFullName = (String) v.getTag(R.id.tag_channel_common_item_gamename);
        info.sImageUrl = (String) v.getTag(R.id.tag_channel_common_item_icon);
        ActivityNavigation.toCategoryDetail(activity, info);
    }
}
