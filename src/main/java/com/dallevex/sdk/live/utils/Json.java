package com.dallevex.sdk.live.utils;

import com.duowan.ark.util.json.NullPointerTerminator;

/**
 * JSON forms of the codec configs.
 */
class Json {

    /** One device's HEVC hardware decoding support (supported: 0 up to sdkversion, 1 yes, 2 within limits). */
    static class OMXHEVCConfigInfo {
        String model;
        String manufacturer;
        int supported;
        int sdkversion;
        int maxwidth;
        int maxheight;
        int maxres;
        String unsupportedres;

        boolean valid() {
            return model != null && model.length() > 0 && manufacturer != null && manufacturer.length() > 0;
        }
    }

    /** Replaces the null fields of parsed objects (and of each array element) with empty values. */
    static class JsonNullTerminator {
        static Object terminate(Object o) {
            if (o instanceof Object[]) {
                for (Object e : (Object[]) o) {
                    terminate(e);
                }
                return o;
            }
            return o == null ? null : NullPointerTerminator.terminate(o, o.getClass());
        }
    }
}
