/*
 * Handles the result of a portrait upload: it logs a success, and on failure restores the earlier
 * bitmap on the login module.
 */
package common;

import android.graphics.Bitmap;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;
import com.duowan.sdk.login.LoginModule;

import java.util.List;
import java.util.Map;

/**
 * Answer of a portrait upload: on failure the portrait shown before goes back.
 */
public class PortraitUploadCallback extends HttpClient.HttpHandler {
    private static final String TAG = "PortraitUploadCallback";
    private final LoginModule mModule;
    private final Bitmap mOrig;

    /**
     * orig is the bitmap shown before the upload, and it is put back as it is, null included.
     */
    public PortraitUploadCallback(LoginModule module, Bitmap orig) {
        mModule = module;
        mOrig = orig;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        KLog.info(TAG, "portrait uploaded, status %d", statusCode);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
        KLog.error(TAG, "portrait upload failed, status %d", statusCode);
        // Restoring after logging leaves the module showing the pre-upload portrait when the
        // upload fails.
        mModule.setPortrait(mOrig);
    }
}
