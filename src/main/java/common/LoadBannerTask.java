package common;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.data.Model;

/**
 * Loads the home page's banner: BannerMessageHandler hands it the server's answer (null when it
 * sent nothing to show) or a failure.
 */
public class LoadBannerTask {
    private static final String TAG = "LoadBannerTask";

    private Model.Banner mBanner;
    private boolean mFailed;

    public static void setBanner(LoadBannerTask task, Model.Banner banner) {
        task.mBanner = banner;
        task.mFailed = false;
    }

    public void onLoadFailed() {
        mFailed = true;
        KLog.info(TAG, "load failed");
    }

    public Model.Banner getBanner() {
        return mBanner;
    }

    public boolean isFailed() {
        return mFailed;
    }
}
