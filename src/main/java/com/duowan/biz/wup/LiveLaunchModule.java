/*
 * Keeps the launch response (guid, client IP, proxy lists) cached in preferences and publishes it
 * through a bindable property. Construction loads the cache asynchronously, sends a network-only
 * doLaunch, and resends on every network type change while a network is available. It also resends
 * after a redirect push, after pruning the listed IPs from cached proxy lists, and on returning to
 * the foreground after at least 30 minutes in the background. Each new response is stored in
 * sLaunchRsp and passed to notifyResponse, which sets the data center guid and the property. The
 * flags, preferences and property are static and shared by all instances and the static getters.
 */
package com.duowan.biz.wup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveProxyValue;
import com.duowan.HUYA.WSRedirect;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.def.Properties;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.biz.wup.launch.LaunchWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.util.BindUtil;
import com.dallevex.hysignal.biz.HySignalProxy;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.solletix.LoginProxy;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Live launch module
 */
public class LiveLaunchModule extends BaseModule implements ILiveLaunchModule, IDispatcher {

    /**
     * Last time to get LiveLaucnRsp
     */
    private static final String LAST_GET_LIVE_LAUNCH_RSP_TIME = "sp_key_last_get_live_launch_rsp_time";
    /**
     * 48 hours is 172,800,000 ms, which still fits in an int.
     */
    private static final int IP_ADDRESSES_EXPIRED_TIME = 48 * 60 * 60 * 1000; //48 hours
    private static final String CONFIG_WUP_RSP = "wup_launch_rsp";
    private static final String CONFIG_WUP_RSP_DEBUG = "wup_launch_rsp_debug";
    private static final String TAG = "LiveLaunchModule";
    /**
     * 30 minutes is 1,800,000 ms.
     */
    private static final int APP_BACKGROUND_EXPIRED_TIME = 30 * 60 * 1000; //resend doLaunch after this long in background

    /**
     * The first call of ensureCacheResponse goes through initCache; later calls only read the
     * preference.
     */
    private static boolean sHasInitialized;
    /**
     * Null until a cached or fresh response is notified; views bind to it through
     * bindLiveLaunchRsp.
     */
    private static final DependencyProperty<LiveLaunchRsp> sLiveLaunchRspProperty = new DependencyProperty<>(null);
    /**
     * The test environment uses its own key, so test and production responses are not mixed.
     */
    public static final JcePreference<LiveLaunchRsp> sLaunchRsp = new JcePreference<>(new LiveLaunchRsp(),
            ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG : CONFIG_WUP_RSP);
    /**
     * WiFi fallback stored under the same key with a "#wifi" suffix.
     */
    public static final JcePreference<LiveLaunchRsp> sWiFiLaunchRsp = new JcePreference<>(new LiveLaunchRsp(),
            ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG + "#wifi" : CONFIG_WUP_RSP + "#wifi");

    /**
     * Access goes through addNetworkKey, which locks on the set itself.
     */
    private static Set<String> mNetworkKeySet = new HashSet<>();

