/*
 * Keeps the websocket channel connected. connect and connectDelayed run on the work handler, and
 * the actual attempt runs on the executor through connectInside. It checks channel state and
 * network, resolves both hosts once into a weighted address list, hands up to three top-weighted
 * addresses to the channel, and folds the weight changes the channel reports back into that list.
 * A FAIL result schedules a retry, after 1200 ms if any weight is still at least -3 and after 8000
 * ms otherwise. mAddressList and mAddressMap are changed or sorted only under the instance lock.
 */
package com.duowan.lang.ws;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 负责维护连接
 */
class ConnectManager {

    /**
     * Channel whose state gates every attempt and whose connect and disconnect this class drives.
     */
    private WebSocketChannel mChannel;
    /**
     * Each host is resolved by initAddress, and every IP it yields becomes its own weighted entry.
     */
    private final String ADDRESS_1 = "wsapi.live.example";
    private final String ADDRESS_2 = "cdnws.api.live.example";

    /**
     * Every entry is in both collections; the map is keyed by address string so the same address
     * is never added twice, and the list is re-sorted by weight before each selection.
     */
    private List<AddressWrapper> mAddressList = new LinkedList<>();
    private Map<String, AddressWrapper> mAddressMap = new HashMap<>();
    /**
     * Set only once both hosts have been looked up without a permission failure; while it is false
     * connectInside stops before connecting.
     */
    private boolean mInitAddress = false;

    public ConnectManager(WebSocketChannel channel) {
        this.mChannel = channel;
    }

    /**
     * 指定延迟重连时间
     */
    public void connectDelayed(long delayTime) {
        WebSocketClient.getWorkHandler().removeCallbacks(connectTask);
        WebSocketClient.getWorkHandler().postDelayed(connectTask, delayTime);
    }

    /**
     * A single shared instance, so removeCallbacks in connect and connectDelayed can find and
     * cancel the queued copy.
     */
    private Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    /**
     * Cancels any pending delayed attempt first, then submits work only from CONNECT_PENDING; the
     * state is checked again on the executor because it can change before the task runs.
     */
    public void connect() {
        WebSocketClient.getWorkHandler().removeCallbacks(connectTask);
        ChannelState state = mChannel.getState();
        if (state != ChannelState.CONNECT_PENDING) {
            WsLog.i("WebSocketChannel", state == ChannelState.ACTIVE ?
                    "当前连接已经激活" : "正在连接中");
            return;
        }

        WebSocketClient.getExecutorService().submit((new Runnable() {
            @Override
            public void run() {
                connectInside();
            }
        }));
    }

