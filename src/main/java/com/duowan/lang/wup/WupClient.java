/*
 * Holds process-wide state for all calls. init builds one shared Context from a Config, filling in
 * a cached thread pool, a default local cache and a main-looper handler where the Config leaves
 * them unset. newCall refuses to work until init has run and hands every WupCall that same
 * Context. register and unregister keep receivers keyed by their hashCode, and WupCall.publish
 * looks them up by that key when results arrive.
 */
package com.duowan.lang.wup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link WupClient} 用于配置全局的参数以及提供完成
 * <p/>
 * 如果没有配置那么将使用默认方式
 */
public class WupClient {

    private static boolean sDebug = false;

    private static Application sAppContext;

    /**
     * Set once by the first successful init and never cleared, so later init calls change nothing.
     */
    private static boolean sInit = false;
    private static ReceiverMethodFinder mMethodFinder = new ReceiverMethodFinder();
    /**
     * Keyed by receiver hashCode; concurrent because worker threads look entries up while other
     * threads register or unregister.
     */
    private static Map<Integer, Receiver> sReceiverMethodMap = new ConcurrentHashMap<Integer, Receiver>();
    private static Context sContext;

    /**
     * A null config throws even after init; otherwise only the first call applies its settings.
     */
    public synchronized static void init(Application appContext, boolean debug, WupClient.Config config) {
        if (config == null) {
            throw new IllegalStateException("WupClientConfig 不能为空");
        }
        if (!sInit) {
            sInit = true;
            sAppContext = appContext;
            sDebug = debug;

            if (config.getLog() != null) {
                WupLog.setLogImp(config.getLog());
            }
            sContext = new Context();
            // The Config's own list is shared, not copied, in the order data sources were added.
            sContext.dataSources = config.getDataSources();
            sContext.executorService = config.getExecutorService() == null ? Executors.newCachedThreadPool() : config.getExecutorService();
            sContext.localCache = config.getLocalCache() == null ? new DefaultLocalCache(appContext) : config.getLocalCache();
            // Bound to the main looper so MAIN-thread callbacks run on the UI thread whatever
            // thread posts them.
            sContext.uiHandler = new Handler(Looper.getMainLooper());
            sContext.appContext = appContext;
        }
    }

    public static Application getAppContext() {
        return sAppContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static WupCall newCall(WupProtocol<?>... myProtocols) {
        // A null address is passed on unchanged to the data source.
        return newCall(null,myProtocols);
    }

    public static WupCall newCall(Address address,WupProtocol<?>... myProtocols) {
        if (!sInit) {
            throw new IllegalStateException("WupClient 还未初始化");
        }
        return new WupCall(sContext,address,myProtocols);
    }

    /**
     * 注册事件接收者
     *
     * @param receiver
     */
    public static void register(Object receiver) {
        // Only classes where the finder returns at least one method are stored, and a receiver
        // with the same hashCode as an earlier one replaces it.
        Class<?> cls = receiver.getClass();

        List<ReceiverMethod> receiverMethods = mMethodFinder.findReceiverMethods(cls);
        if (receiverMethods != null && receiverMethods.size() > 0) {
            Receiver tmp = new Receiver(receiver, receiverMethods);
            sReceiverMethodMap.put(receiver.hashCode(), tmp);
        }
    }

    /**
     * 反注册事件接收者
     *
     * @param receiver
     */
    public static void unregister(Object receiver) {
        // Removal is by hashCode, so publish results for this receiver are dropped and logged
        // afterwards.
        sReceiverMethodMap.remove(receiver.hashCode());
    }

    static Receiver getReceiver(int receiverIndex) {
        return sReceiverMethodMap.get(receiverIndex);
    }

    /**
     * WUP 配置
     */
    public static class Config {
        /**
         * An unset executor or local cache is replaced by a default in init; the log is applied
         * only when set.
         */
        private ExecutorService mExecutorService;
        private List<DataSource> mDataSources = new ArrayList<DataSource>(3);
        private LocalCache mLocalCache;
        private ILog mLog;

        public void setExecutorService(ExecutorService executor) {
            mExecutorService = executor;
        }

        public void setLog(ILog log) {
            mLog = log;
        }

        public void addDataSource(DataSource dataSource) {
            mDataSources.add(dataSource);
        }

        public void setLocalCache(LocalCache localCache) {
            mLocalCache = localCache;
        }

        ExecutorService getExecutorService() {
            return mExecutorService;
        }

        ILog getLog() {
            return mLog;
        }

        List<DataSource> getDataSources() {
            return mDataSources;
        }

        LocalCache getLocalCache() {
            return mLocalCache;
        }


    }

    /**
     * Shared by every WupCall; its fields are filled once in init.
     */
    static class Context {
        public List<DataSource> dataSources;
        public LocalCache localCache;
        public ExecutorService executorService;
        public Application appContext;
        public Handler uiHandler;
    }

    public interface ILog {
        void log(int level, Object tag, Object log, Throwable throwable);
    }
}
