/*
 * Builds the launch request and applies its response. The request carries the user id and a
 * user-base block with the APN, network type and device identifier. A successful response saves
 * the returned guid and updates server addresses from the proxy list. Entries of proxy type 1 set
 * the WUP address and type 5 set the socket addresses; other types are ignored.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.LiveAppUAEx;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveProxyValue;
import com.duowan.HUYA.LiveUserbase;
import com.duowan.kiwitv.base.address.AddressManager;
import com.duowan.kiwitv.base.address.AddressType;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.ws.WebSocketClient;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProDoLaunch extends SimpleHuyaWupProtocol<LiveLaunchReq, LiveLaunchRsp> {

    @Override
    public void wupConfig(SimpleWupConfig config, LiveLaunchReq reqEntity) {
        config.funcName = "doLaunch";
        LiveAppUAEx liveAppUAEx = new LiveAppUAEx();
        liveAppUAEx.sAPN = CommonUtils.getCurrAPN();
        liveAppUAEx.sNetType = CommonUtils.getCurrNetTypeName();
        liveAppUAEx.sIMEI = CommonUtils.getIMEI();

        LiveUserbase liveUserbase = new LiveUserbase();
        liveUserbase.eSource = 2;
        liveUserbase.eType = 1;
        liveUserbase.tUAEx = liveAppUAEx;

        // The request entity passed in by the caller is filled in place, and only tId and tLiveUB
        // are set here.
        reqEntity.tId = getUserId();
        reqEntity.tLiveUB = liveUserbase;
    }

    @Override
    protected void handle(DataFrom from, int code, LiveLaunchRsp response) {

        // A nonzero code or a null response leaves the saved guid and the addresses unchanged.
        if (code == 0) {
            if (response != null) {
                PreferenceUtils.setGuid(response.sGuid);

                // 初始化域名
                if (null != response.vProxyList && response.vProxyList.size() > 0) {
                    // Each entry is checked on its own, so a list holding both types updates both
                    // targets.
                    for (LiveProxyValue proxyValue : response.vProxyList) {
                        // wup地址
                        if (proxyValue.eProxyType == 1) {
                            AddressManager.setAddress(AddressType.WUP, proxyValue.sProxy);
                        }
                        //socket地址
                        else if (proxyValue.eProxyType == 5) {
                            WebSocketClient.setAddresses(proxyValue.sProxy);
                        }
                    }
                }
            }
        }
    }

}
