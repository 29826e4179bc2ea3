package common;

import com.duowan.ark.app.BaseApp;

import ryxq.EventDispatcher;

/**
 * A receiver's method registered with an sdk event; ui: called on the main thread.
 */
public class EventRegistration extends EventDispatcher.Binding {
    public EventRegistration(Object receiver, boolean ui, String method, Class<?>[] types) {
        super(receiver, ui, method, types);
    }

    @Override
    protected void call(final Object[] args) {
        if (flag) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    EventRegistration.super.call(args);
                }
            });
        } else {
            super.call(args);
        }
    }
}