    /**
     * Runs on the executor thread, so the blocking DNS lookups and channel.connect stay off the
     * work handler.
     */
    private void connectInside() {
        ChannelState state = mChannel.getState();
        if (state == ChannelState.ACTIVE || state == ChannelState.CONNECT_ING) {
            WsLog.d("WebSocketChannel", state == ChannelState.ACTIVE ?
                    "当前连接已经激活" : "正在连接中");
            return;
        }
        if (hasNetwork()) {
            try {
                // The first call triggers initAddress, so the first attempt also pays for the host
                // lookups.
                AddressWrapper[] addressWrappers = getOptimalAddress();
                // The flag stays false only when dns reported a permission-type failure; no retry
                // is scheduled here, so a later connect call is needed.
                if (!mInitAddress) {
                    WsLog.i("WebSocketChannel", "没有网络权限");
                    return;
                }

                // The channel gets up to three addresses and returns a code plus weight deltas
                // keyed by address string.
                ConnectResult connectResult = mChannel.connect(addressWrappers);
                resetAddressWeight(addressWrappers, connectResult.addressWeightMap);
                // Only FAIL schedules a retry; every other code ends this attempt.
                if (connectResult.code == ConnectResult.Code.FAIL) {
                    connectDelayed(getConnectDelayedTime());
                }
                WsLog.i("WebSocketChannel", "connectResult = " + connectResult.code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WsLog.i("WebSocketChannel", "当前没有网络不进行长连接");
        }
    }

    /**
     * Drops the current connection and retries after 3 seconds; the retry proceeds only if the
     * channel state is CONNECT_PENDING by then.
     */
    public void reconnect() {
        mChannel.disconnect();
        connectDelayed(3000);
    }

    /**
     * Picks a short retry while any address is not badly failed: weights [-5, -2] give 1200
     * because -2 >= -3, while [-4, -6] or an empty list give 8000.
     */
    private synchronized int getConnectDelayedTime() {
        boolean find = false;
        for (AddressWrapper address : mAddressList) {
            if (address.weight >= -3) {
                find = true;
                break;
            }
        }
        return find ? 1200 : 8000;
    }

    /**
     * Counts only CONNECTED, unlike NetUtils, which also accepts CONNECTING; a missing context or
     * any thrown error yields false.
     */
    private synchronized boolean hasNetwork() {
        boolean hasNetwork = false;
        try {
            Context context = WebSocketClient.getAppContext();
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            NetworkInfo.State state = null;
            if (null != info) {
                state = info.getState();
            }
            if (null != state && NetworkInfo.State.CONNECTED == state) {
                hasNetwork = true;
            }
        } catch (Throwable e) {
        }
        return hasNetwork;
    }

    /**
     * Resolves the hosts in order; a permission failure on the first skips the second and leaves
     * the flag false, so the next selection tries both again.
     */
    private void initAddress() {
        if (mInitAddress) {
            return;
        }
        synchronized (this) {
            if (!mInitAddress) {
                if (!dns(ADDRESS_1)) {
                    return;
                }
                if (!dns(ADDRESS_2)) {
                    return;
                }
                mInitAddress = true;
            }
        }
    }

    /**
     * A positive delta first lifts a negative weight to 0, and a negative delta first drops a
     * positive weight to 0. For example, -4 with +2 gives 2, and 5 with -1 gives -1. A zero delta
     * or an address absent from the map leaves the weight unchanged.
     */
    private void resetAddressWeight(AddressWrapper[] addressWrappers, Map<String, Integer> addressWeightMap) {
        if (addressWeightMap == null || addressWeightMap.isEmpty()) {
            return;
        }
        for (AddressWrapper addressWrapper : addressWrappers) {
            Integer weight = addressWeightMap.get(addressWrapper.address);
            if (weight != null && addressWrapper != null) {
                if (weight > 0) {
                    addressWrapper.weight = Math.max(addressWrapper.weight, 0) + weight;
                } else if (weight < 0) {
                    addressWrapper.weight = Math.min(addressWrapper.weight, 0) + weight;
                }
            }
        }
    }

    /**
     * Adds each newly seen IP as a weight-0 entry tagged with its host. Returns false only when
     * the failure is a SecurityException or its text mentions "permission"; other lookup failures
     * still return true.
     */
    private boolean dns(String host) {
        boolean result = true;
        boolean find = false;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                String ip = address.getHostAddress();
                if (!mAddressMap.containsKey(ip)) {
                    find = true;
                    AddressWrapper addressWrapper = new AddressWrapper(host, ip, 0);
                    mAddressMap.put(ip, addressWrapper);
                    mAddressList.add(addressWrapper);
                }
            }
        } catch (Throwable e) {
            WsLog.e("WebSocketChannel", "初始化 " + host + " ip列表失败", e);
            // a missing network permission makes the address setup fail
            result = !(e instanceof SecurityException) && (e == null || !e.toString().contains("permission"));
        }

        // When nothing new was added, because the lookup failed or all its IPs were already known,
        // the host name itself becomes an address entry unless it is already a key.
        if (!find && !mAddressMap.containsKey(host)) {
            AddressWrapper addressWrapper = new AddressWrapper(host, host, 0);
            mAddressMap.put(host, addressWrapper);
            mAddressList.add(addressWrapper);
        }

        return result;
    }

    /**
     * Returns at most three entries and an empty array for an empty list. In debug mode a new
     * single entry outside the list is returned, so weight changes applied to it are not kept.
     */
    private synchronized AddressWrapper[] getOptimalAddress() {
        initAddress();
        AddressWrapper[] result;
        if (WebSocketClient.isDebug()) {
            result = new AddressWrapper[] { new AddressWrapper(null, "203.0.113.10:8084", 0) };
        } else {
            // Collections.sort is stable, so equal weights keep their list order; weights
            // [0,2,-1,2,0] select both 2s, then the first 0.
            Collections.sort(mAddressList, mAddressComparator);
            int limitCount = Math.min(3, mAddressList.size());
            result = new AddressWrapper[limitCount];
            for (int i = 0; i < limitCount; i++) {
                result[i] = mAddressList.get(i);
            }
        }

        return result;
    }

    /**
     * New addresses get one more than the highest current weight, floored at 0 before the
     * increment, so they sort first: weights [2,-3] give 3 and an empty list gives 1. Addresses
     * already known keep their weights.
     */
    public void setExtraAddress(List<String> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }

        synchronized (this) {
            int maxWeight = 0;
            for (AddressWrapper tmp : mAddressList) {
                maxWeight = Math.max(maxWeight, tmp.weight);
            }
            maxWeight++;

            for (String address : addresses) {
                if (!mAddressMap.containsKey(address)) {
                    AddressWrapper addressWrapper = new AddressWrapper(null, address, maxWeight);
                    mAddressMap.put(address, addressWrapper);
                    mAddressList.add(addressWrapper);
                }
            }
        }
    }

    /**
     * Orders entries by weight, highest first.
     */
    private Comparator<AddressWrapper> mAddressComparator = new Comparator<AddressWrapper>() {
        @Override
        public int compare(AddressWrapper o1, AddressWrapper o2) {
            return o2.weight - o1.weight;
        }
    };

    /**
     * host is the name an entry was resolved from, or null for extra and debug entries; address is
     * the map key matched against the channel's weight map.
     */
    static class AddressWrapper {
        final String host;
        final String address;
        int weight;

        public AddressWrapper(String host, String address, int weight) {
            this.host = host;
            this.address = address;
            this.weight = weight;
        }
    }
}
