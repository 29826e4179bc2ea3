package com.dallevex.sdk.live.utils;

/**
 * The media SDK's name for the app's {@link com.duowan.ark.util.VersionUtil}.
 */
public class VersionUtil extends com.duowan.ark.util.VersionUtil {
}
