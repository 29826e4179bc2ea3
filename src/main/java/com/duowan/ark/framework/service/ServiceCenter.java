/*
 * Singleton entry point for service calls; instance() creates it on first use, building a
 * ServiceLoader and a ServiceMgr over it. getService and startService ask ServiceRepository first
 * and use ServiceMgr only for keys it does not hold, while stopService always goes to ServiceMgr.
 * runInServiceThread starts one HandlerThread on first use and posts each task to a Handler on its
 * Looper.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.module.ServiceRepository;

/**
 * 负责进行组件服务调用
 */
public final class ServiceCenter {
    private HandlerThread mServiceThread = null;
    private Handler mHandler = null;

    private ServiceLoader mServiceLoader;
    private ServiceMgr mServiceMsg;

    /**
     * The nested class is initialized only when instance() first reads it, and JVM class
     * initialization creates exactly one ServiceCenter even under concurrent first calls.
     */
    private static class holder {
        private static final ServiceCenter Instance = new ServiceCenter();
    }

    public static ServiceCenter instance() {
        return holder.Instance;
    }

    private ServiceCenter() {
        init();
    }

    /**
     * Public and also run by the constructor; calling it again replaces both loader and manager,
     * which drops the registered service map and every running instance.
     */
    public void init() {
        mServiceLoader = new ServiceLoader();
        mServiceMsg = new ServiceMgr( mServiceLoader);
    }

    public void openDependencyAnalyze(){
        mServiceMsg.openDependencyAnalyze();
    }

    public static void registerServices(AbsServiceRegister register) {
        instance().mServiceLoader.registerServices(register);
    }

    @SuppressWarnings("unchecked")
    public static<T> T getService(Class<T> key) {
        // the modules the app registers with ServiceRepository come first
        if (ServiceRepository.instance().hasService(key)) {
            return ServiceRepository.instance().getService(key);
        }
        return (T) instance().mServiceMsg.getService(key);
    }

    public static boolean startService(Class<?> key) {
        return startService(key, null);
    }

    public static boolean startService(Class<?> key, Bundle arguments) {
        if (ServiceRepository.instance().hasService(key)) {
            return true; // started by ServiceRepository.init
        }
        return instance().mServiceMsg.startService(key, arguments);
    }

    public static boolean stopService(Class<?> key) {
        return instance().mServiceMsg.stopService(key);
    }

    /**
     * 在服务线程(懒加载创建)中执行任务
     */
    public static void runInServiceThread(Runnable runnable){
        ServiceCenter.instance().lazyInitServiceThread();

        ServiceCenter.instance().postRunnableInServiceThread(runnable);

    }

    /**
     * synchronized so that concurrent first calls create only one thread; getLooper is called
     * after start(), so the Handler is bound to that thread's Looper.
     */
    private synchronized void lazyInitServiceThread(){
        if(mServiceThread == null){
            mServiceThread = new HandlerThread("VideoManager");
            mServiceThread.start();
            mHandler = new Handler(mServiceThread.getLooper());
        }
    }

    /**
     * Depends on lazyInitServiceThread having run first, since mHandler stays null until then.
     */
    private void postRunnableInServiceThread(Runnable runnable){
        mHandler.post(runnable);
    }
}
