package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.activity.TVMyLive;

/**
 * The my-live screen's edit button: switches the presenters row in and out of editing.
 */
public class EditClickListener implements View.OnClickListener {
    private final TVMyLive mActivity;

    public EditClickListener(TVMyLive activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TVMyLive.TVHostFragment host = TVMyLive.getHost(mActivity);
        if (host != null) {
            host.editSwitch();
        }
    }
}
