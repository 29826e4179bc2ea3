// A small replacement for the YY SDK's business model base: started and stopped by YService, sends events through EventNotifyCenter.
package com.duowan.mobile.service;

public abstract class IBizModel {
    public abstract void start();

    public abstract void stop();

    public void notifyEvent(int message, Object... args) {
        EventNotifyCenter.notifyClients(getClass(), message, args);
    }
}
