package com.duowan.ark.data.strategy;

/** Runs a result callback on the thread it belongs to. */
public abstract class Deliver {
    public abstract void deliver(Runnable runnable);
}
