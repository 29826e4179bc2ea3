/*
 * Each click logs under the presenter info and reports one fixed click path; nothing on screen
 * changes.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.presenterinfo.PresenterInfo;

/**
 * The presenter page's fans-coil button: the click is reported.
 */
public class FansCoilClickListener implements View.OnClickListener {
    private final PresenterInfo mInfo;

    public FansCoilClickListener(PresenterInfo info) {
        mInfo = info;
    }

    @Override
    public void onClick(View v) {
        Logger.info(mInfo, "fans coil clicked");
        LoginState.reportClick("Click/VerticalLive/FansCoil");
    }
}
