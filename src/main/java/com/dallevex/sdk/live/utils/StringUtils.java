package com.dallevex.sdk.live.utils;

/**
 * The media SDK's name for the app's {@link com.duowan.ark.util.StringUtils}.
 */
public class StringUtils extends com.duowan.ark.util.StringUtils {
}
