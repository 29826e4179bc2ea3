/*
 * A string-keyed map of player settings. Public setters store strings, booleans, a Surface or any
 * object, and package-private typed getters read them back by casting the stored value. The KEY
 * constants name the entries, several of which HYMediaPlayer reads: description, mime, the
 * hard-decode switches, the resize reset flag and VR style.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

//支持String、boolean、Surface及Object
public class HYMediaConfig {
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SURFACE = "surface";
    public static final String KEY_MIME = "mime";
    public static final String KEY_HARDDECODE = "hardDecode";
    public static final String KEY_HEVC_HARDDECODE = "hevcHardDecode";//H265硬解开关
    public static final String KEY_TEXTUREVIEW = "textureView";
    public static final String KEY_GLSURFACEVIEW = "glSurfaceView";
    public static final String KEY_DIRECTSURFACE = "directSurface";
    public static final String KEY_RENDERFRAMEBUFFER = "renderFrameBuffer";//和buffer相关
    public static final String KEY_VRSTYLE = "VRStyle";
    public static final String KEY_VRMODE = "VRMode";
    public static final String KEY_EXTERNALSURFACE = "externalSurface";
    public static final String KEY_RESETDECODERIFSIZECHANGED = "resetHardDecoderIfSizeChanged";

    /**
     * A later set with the same key replaces the earlier value, whatever its type.
     */
    private Map<String, Object> mConfigs = new HashMap<>();

    public void setString(String key, String val) {
        mConfigs.put(key, val);
    }

    String getString(String key) {
        // A missing key gives null; a key stored with a non-String value makes the cast throw
        // ClassCastException.
        return (String) mConfigs.get(key);
    }

    public void setBoolean(String key, boolean val) {
        mConfigs.put(key, new Boolean(val));
    }

    boolean getBoolean(String key) {
        // A missing key reads as false, while a non-Boolean value under the key fails the cast.
        Boolean value = (Boolean) mConfigs.get(key);
        if (value != null) return value.booleanValue();
        return false;
    }

    public void setSurface(Surface surface) {
        mConfigs.put(KEY_SURFACE, surface);
    }

    public Surface getSurface() {
        return (Surface) mConfigs.get(KEY_SURFACE);
    }

    public void setObject(String key, Object obj) {
        mConfigs.put(key, obj);
    }

    public Object getObject(String key) {
        return mConfigs.get(key);
    }

    @Override
    public String toString() {
        return "HYMediaConfig{" +
                "mConfigs=" + mConfigs +
                '}';
    }
}
