package ryxq;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.biz.report.ShareReport;
import com.duowan.kiwitv.channelpage.ChannelPage;

/**
 * The share report's answer on the channel page: its tip words are shown while the page is open.
 */
public class ShareReportRunnable implements Runnable {
    private final ChannelPage mPage;
    private final ShareReport.ShareReportCallback mCallback;
    private final Activity mActivity;

    public ShareReportRunnable(ChannelPage page, ShareReport.ShareReportCallback callback, Activity activity) {
        mPage = page;
        mCallback = callback;
        mActivity = activity;
    }

    @Override
    public void run() {
        if (null != mCallback && !TextUtils.isEmpty(mCallback.words) && !mActivity.isFinishing()) {
            Logger.info("ChannelPage", "share report tip %s for %s", mCallback.words, mPage);
            ToastUtil.show(mCallback.words);
        }
    }
}
