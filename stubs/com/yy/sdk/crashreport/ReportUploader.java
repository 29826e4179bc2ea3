// A stand-in for the crash SDK's uploader: there is no crash server, so nothing is sent and each call reports failure.
package com.yy.sdk.crashreport;

public class ReportUploader {
    public interface Callback {
        void onResult(String url, boolean success, int statusCode, String result);
    }

    public static void reportANR(ReportInfo info, Callback callback) {
        notUploaded(info, callback);
    }

    public static void uploadANR(ReportInfo info, Callback callback) {
        notUploaded(info, callback);
    }

    private static void notUploaded(ReportInfo info, Callback callback) {
        Log.i("ReportUploader", "no crash server, report " + info.crashId + " kept");
        if (callback != null) {
            callback.onResult("", false, 0, "not uploaded");
        }
    }
}