    /**
     * The work runs asynchronously, and onInit runs before the network subscription, so the first
     * doLaunch comes from onInit.
     */
    public LiveLaunchModule() {
        ThreadUtils.runAsyncOnCurrentThread(new Runnable() {
            @Override
            public void run() {
                onInit();
                Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
                    @Override
                    public void onPropChange(String value) {
                        KLog.info(TAG, "network onPropChange value = %s", value);
                        if (ArkUtils.networkAvailable()) {
                            sendDoLaunch();
                        }
                    }
                });
                // Registers this module for pushed messages, which arrive in onTransmit.
                HySignalProxy.getInstance().subscribe(LiveLaunchModule.this);
            }
        });
    }

    private void onInit() {
        ensureCacheResponse();
        sendDoLaunch();
    }

    /**
     * Returns an empty string when no response is cached; the call may trigger the first cache
     * load.
     */
    public static String getGuid() {
        LiveLaunchRsp rsp = ensureCacheResponse();
        String guid = "";
        if (rsp != null) {
            guid = rsp.getSGuid();
        } else {
            KLog.debug(TAG, "getGuid rsp is empty");
        }
        return guid;
    }

    /**
     * Returns 0 when no response is cached.
     */
    public static int getAccess() {
        LiveLaunchRsp rsp = ensureCacheResponse();
        return rsp != null ? rsp.getEAccess() : 0;
    }

    private static LiveLaunchRsp ensureCacheResponse() {
        LiveLaunchRsp rsp;
        if (!sHasInitialized) {
            sHasInitialized = true;
            rsp = initCache();
        } else {
            rsp = sLaunchRsp.get();
        }
        return rsp;
    }

    /**
     * Reads the preference first; if it is missing or default, it falls back to doLaunch's own
     * disk cache and copies that into the preference. Whatever is found is notified, so observers
     * see a cached value before any network reply.
     */
    @Nullable
    private static LiveLaunchRsp initCache() {
        LiveLaunchRsp rsp;
        rsp = sLaunchRsp.get();
        if (rsp == null || sLaunchRsp.isDefault()) {
            //如果是默认值，就从doLaunch的本地缓存中获取
            LaunchWupFunction.doLaunch launchFunction = new LaunchWupFunction.doLaunch();
            rsp = launchFunction.getCache().data;
            if (rsp != null) {
                sLaunchRsp.set(rsp);
                KLog.info(TAG, "initCache from disc, rsp = %s", rsp);
            }
        } else {
            KLog.info(TAG, "initCache from config");
        }
        if (rsp != null) {
            notifyResponse(rsp);
        }
        return rsp;
    }

    /**
     * Records a network key.
     * @param key networkName
     */
    private static void addNetworkKey(String key){
        synchronized (mNetworkKeySet){
            mNetworkKeySet.add(key);
        }
    }

    /**
     * Returns a preference rather than a response. The per-network entry is used first; if it is
     * empty or default and the name contains "wifi", the WiFi entry is tried, and if that is also
     * empty or default the general sLaunchRsp is used. E.g. "wifi_x" with neither entry stored
     * returns sLaunchRsp.
     */
    public static JcePreference<LiveLaunchRsp> getLiveLaunchRspFromConfig(String networkName) {
        JcePreference<LiveLaunchRsp> launchRspPreference = getLaunchRspPreference(networkName);
        LiveLaunchRsp rsp = launchRspPreference.get();
        KLog.info(TAG, "getLiveLaunchRspFromConfig rsp = %s", rsp);

        if (rsp == null || launchRspPreference.isDefault()) {
            //如果为空或者rsp是默认的，那么拿WIFI的cache结果
            if (networkName != null && networkName.contains("wifi")) {
                launchRspPreference = sWiFiLaunchRsp;
                rsp = sWiFiLaunchRsp.get();
                KLog.info(TAG, "getLiveLaunchRspFromConfig   NET_TYPE_WIFI   rsp = %s", rsp);
            }

            if (rsp == null || launchRspPreference.isDefault()) {
                //如果还是空，那么取默认的cache结果
                launchRspPreference = sLaunchRsp;
                KLog.info(TAG, "getLiveLaunchRspFromConfig can not find wifi or mobile cache result, rsp = %s", rsp);
            }
        }
        return launchRspPreference;
    }

    /**
     * "none" or an empty name maps to the general preference; otherwise a new preference keyed by
     * name is built, e.g. "4g" gives "wup_launch_rsp#4g" outside the test environment.
     */
    @NonNull
    private static JcePreference<LiveLaunchRsp> getLaunchRspPreference(String networkName) {
        return "none".equals(networkName) || FP.empty(networkName)
                                        ? sLaunchRsp :
                                        new JcePreference<>(new LiveLaunchRsp(),
                                                        ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG + "#" + networkName :
                                                         CONFIG_WUP_RSP + "#" + networkName);
    }

    /**
     * A missing timestamp defaults to now, giving a duration of 0, so it is not expired. Expiry
     * starts at 48 hours; e.g. a launch 50 hours ago is expired and logs 50.
     */
    public static boolean isIpAddressesExpired(String networkName) {
        long now = System.currentTimeMillis();
        long durationFromLastDolaunch = now - Config.getInstance(BaseApp.gContext).getLong(getLastLiveLaucnRspTimeKey(networkName), now);
        boolean isIpAdressesExpired = durationFromLastDolaunch >= IP_ADDRESSES_EXPIRED_TIME;
        KLog.info(TAG, "duration in hours = %d, isIpAdressesExpired = %b", durationFromLastDolaunch / (60 * 60 * 1000), isIpAdressesExpired);
        return isIpAdressesExpired;
    }

    /**
     * E.g. network "4g" gives "sp_key_last_get_live_launch_rsp_time#4g".
     */
    @NonNull
    public static String getLastLiveLaucnRspTimeKey(String networkName) {
        KLog.info(TAG, "getLastLiveLaucnRspTimeKey networkName = %s", networkName);
        return String.format("%s#%s", LAST_GET_LIVE_LAUNCH_RSP_TIME, networkName);
    }

    /**
     * Stays 0 until the app first goes to the background, so foreground events before that send
     * nothing.
     */
    private static long sLastSetBackgroundTime = 0;

    /**
     * Does nothing while offline; NetOnly skips the cache so the reply is always fresh.
     */
    public void sendDoLaunch() {
        if (ArkUtils.networkAvailable()) {
            LaunchWupFunction.doLaunch dolaunch  = new LaunchWupFunction.doLaunch() {
                @Override
                public void onResponse(LiveLaunchRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info(LiveLaunchModule.TAG, "doLaunch onResponse, client ip = %s sGuid = %s", response.getSClientIp(), response.getSGuid());
                    // Read before sLaunchRsp.set overwrites the cached guid, so the login proxy is
                    // updated only when the guid changes.
                    String currentGuid = LiveLaunchModule.getGuid();
                    if (!response.getSGuid().equals(currentGuid)) {
                        LoginProxy.getInstance().setHuyaua(response.getSGuid());
                    }
                    sLaunchRsp.set(response);
                    notifyResponse(response);
                }
            };
            dolaunch.execute(CacheType.NetOnly);
        }
    }

    /**
     * Runs in the background and prunes only the general preference; if a response remains, the
     * signal client is told of a network change.
     */
    public void removeIps(final List<String> vRemoveIps) {
        KLog.info(TAG, "vRemoveIps =%s", vRemoveIps);
        if (!FP.empty(vRemoveIps)) {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    removeIpFromPreferenceCache(vRemoveIps, sLaunchRsp);
                    LiveLaunchRsp rsp = sLaunchRsp.get();
                    if (rsp != null) {
                        HySignalClient.onNetworkChange();
                    }
                }
            });
        }
    }

    /**
     * Skips missing or default responses, then writes the pruned response back so the change
     * persists.
     */
    private static void removeIpFromPreferenceCache(List<String> vRemoveIps, JcePreference<LiveLaunchRsp> launchRsp) {
        LiveLaunchRsp response = launchRsp.get();
        if (response != null && !launchRsp.isDefault()) {
            removeIpFromProxyList(response.getVProxyList(), vRemoveIps);
            launchRsp.set(response);
        }
    }

    /***
     * 删除 vProxy 列表里的ip。
     */
    private static void removeIpFromProxyList(List<LiveProxyValue> vProxyList, List<String> vRemoveIps) {
        if (!FP.empty(vProxyList)) {
            if (!FP.empty(vRemoveIps)) {
                for (LiveProxyValue item : vProxyList) {
                    if (item.getEProxyType() == 1 || item.getEProxyType() == 5) {
                        ArrayList<String> ipList = item.getSProxy();
                        if (ipList != null) {
                            synchronized (ipList) {
                                Iterator<String> iterator = ipList.iterator();
                                while (iterator.hasNext()) {
                                    String ip = iterator.next();
                                    for (String removeIp : vRemoveIps) {
                                        if (null != ip && ip.equals(removeIp)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Service 1025305 carries a WSRedirect whose removal IPs are pruned; a decode failure is only
     * printed, and doLaunch is sent either way.
     */
    @Override
    public void onTransmit(int serviceId, byte[] data) {
        switch (serviceId) {
            case 1025305: {
                try {
                    WSRedirect req = new WSRedirect();
                    JceInputStream jceInputStream = new JceInputStream(data);
                    req.readFrom(jceInputStream);
                    removeIps(req.getVRemoveIps());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendDoLaunch();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Going to the background records the time; coming back after at least 30 minutes resends,
     * e.g. 31 minutes sends and 10 minutes does not. The time is not reset on return.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppGround(BaseApp.AppForeGround appForeGround) {
        KLog.debug(TAG, "is foreGround = %b", appForeGround.mIsForeGround);

		if (!appForeGround.mIsForeGround) {
            sLastSetBackgroundTime = System.currentTimeMillis();
        } else {
            if (sLastSetBackgroundTime > 0) {
                long now = System.currentTimeMillis();
                if (now - sLastSetBackgroundTime >= APP_BACKGROUND_EXPIRED_TIME) {
					sendDoLaunch();
                }
            }
        }
    }

    private static void notifyResponse(LiveLaunchRsp response) {
        TafDataCenter.getInstance().setGuid(response.getSGuid());
	    sLiveLaunchRspProperty.set(response);
    }

    @Override
    public <V> void bindLiveLaunchRsp(V object, ViewBinder<V, LiveLaunchRsp> viewBinder) {
	    BindUtil.bindingView(object, sLiveLaunchRspProperty, viewBinder);
    }

    /**
     * Returns an empty string instead of null when there is no response or its client IP is empty.
     */
    @NonNull
    @Override
    public String getClientIp() {
        LiveLaunchRsp liveLaunchRsp = sLiveLaunchRspProperty.get();
        return liveLaunchRsp != null && !TextUtils.isEmpty(liveLaunchRsp.sClientIp) ? liveLaunchRsp.sClientIp : "";
    }
}
