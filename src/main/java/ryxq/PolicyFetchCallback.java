/*
 * Hands the downloaded upgrade policy to the policy's data parser and tells the caller the
 * outcome. Each response, success or failure, ends in exactly one call to the callback.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.sdk.upgrade.UpgradePolicy;

import java.util.List;
import java.util.Map;

/**
 * The upgrade policy's download: the policy reads the body, and the caller hears whether it could.
 */
public class PolicyFetchCallback extends AsyncHttpClient.AsyncHttpResponseHandler {
    private final UpgradePolicy mPolicy;
    private final UpgradePolicy.PolicyCallback mCallback;

    public PolicyFetchCallback(UpgradePolicy policy, UpgradePolicy.PolicyCallback callback) {
        mPolicy = policy;
        mCallback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        // An HTTP success still counts as an error if the body cannot be parsed.
        if (mPolicy.data.parse(content)) {
            mCallback.onPolicySuccess();
        } else {
            mCallback.onPolicyError();
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        // The status code and the error are logged here, because the callback learns only that the
        // fetch failed.
        Logger.error("PolicyFetchCallback", "policy fetch failed: %d %s", statusCode, error);
        mCallback.onPolicyError();
    }
}
