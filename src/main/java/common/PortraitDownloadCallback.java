/*
 * Turns the body of a finished portrait download into a bitmap. It hands the bitmap to the login
 * module only while the global portrait address still equals the downloaded one. Empty or
 * undecodable bodies are logged and dropped, and failures are only logged.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginModule;

import java.util.List;
import java.util.Map;

/**
 * Answer of a portrait download: the picture becomes the signed-in user's portrait, unless the
 * portrait address changed meanwhile.
 */
public class PortraitDownloadCallback extends HttpClient.HttpHandler {
    private static final String TAG = "PortraitDownloadCallback";
    private final LoginModule mModule;
    private final String mUrl;

    public PortraitDownloadCallback(LoginModule module, String url) {
        mModule = module;
        mUrl = url;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        // A null body and bytes that BitmapFactory can't decode both give null here.
        Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            KLog.warn(TAG, "portrait not decodable: %s", mUrl);
            return;
        }
        // Comparing against the current address drops a stale download that finished after a newer
        // portrait address was set.
        if (mUrl.equals(YY.portraitUrl.get())) {
            mModule.setPortrait(bitmap);
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
        KLog.error(TAG, "portrait download failed, status %d: %s", statusCode, mUrl);
    }
}
