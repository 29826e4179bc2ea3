package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBar;

/**
 * Back button of the channel title bar: goes back as the back key does.
 */
public class TitleBarBackClickListener implements View.OnClickListener {
    private final ChannelTitleBar mTitleBar;

    public TitleBarBackClickListener(ChannelTitleBar titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mTitleBar.getActivity();
        if (null != activity) {
            activity.onBackPressed();
        }
    }
}
