package com.duowan.ark.framework.service;

/** Sends a service's events. */
public interface IXEventDispatcher {
    void dispatch(Object event);
}
