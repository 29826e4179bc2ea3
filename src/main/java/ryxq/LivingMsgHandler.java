/*
 * Finishes the live channel page once the feedback screen answers; any other message is ignored.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwitv.tv.activity.TVFeedbackActivity;
import com.duowan.kiwitv.tv.activity.TVLivingActivity;

/**
 * The tv living screen's messages: after a quit-with-feedback answer the screen closes.
 */
public class LivingMsgHandler extends Handler {
    private final TVLivingActivity mActivity;

    public LivingMsgHandler(TVLivingActivity activity) {
        // Runs on the main looper, so quitChannelPage runs on the UI thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (TVFeedbackActivity.kHANDLER_FEEDBACK_LIVING_RESP == msg.what) {
            // An arg1 of 1 is logged as success and any other value as failure, but the page quits
            // either way.
            Logger.info("TVLivingActivity", "feedback-info quit after feedback, success:" + (1 == msg.arg1));
            mActivity.quitChannelPage();
        }
    }
}
