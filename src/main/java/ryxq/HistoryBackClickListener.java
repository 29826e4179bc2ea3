/*
 * Closes the history screen when its back button is clicked, by finishing the activity the
 * fragment is attached to.
 */
package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVHistory;

/**
 * The history page's back button: closes the page.
 */
public class HistoryBackClickListener implements View.OnClickListener {
    private final TVHistory.TVHistoryFragment mFragment;

    public HistoryBackClickListener(TVHistory.TVHistoryFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, and then there is nothing to finish.
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
