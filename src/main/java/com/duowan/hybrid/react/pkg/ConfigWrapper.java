/*
 * Holds one bundle config in a public, reassignable field.
 */
package com.duowan.hybrid.react.pkg;

public class ConfigWrapper {
    public HYRNAppBundleConfig config;

    public ConfigWrapper(HYRNAppBundleConfig config) {
        super();
        this.config = config;
    }
}
