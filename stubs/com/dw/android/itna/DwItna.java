// A stand-in for the native anti-cheat SDK (a device-side engine is not rebuilt): runs no anti-code, so it answers an empty code.
package com.dw.android.itna;

import android.content.Context;

public class DwItna {
    public static byte[] exec(Context context, byte[] antiCodeData) {
        return new byte[0];
    }
}
