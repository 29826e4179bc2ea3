package com.duowan.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;

import com.android.volley.VolleyError;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.KLog;

public class AppUtils {
    /** The activity a context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void executePendingTransactionsSafely(String tag, FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (Exception e) {
            KLog.error(tag, "executePendingTransactions failed", e);
        }
    }

    /** The WupError in the error's cause chain, or null. */
    public static WupError getWupError(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof WupError) {
                return (WupError) t;
            }
        }
        return null;
    }

    /** The Volley error's kind and HTTP status in the error's cause chain, else the error itself. */
    public static String getVolleyErrorMsg(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof VolleyError) {
                VolleyError v = (VolleyError) t;
                return v.getClass().getSimpleName() + (v.networkResponse != null ? "_" + v.networkResponse.statusCode : "");
            }
        }
        return String.valueOf(error);
    }
}
