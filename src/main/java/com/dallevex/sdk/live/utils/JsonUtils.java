package com.dallevex.sdk.live.utils;

/**
 * The media SDK's name for the app's {@link com.duowan.ark.util.json.JsonUtils}.
 */
public class JsonUtils extends com.duowan.ark.util.json.JsonUtils {
}
