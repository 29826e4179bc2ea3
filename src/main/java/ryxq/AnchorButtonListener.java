package ryxq;

import android.view.View;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.simpleactivity.SearchAnchor;

/**
 * An anchor row's button (enabled while the anchor is live, has videos or a fans group): opens the anchor's channel.
 */
public class AnchorButtonListener implements View.OnClickListener {
    private final SearchAnchor.AnchorFragment mFragment;
    private final Model.Anchor mAnchor;

    public AnchorButtonListener(SearchAnchor.AnchorFragment fragment, Model.Anchor anchor) {
        mFragment = fragment;
        mAnchor = anchor;
    }

    @Override
    public void onClick(View v) {
        if (mFragment.getActivity() != null) {
            LiveNavigator.openAnchor(mFragment.getActivity(), mAnchor);
        }
    }
}
