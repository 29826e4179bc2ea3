package ryxq;

import android.view.View;

import com.duowan.sdk.model.ui.PullFragment;

/**
 * The "no network" button of a pull fragment: tries the refresh again.
 */
public class NoNetworkClickListener implements View.OnClickListener {
    private final PullFragment<?> mFragment;

    public NoNetworkClickListener(PullFragment<?> fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.refresh();
    }
}
