/*
 * Builds the playable CDN URL for a line. It picks the P2P or FLV address inherited from LineData.
 * Then, only for non-P2P requests with domain matching on, it swaps the host for a mapped host
 * from MultiLineConfig, provided HttpDns returns addresses for that host. The chosen URL is logged
 * and returned.
 */
package com.duowan.kiwi.live.multiline.data;

import android.support.annotation.Nullable;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.LineData;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.httpdns.dns.HttpDns;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class CDNLineData extends LineData {

    /**
     * 获取CDN地址,先判断是否需要转p2p, 再判断是否需要域名匹配
     * @param isP2p
     * @param domainMatcher
     * @return
     */
    public String getCdnUrl(boolean isP2p, boolean domainMatcher) {
        String url;
        if (isP2p) {
            // p2p优先级高于httpdns，如果开启p2p，则忽略域名匹配逻辑
            url = getP2pUrl();
        } else {
            url = getFlvUrl();
        }
        // Parsing is only used to pull out the host. A malformed url gives null, which skips the
        // rewrite and returns url unchanged.
        URL originUrl = getURL(url);
        if (originUrl != null && !FP.empty(originUrl.getHost()) && !isP2p && domainMatcher) {
            String originHost = originUrl.getHost();
            Map<String, String> mMatchers = MultiLineConfig.getInstance().getDomainMatcher();
            // The rewrite needs a non-empty mapping whose entry for this host is non-empty. A host
            // with no mapping keeps its original URL.
            if (!FP.empty(mMatchers) && !FP.empty(mMatchers.get(originHost))) {
                String matchHost = mMatchers.get(originHost);
                // The mapped host is used only if HttpDns returns IPs for it. With no IPs the
                // original host stays and the miss is logged.
                String[] ipList = HttpDns.getInstance().getIpsSync(matchHost, 0);
                if (!FP.empty(ipList)) {
                    // String.replace swaps every occurrence of the host text. For example, with
                    // host A mapped to B, a URL that contains A in both its host and its path gets
                    // B in both places.
                    url = url.replace(originHost, matchHost);
                } else {
                    KLog.info("[KWMultiLineModule]LINEDATA", "getCdnUrl no ipList matcherHost=%s",
                            matchHost);
                }
            }
        }
        KLog.info("[KWMultiLineModule]LINEDATA", "getCdnUrl isP2p=%b, needDomainMatcher=%b, url=%s", isP2p,
                domainMatcher, url);
        return url;
    }

    /**
     * Logs the error and returns null instead of throwing when the string is not a valid URL.
     */
    @Nullable
    private URL getURL(String strUrl) {
        URL originUrl = null;
        try {
            originUrl = new URL(strUrl);
        } catch (MalformedURLException e) {
            KLog.error("[KWMultiLineModule]LINEDATA", "getURL error ", e);
        }
        return originUrl;
    }
}
