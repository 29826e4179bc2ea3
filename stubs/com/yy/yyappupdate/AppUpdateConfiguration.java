// A stand-in for the app-update SDK (its update server cannot be had): the product, apk path, source version and log writer it is set up with.
package com.yy.yyappupdate;

import android.content.Context;

import com.yy.yyappupdate.log.LogWriter;

public class AppUpdateConfiguration {
    final Context context;
    final String productId;
    final String apkFilePath;
    final String sourceVersion;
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
        private String productId;
        private String apkFilePath;
        private String sourceVersion;
        private LogWriter logWriter;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder productId(String id) {
            productId = id;
            return this;
        }

        public Builder apkFilePath(String path) {
            apkFilePath = path;
            return this;
        }

        public Builder sourceVersion(String version) {
            sourceVersion = version;
            return this;
        }

        public Builder logWriter(LogWriter writer) {
            logWriter = writer;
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
