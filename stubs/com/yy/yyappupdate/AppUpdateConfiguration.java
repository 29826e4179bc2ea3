// A stand-in for the app-update SDK (its update server cannot be had): the settings an update query is made with.
package com.yy.yyappupdate;

import android.content.Context;

import com.yy.yyappupdate.log.LogWriter;

public class AppUpdateConfiguration {
    final Context context;
    final String productId, apkFilePath, sourceVersion;
    final LogWriter logWriter;
    final boolean debug;

    private AppUpdateConfiguration(Builder b) {
        context = b.context;
        productId = b.productId;
        apkFilePath = b.apkFilePath;
        sourceVersion = b.sourceVersion;
        logWriter = b.logWriter;
        debug = b.debug;
    }

    public static class Builder {
        private final Context context;
        private String productId, apkFilePath, sourceVersion;
        private LogWriter logWriter;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder apkFilePath(String apkFilePath) {
            this.apkFilePath = apkFilePath;
            return this;
        }

        public Builder sourceVersion(String sourceVersion) {
            this.sourceVersion = sourceVersion;
            return this;
        }

        public Builder logWriter(LogWriter logWriter) {
            this.logWriter = logWriter;
            return this;
        }

        public Builder setDebug() {
            debug = true;
            return this;
        }

        public AppUpdateConfiguration build() {
            return new AppUpdateConfiguration(this);
        }
    }
}
