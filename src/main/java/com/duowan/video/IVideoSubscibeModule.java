/*
 * Declares a subscription control for a presenter. The caller first sets the presenter and live
 * ids, then calls option() or stop(). Views bind to a subscribe count, a subscribed state and a
 * per-action result message.
 */
package com.duowan.video;

import com.duowan.ark.bind.ViewBinder;

public interface IVideoSubscibeModule {
    /**
     * Carries the outcome of one action: mOption holds SUBSCRIBE_OPTIONS or UN_SUBSCRIBE_OPTIONS,
     * mOptionResult its boolean result, and mOptionMsg accompanying text.
     */
    public static class SubscribeMessage {
        public static final int SUBSCRIBE_OPTIONS = 0;
        public static final int UN_SUBSCRIBE_OPTIONS = 1;

        public int mOption;
        public boolean mOptionResult;
        public String mOptionMsg;

        public SubscribeMessage(int option, boolean optionResult, String optionMsg) {
            mOption = option;
            mOptionResult = optionResult;
            mOptionMsg = optionMsg;
        }
    }

    public void setPresenterInfo(long pid, long liveId);

    public void option();

    public void stop();

    public <V> void bindingSubscribeCount(V view, ViewBinder<V, Long> viewBinder);

    public <V> void unBindingSubscribeCount(V view);

    public <V> void bindingSubscribeState(V view, ViewBinder<V, Boolean> viewBinder);

    public <V> void unBindingSubscribeState(V view);

    public <V> void bindingSubscribeMessage(V view, ViewBinder<V, SubscribeMessage> viewBinder);

    public <V> void unBindingSubscribeMessage(V view);
}
