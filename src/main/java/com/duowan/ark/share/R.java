package com.duowan.ark.share;

/**
 * The share module's resources, which live in the app's resources.
 */
public final class R {
    public static final class string {
        public static final int no_install_qq = com.duowan.kiwitv.R.string.no_install_qq;
    }
}
