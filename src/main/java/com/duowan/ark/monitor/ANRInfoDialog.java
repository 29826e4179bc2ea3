package com.duowan.ark.monitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

// The dialog AnrChecker shows over the top activity: the blocked UI thread's stack.
class ANRInfoDialog {

    static class Builder {
        private final Context mContext;
        private String mAnrContent;

        Builder(Context context) {
            mContext = context;
        }

        Builder setAnrContent(String anrContent) {
            mAnrContent = anrContent;
            return this;
        }

        Dialog build() {
            return new AlertDialog.Builder(mContext).setMessage(mAnrContent).create();
        }
    }
}
