/*
 * A line served over a CDN. On top of the shared line fields it keeps channel ids, the FLV anti
 * code and suffix, and the FLV and P2P IP lists from the same StreamInfo. getCdnUrl may move a
 * non-P2P URL to another host from the MultiLineConfig domain matcher when HttpDns knows that
 * host. getIPListByUrl narrows the stored IPs to those HttpDns returns for the URL's host.
 */
package com.duowan.multiline.data;

import android.support.annotation.Nullable;

import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.httpdns.dns.HttpDns;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CDNLineData extends LineData {

    private String mSuffix = "";
    private String mFlvAntiCode = "";
    private long mPresenterUid = 0;
    private long mSid = 0;
    private long mSubSid = 0;
    private List<String> mFlvIPList;
    private List<String> mP2PIPList;

    /**
     * Calls the parent first so the shared fields reset too; the two IP lists go back to null, not
     * to empty lists.
     */
    @Override
    public void clearData() {
        super.clearData();
        mPresenterUid = 0;
        mSid = 0;
        mSubSid = 0;
        mSuffix= "";
        mFlvAntiCode = "";
        mFlvIPList = null;
        mP2PIPList = null;
    }

    @Override
    public void initData(StreamInfo data, List<MultiLineEvent.BitrateInfo> bitrateList, int defaultBitrate) {
        // The parent fills the shared fields and bitrate list before the CDN-only fields are read
        // from the same data.
        super.initData(data, bitrateList, defaultBitrate);
        mPresenterUid = data.getLPresenterUid();
        mSid = data.getLChannelId();
        mSubSid = data.getLSubChannelId();
        mFlvAntiCode = data.getSFlvAntiCode();
        mSuffix = data.getSFlvUrlSuffix();
        mFlvIPList = data.getVFlvIPList();
        mP2PIPList = data.getVP2pIPList();

    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public long getSid() {
        return mSid;
    }

    public long getSubsid() {
        return mSubSid;
    }

    public String getFlvAntiCode() {
        return mFlvAntiCode;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public List<String> getFlvIPList() {
        return mFlvIPList;
    }

    public List<String> getP2PIPList() {
        return mP2PIPList;
    }

    public String getCdnUrl(boolean isP2p, boolean needDomainMatcher) {
        String url;
        if (isP2p) {
            url = this.getP2pUrl();
        } else {
            url = this.getFlvUrl();
        }

        URL cdnUrl = getURL(url);
        // The host swap applies only to the FLV URL, only when asked, and only when the URL parsed
        // with a host; P2P URLs are returned as stored.
        if (cdnUrl != null && !FP.empty(cdnUrl.getHost()) && !isP2p && needDomainMatcher) {
            String host = cdnUrl.getHost();
            Map<String, String> domainMatcher = MultiLineConfig.getInstance().getDomainMatcher();
            // The swap needs both a mapping for this host and at least one IP for the new host;
            // for example, host A mapped to host B with IPs known for B yields the same URL with B
            // in place of A, while no IPs keeps the URL and logs.
            if (!FP.empty(domainMatcher) && !FP.empty(domainMatcher.get(host))) {
                String newHost = domainMatcher.get(host);
                String[] ipList = HttpDns.getInstance().getIpsSync(newHost, 0);
                if (!FP.empty(ipList)) {
                    // String.replace swaps every occurrence of the host text in the URL, not only
                    // the host part.
                    url = url.replace(host, newHost);
                } else {
                    KLog.info(TAG, "getCdnUrl no ipList matcherHost=%s", newHost);
                }
            }
        }
        KLog.info(TAG, "getCdnUrl isP2p=%b, needDomainMatcher=%b, url=%s", isP2p, needDomainMatcher, url);
        return url;
    }

    /**
     * When the URL does not parse, has no host, or HttpDns returns no IPs, the stored list for the
     * mode comes back as it is, which may be null.
     */
    public List<String> getIPListByUrl(String url, boolean isP2p) {
        List<String> serverIPList;
        if (isP2p) {
            serverIPList = mP2PIPList;
        } else {
            serverIPList = mFlvIPList;
        }
        URL cdnUrl = getURL(url);
        if (cdnUrl != null && !FP.empty(cdnUrl.getHost())) {
            String host = cdnUrl.getHost();
            String[] ipList = HttpDns.getInstance().getIpsSync(host,0);
            if (!FP.empty(ipList)) {
                List<String> hdsIpList = Arrays.asList(ipList);
                // retainAll narrows a copy, so the stored list stays whole for later calls. A line
                // without a stored list counts as one with no IPs.
                serverIPList = serverIPList == null ? new ArrayList<String>() : new ArrayList<>(serverIPList);
                serverIPList.retainAll(hdsIpList);
                // If nothing overlaps, e.g. stored [a, b] and HttpDns [c], [c] is returned.
                if (FP.empty(serverIPList)) {
                    KLog.info(TAG, "getIPListByUrl use httpdns response");
                    serverIPList = hdsIpList;
                }
            }
        }
        KLog.info(TAG, "getIPListByUrl isP2p=%b, url=%s", isP2p, url);
        return serverIPList;
    }

    @Nullable
    private URL getURL(String url) {
        URL cdnUrl = null;
        try {
            cdnUrl = new URL(url);
        } catch (MalformedURLException e) {
            KLog.error(TAG, "getURL error ", e);
        }
        return cdnUrl;
    }
}
