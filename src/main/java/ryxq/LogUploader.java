package ryxq;

import android.app.Activity;

import com.duowan.mobile.service.YService;
import com.duowan.sdk.HelperModel;

/**
 * Sends the app's log with a feedback text through the helper model (the server asked for it, or
 * the user did).
 */
public class LogUploader {
    public static final int DEFAULT_TYPE = 0;
    private static final String TAG = "LogUploader";

    public static void upload(Activity activity, String feedback, int type) {
        HelperModel model = YService.getInstance().getBizModel(HelperModel.class);
        if (model == null) {
            Logger.error(TAG, "no helper model, log of type " + type + " not sent");
            return;
        }
        Logger.info(TAG, "upload log, type " + type);
        model.submitWithLog(feedback);
    }
}
