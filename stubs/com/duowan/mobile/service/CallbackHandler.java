// A small replacement for the YY SDK's CallbackHandler: a main-thread handler whose @MessageHandler methods receive model events.
package com.duowan.mobile.service;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler() {
        super(Looper.getMainLooper());
    }
}
