/*
 * Keeps running services keyed by their key class and starts them on demand. getService and
 * startService first look for a stored, started instance. Otherwise, holding the key's Class lock,
 * they take the stored instance or have ServiceLoader create one, then call
 * startService(AbsXService). That call either retains an already started service or runs
 * realStartService, which calls onStart, marks the service started, retains it and stores it. Each
 * path wraps its work in addDependency and removeDependency, so requests nested inside onStart are
 * recorded.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceMgr {

    public static final String TAG = "ServiceMgr";

    /**
     * Entries are put only by realStartService and removed only by recycleService.
     */
    private ConcurrentHashMap<Class<?>, AbsXService> mRunningServices;
    private ServiceLoader mServiceLoader;

    private ServiceDependencyAnalyst mServiceDependencyAnalyst = new ServiceDependencyAnalyst();

    public ServiceMgr( ServiceLoader serviceLoader) {
        mRunningServices = new ConcurrentHashMap<Class<?>, AbsXService>();
        mServiceLoader = serviceLoader;
    }

    /**
     * 打开模块依赖关系分析
     */
    public void openDependencyAnalyze(){
        mServiceDependencyAnalyst.setOpen(true);
    }

    public AbsXService getService(Class<?> key) {
        AbsXService service = null;

        AbsXService rawGetService = rawGetService(key);

        // Fast path without a lock: a stored, started instance is returned and logged as a leaf
        // with no children.
        if (rawGetService != null && rawGetService.isStarted()) {
            service = rawGetService;
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
        } else {
            // Locking on the Class object makes threads asking for the same key take turns loading
            // and starting it.
            synchronized (key) {
                AbsXService rawGetAndLoadService = rawGetAndLoadService(key);
                if (rawGetAndLoadService == null) {
                    KLog.error(this, "service (%s) hadn't started", key);
                } else {
                    service = rawGetAndLoadService;
                    mServiceDependencyAnalyst.addDependency(service);
                    boolean bStarted = service.isStarted();

                    if (!bStarted) {
                        // The start retains the service and the release right after undoes that,
                        // so a start made only by getService leaves the count where it was, for
                        // example 0 to 1 and back to 0.
                        bStarted = startService(rawGetAndLoadService);
                        service.release();
                    }
                    mServiceDependencyAnalyst.removeDependency();
                    if (!bStarted) {
                        KLog.warn(this, "service (%s) hadn't started", key);
                        service = null;
                    }
                }
            }
        }
        return service;
    }

    /**
     * When a started instance is already stored, this returns true without retaining it. Otherwise
     * it sets the arguments and starts or retains the instance, and that retain is kept until a
     * matching stopService.
     */
    public boolean startService(final Class<?> key, Bundle arguments) {
        boolean result = true;
        AbsXService service = rawGetService(key);
        if (service != null && service.isStarted()) {
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
        } else {
            synchronized (key) {
                service = rawGetAndLoadService(key);
                if (service == null) {
                    KLog.warn(this, "start service (%s) fail:service is null", key);
                    result = false;
                } else {
                    mServiceDependencyAnalyst.addDependency(service);
                    // Set before onStart runs so the service can read them there;
                    // startService(key) from ServiceCenter passes null, which replaces the Bundle
                    // with null.
                    service.setArguments(arguments);
                    KLog.verbose(this, "startService.start " + key.getSimpleName() + key + " " +service);
                    result = startService(service);
                    mServiceDependencyAnalyst.removeDependency();
                }
            }
        }
        return result;
    }

    /**
     * Returns false only for a null service; both other branches report true.
     */
    private boolean startService(AbsXService service) {
        boolean result;
        if (service == null) {
            KLog.warn(this, "start service (%s) fail:service is null");
            result = false;
        } else if (service.isStarted()) {
            service.retain();
            result = true;
        } else {
            result = realStartService(service);
        }
        return result;
    }

    /**
     * Releases one reference while holding the service's lock, and stops the service only if that
     * leaves its count at zero or below. Returns false only when no instance is stored for the
     * key.
     */
    @Deprecated
    public boolean stopService(Class<?> key) {
        boolean result = false;
        AbsXService service = rawGetService(key);
        if (service == null) {
            KLog.warn(this, "stop service (%s) fail:service is null", key);
        } else {
            synchronized (service) {
                realStopService(service);
                result = true;
            }
        }
        return result;
    }

    /**
     * Prefers the stored instance; otherwise returns a new, unstored, unstarted one, or null when
     * the key is unregistered or fails to load.
     */
    private AbsXService rawGetAndLoadService(Class<?> key) {
        AbsXService service = rawGetService(key);
        if (service == null) {
            service = mServiceLoader.loadService(key);
        }
        return service;
    }


    private AbsXService rawGetService(Class<?> key) {
        return mRunningServices.get(key);
    }


    /**
     * onStart 耗时超过该值(ms)时输出告警
     */
    private static final int MAX_SERVICE_ON_START_TIME = 200;

    /**
     * The per-instance mOnStartTimes counter lets onStart run at most once: once it goes above 1,
     * this returns true without calling onStart, marking, retaining or storing.
     */
    private boolean realStartService(AbsXService service) {
        boolean result = true;

        if (!service.isStarted()) {
            try {
                long started = SystemClock.elapsedRealtime();

                service.mOnStartTimes++;
                if (service.mOnStartTimes > 1) {
                    ArkUtils.crashIfDebug("recursive onStart called " + service.getKey().getName());
                    return true;
                }
                service.onStart();
                long costTime = SystemClock.elapsedRealtime() - started;
                // Example: an onStart that takes 250 ms is over the 200 ms limit and logs a
                // warning, while one that takes exactly 200 ms does not.
                if (costTime > MAX_SERVICE_ON_START_TIME) {
                    KLog.warn(
                            this,
                            "service %s onStart() takes long time(  %d ms)",
                            service, costTime);
                }
            } catch (Exception e) {
                // An exception from onStart is reported via crashIfDebug, but the service is still
                // marked started, retained and stored, and result stays true.
                ArkUtils.crashIfDebug(e, "start service failed %s", service);
            }
            service.setStarted(true);
            KLog.verbose(this, "setStarted " + service.getClass().getSimpleName() + service.getClass() + " " + service);
        }
        service.retain();
        synchronized (mRunningServices) {
            mRunningServices.put(service.getKey(), service);
        }
        return result;
    }

    @Deprecated
    private void realStopService(AbsXService service) {
        service.release();
        recycleService(service);
    }

    /**
     * 依赖为0的话回收
     */
    @Deprecated
    private void recycleService(AbsXService service) {
        // Example: after one start (count 1), a stop releases to 0, so onStop runs, the flag
        // clears and the entry is removed; after two starts, the first stop leaves 1 and the
        // service keeps running.
        if (service.getDependCount() <= 0) {
            service.onStop();
            service.setStarted(false);

            synchronized (mRunningServices) {
                mRunningServices.remove(service.getKey());
            }

        }
    }
}
