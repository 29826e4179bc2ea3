package common;

import android.view.View;

import com.duowan.kiwitv.channelpage.channelwidgets.view.GetBeanView;

/**
 * Go-gambling button of GetBeanView: hands the click to the view's listener, which leaves the
 * bean panel; nothing happens before a listener is set.
 */
public class GoGamblingClickListener implements View.OnClickListener {
    private final GetBeanView mView;

    public GoGamblingClickListener(GetBeanView view) {
        mView = view;
    }

    @Override
    public void onClick(View v) {
        GetBeanView.GetBeanViewListener listener = GetBeanView.getListener(mView);
        if (null != listener) {
            listener.onGotButtonClick();
        }
    }
}
