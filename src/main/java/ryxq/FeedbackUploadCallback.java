/*
 * Once the account query answers, builds feedback, uid and optional account parameters. It then
 * passes them to the DataModel found through YService.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.data.DataModel;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.Account;

import java.util.List;

/**
 * The tv feedback's upload: the reason, with the signed-in user and the last account stored, goes
 * to DataModel.sendFeedback (its answer is DataModel's message 34).
 */
public class FeedbackUploadCallback implements AccountStore.QueryCallback<Account> {
    private static final String TAG = "FeedbackUploadCallback";
    private final String mReason;

    public FeedbackUploadCallback(String reason) {
        mReason = reason;
    }

    @Override
    public void onQueryResult(List<Account> accounts) {
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        // A null reason is sent as an empty feedback field rather than left out.
        params.put("feedback", mReason == null ? "" : mReason);
        params.put("uid", String.valueOf(YY.getUid()));
        // Only the first account is used, and the account field is left out when the list is null
        // or empty or that first account has none.
        if (accounts != null && !accounts.isEmpty() && accounts.get(0).account != null) {
            params.put("account", accounts.get(0).account);
        }
        DataModel model = YService.getInstance().getBizModel(DataModel.class);
        // Without a registered DataModel the feedback is dropped and only logged; nothing retries
        // it.
        if (model == null) {
            Logger.error(TAG, "feedback-info no data model, feedback not sent");
            return;
        }
        model.sendFeedback(params);
    }
}
