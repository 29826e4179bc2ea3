/*
 * Embedded NanoHTTPD server that retries on higher ports until one binds, and reports its own base
 * URL on the local network. start() searches for a port by changing the inherited myPort field.
 * getBaseURL later reads that field, so the URL carries the port actually bound. For the host it
 * prefers the Wi-Fi address from WifiManager and falls back to the first non-loopback IPv4 address
 * of any interface.
 */
package com.dallevex.cast;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class BaseHttpServer extends NanoHTTPD {

    private Application mAppContext;

    public BaseHttpServer(Application appContext, int port) {
        super(port);
        mAppContext = appContext;
    }

    @Override
    public void start() throws IOException {
        stop();
        IOException lastException = null;
        // Tries at most 100 consecutive ports. If 8080 fails and 8081 binds, myPort stays 8081. If
        // every attempt fails, myPort is left 99 above where it started and the last IOException
        // is rethrown.
        for (int i = 0; i < 100; i++) {
            if (i > 0) myPort++;
            try {
                super.start();
            } catch (IOException ioe) {
                lastException = ioe;
                continue;
            }
            return;
        }
        if (lastException != null) {
            throw lastException;
        }
    }

    /**
     * 嵌入式服务器web目录根地址
     */
    public String getBaseURL() {
        String ip = getLocalWifiIp();
        if (TextUtils.isEmpty(ip)) {
            ip = getLocalIp();
        }
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        return String.format("http://%s:%d", ip, myPort);
    }

    /**
     * 获取本地IP地址
     */
    private String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first match in interface enumeration order, skipping IPv6 and
                    // loopback addresses.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备连接的WiFi网络的IP地址
     */
    private String getLocalWifiIp() {
        //WiFi已连接，则返回WiFi地址
        try {
            if (mAppContext == null || mAppContext.getApplicationContext() == null) {
                return "";
            }

            WifiManager wifiManager = (WifiManager) mAppContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                return "";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // WifiInfo reports zero when no address is assigned.
            if (ipAddress == 0) {
                return "";
            }
            // The int holds the address lowest byte first, so 0x6401A8C0 becomes 192.168.1.100.
            return ((ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "."
                    + ((ipAddress >> 16) & 0xff) + "." + (ipAddress >> 24 & 0xff));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
