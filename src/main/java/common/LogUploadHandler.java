/*
 * Receives the HTTP result of a log upload and only logs its status code, tagged with the helper
 * model, on success or failure.
 */
package common;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.sdk.HelperModel;

import java.util.List;
import java.util.Map;

/**
 * The answer to a log upload: logged.
 */
public class LogUploadHandler extends AsyncHttpClient.AsyncHttpResponseHandler {
    private final HelperModel mModel;

    public LogUploadHandler(HelperModel model) {
        mModel = model;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        KLog.info(mModel, "log uploaded: %d", statusCode);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        // The failure's body and error are not logged, only the status code.
        KLog.warn(mModel, "log upload failed: %d", statusCode);
    }
}
