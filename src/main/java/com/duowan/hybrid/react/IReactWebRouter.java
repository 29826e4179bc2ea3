/*
 * Opens a URL from an Activity; HYReact's default ignores the call.
 */
package com.duowan.hybrid.react;

import android.app.Activity;

public interface IReactWebRouter {
    void openUrl(Activity activity, String url);
}
