/*
 * Lets a scanned code register URI query overrides for React modules, then applies them when a
 * page URI is resolved. process turns a prefixed code into an HTTP URL, fetches a JSON config and
 * stores its Android query string under a key with the kiwi- prefix. getHookUri later looks that
 * key up by module name, or by path when no module is given, and merges the stored query into the
 * source URI, with stored values winning. A single instance is shared through a lazy holder.
 */
package com.dallevex.kiwi.hyreact.impl.dev;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.ark.http.HttpClient;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ConfigHook extends AbsQrCodeInterceptor{
    private static class Holder {
        private static final ConfigHook INSTANCE = new ConfigHook();
    }

    public static ConfigHook get() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "ConfigHook";
    private static final String PREFIX = "confighook:";
    private static final String NAME = "confighook";

    /**
     * Shared between the HTTP callback and getHookUri. Keys are config keys with the kiwi- prefix,
     * and values are raw query strings.
     */
    private final Map<String,String> sConfig = Collections.synchronizedMap(new HashMap<String, String>());

    private ConfigHook(){}

    /**
     * Replaces the query of the uri with the hooked config of the module (or path, if no module is given).
     */
    public synchronized Uri getHookUri(String moduleName, String path, @NonNull Uri sourceUri) {
        Uri reachResult = sourceUri;
        if (!reachResult.isOpaque()) {
            // The module name takes precedence; with neither a module nor a path, the URI comes
            // back unchanged.
            String key = !TextUtils.isEmpty(moduleName)?moduleName:path;
            if (!TextUtils.isEmpty(key)) {
                String config = sConfig.get(key);
                // A key with no stored config gives null, which replaceQuery treats as nothing to
                // merge.
                reachResult = replaceQuery(sourceUri, config);
            }
        }

        return reachResult;
    }

    private static Uri replaceQuery(@NonNull Uri sourceUri, String newQueries) {
        Uri resultUri = sourceUri;
        // An empty override returns the source URI untouched.
        if (!TextUtils.isEmpty(newQueries)) {
            Uri.Builder builder = resultUri.buildUpon().clearQuery();
            // Prefixing a question mark lets override text such as a=1&b=2 be parsed as a query.
            Uri newQueryUri = Uri.parse("?" + newQueries);
            try {
                Set<String> oldKeys = resultUri.getQueryParameterNames();
                Set<String> newKey = newQueryUri.getQueryParameterNames();
                Set<String> keys = new HashSet<>();
                keys.addAll(oldKeys);
                keys.addAll(newKey);

                // Merges both key sets. For source ?a=1&c=3 and override a=2&b=5, the result holds
                // a=2, b=5 and c=3, and an empty override value falls back to the source value.
                // Only the first value of each key survives, and the order follows the HashSet,
                // not the source.
                for (String key: keys) {
                    String query = newQueryUri.getQueryParameter(key);
                    if (TextUtils.isEmpty(query)) {
                        query = resultUri.getQueryParameter(key);
                    }
                    builder.appendQueryParameter(key, query);
                }

                resultUri = builder.build();
            } catch (Exception e) {
                ReactLog.error(TAG, "%s", e);
            }
        }
        return resultUri;
    }

    @Override
    public boolean isIntercept(String code) {
        // Only codes starting with the lowercase prefix are claimed, since startsWith is
        // case-sensitive.
        return !TextUtils.isEmpty(code) && code.startsWith(PREFIX);
    }

    @Override
    public void process(@NonNull Activity activity, @NonNull String code) {
        final String requestUrl = code.replaceFirst(PREFIX, "http://");
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        HttpClient.get(requestUrl, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] body) {
                try {
                    // The body is expected to be a JSON object with configKey and a configValue
                    // object holding an android string.
                    String strConfig = new String(body);
                    JSONObject config = new JSONObject(strConfig);
                    String k = config.optString("configKey");
                    String v = config.optJSONObject("configValue").optString("android", null);
                    String key = k;
                    // The prefix is added at most once: abc becomes kiwi-abc, and kiwi-abc stays
                    // as it is.
                    if (!TextUtils.isEmpty(k) && !k.startsWith("kiwi-")) {
                        key = "kiwi-" + k;
                    }
                    // The version shown in the toast comes from the version parameter inside the
                    // config query, and may be null when that parameter is absent.
                    Uri temp = Uri.parse("?" + v);
                    String version = "0";
                    if (!temp.isOpaque()) {
                        version = temp.getQueryParameter(IReactConstants.KEY_RN_VERSION);
                    }
                    String msg = String.format("%s 版本 %s 已生效", k, version);

                    // An absent or empty android value stores nothing and shows no toast.
                    // Otherwise the config is stored, and if the activity is still alive a toast
                    // appears and the activity is finished.
                    if (!TextUtils.isEmpty(v)) {
                        synchronized (sConfig) {
                            sConfig.put(key, v);
                            Activity activity = ref.get();
                            if (activity != null) {
                                showToast(activity, msg);
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    ReactLog.error(TAG, "%s", e);
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] body, Exception error) {
                // The weak reference keeps the pending request from holding the activity alive;
                // the failure is logged either way.
                Activity activity = ref.get();
                if (activity != null) {
                    showToast(activity, String.format("请求配置服务器失败[%d]:%s", code, requestUrl));
                }
                ReactLog.error(TAG, "request confighook failed %d %s", code, error);
            }
        });
    }

    private static void showToast(final Context context, final String msg) {
        // HYReact.runOnMainThread posts the toast so it is shown from the main thread whatever
        // thread calls showToast.
        HYReact.runOnMainThread(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
