// A stand-in for the box SDK's WUP sender (its server can't be had): takes a request and its callback, sends nothing.
package com.duowan.imbox.wup;

import android.util.Log;

public class WupMaster {
    private static final String TAG = "BoxWupMaster";

    public static void postPacket(Object callback, Object request) {
        Log.i(TAG, "no box server, dropped " + request);
    }
}
