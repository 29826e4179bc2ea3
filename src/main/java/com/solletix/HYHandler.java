/*
 * Dispatches each message by reflection. Every public method, inherited ones included, is called
 * with msg.obj if its MessageHandler value equals msg.what and it takes one parameter that accepts
 * msg.obj. All matching methods run, in getMethods order, and a message with no match is dropped.
 */
package com.solletix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * A Handler that hands each message's obj to the subclass method annotated with the message's
 * what, e.g. {@code @MessageHandler(message = 110004) public void onAuthRes(Event e)}.
 */
public class HYHandler extends Handler {

    /**
     * RUNTIME retention is needed for getAnnotation to see it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public HYHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        for (Method m : getClass().getMethods()) {
            MessageHandler mh = m.getAnnotation(MessageHandler.class);
            if (mh != null && mh.message() == msg.what && m.getParameterTypes().length == 1
                    && (msg.obj == null || m.getParameterTypes()[0].isInstance(msg.obj))) {
                try {
                    m.setAccessible(true);
                    m.invoke(this, msg.obj);
                } catch (Exception e) {
                    // A throwing handler, or a null obj passed to a primitive parameter, surfaces
                    // here wrapped, with msg.what in the text.
                    throw new IllegalStateException("message " + msg.what + " handler failed", e);
                }
            }
        }
    }
}
