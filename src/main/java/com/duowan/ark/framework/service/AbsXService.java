/*
 * Base class for services run by ServiceMgr. It holds a retain count, an atomic started flag,
 * start arguments and the key class the service is stored under. onStart registers the instance
 * with ArkUtils and onStop unregisters it. dispatchEvent sends events through a replaceable
 * dispatcher that falls back to ArkUtils.send.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Xservice 是个内部机制(框架层)的类
 */
public class AbsXService {

    /**
     * 服务被依赖(retain)的计数
     */
    private int mDependCount = 0;

    /**服务是否启动了 */
    private AtomicBoolean mStart = new AtomicBoolean(false);

    /** start Service's params;*/
    private Bundle mArguments = new Bundle();

    /** Service 全局唯一key*/
    private Class<?> mKey;

    /** onStart 调用次数*/
    int mOnStartTimes = 0;

    /** IXEventDispatcher 事件分发接口*/
    private IXEventDispatcher mEventSender;

    public void setIEventSender(IXEventDispatcher eventSender){
        this.mEventSender = eventSender;
    }

    protected void dispatchEvent(Object event){
        // The fallback is created on the first dispatch that finds no sender and is then kept, so
        // later calls reuse it until setIEventSender replaces it.
        if(mEventSender == null){
            mEventSender = new IXEventDispatcher() {
                @Override
                public void dispatch(Object event) {
                    ArkUtils.send(event);
                }
            };
        }
        mEventSender.dispatch(event);
    }
    public Class<?> getKey() {
        return mKey;
    }

    public void setKey(Class<?> key) {
        this.mKey = key;
    }

    public boolean isStarted() {
        return mStart.get();
    }

    public void setStarted(boolean started) {
        // compareAndSet(!started, started) changes the flag only when it holds the opposite value;
        // setting the value it already has does nothing.
        mStart.compareAndSet(!started, started);
    }


    public void onStart(AbsXService... dependService) {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    /**
     * ServiceMgr retains once per start it performs, and releases on stopService or right after a
     * start made by getService; recycleService stops the service when the count is zero or below.
     */
    public void retain() {
        mDependCount++;
        KLog.debug(this, "retain %d", mDependCount);
    }

    public void release() {
        mDependCount--;
        KLog.debug(this, "release %d", mDependCount);

    }

    public int getDependCount() {
        return mDependCount;
    }


    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }
}
