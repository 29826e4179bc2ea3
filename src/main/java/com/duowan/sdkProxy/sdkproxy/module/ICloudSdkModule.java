/*
 * Empty marker interface with no members declared.
 */
package com.duowan.sdkProxy.sdkproxy.module;

public interface ICloudSdkModule {
}
