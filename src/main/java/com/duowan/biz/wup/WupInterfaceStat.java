/*
 * Turns a finished WUP call into a quality report event posted with ArkUtils.send.
 * doStatWithoutRsp is called from TransporterHolder's proxy listener after the caller's own
 * callback has run. It builds an error message for failures, then picks a report by the concrete
 * function type. Each report is filled from the request and from the current login and live
 * channel state.
 */
package com.duowan.biz.wup;

import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.api.HuyaQualityInterface;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.AppUtils;

public class WupInterfaceStat {
    private static final String TAG = "WupInterfaceStat";

    public static void doStatWithoutRsp(HttpFunction<?> function, DataException error, Transporter<?, ?> transporter, boolean success, int responseTime){
        // On success the message stays empty, so reports carry an empty error text rather than
        // null.
        String msg = success? "" : getErrorMsg(function, error, transporter);
        KLog.debug(TAG, "doStatWithoutRsp, function = %s, succeed = %b, msg = %s", function.getCacheKey(), success, msg);

		// Only four function types produce a report; any other function is logged and nothing is
		// sent.
		if (function instanceof GameLiveWupFunction.getLivingInfo) {
			GameLiveWupFunction.getLivingInfo getLivingInfo = (GameLiveWupFunction.getLivingInfo) function;

			sendGetLivingInfoReport(getLivingInfo, success, responseTime, msg);
		} else if (function instanceof GameLiveWupFunction.getMLiveList) {
			GameLiveWupFunction.getMLiveList getMLiveListFunction = (GameLiveWupFunction.getMLiveList) function;

			// The three list functions share one report type, and each passes a different request
			// field as the interface type: the section id, the game id or the page type.
			sendListInterfaceReport(getMLiveListFunction.getRequest().getISectionId(), success, msg);
		} else if (function instanceof MobileUiWupFunction.getUserRecList) {
			MobileUiWupFunction.getUserRecList getUserRecList = (MobileUiWupFunction.getUserRecList) function;

			sendListInterfaceReport(getUserRecList.getRequest().getIGameId(), success, msg);
		} else if (function instanceof GameLiveWupFunction.getHomePageData) {
			GameLiveWupFunction.getHomePageData getHomePageData = (GameLiveWupFunction.getHomePageData) function;

			sendListInterfaceReport(getHomePageData.getRequest().getIType(), success, msg);
		}
	}

	/**
	 * The result code is 0 on success and 1 on failure. The presenter and channel ids come from
	 * the live info current when the report is built, not from the request.
	 */
	private static void sendListInterfaceReport(int interfaceType, boolean success, String errorMsg) {
		ArkUtils.send(new HuyaQualityInterface.GetVideoListEvent(
				ServiceRepository.instance().getService(ILoginModule.class).getUid(),
				ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid(),
				ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSid(),
				ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid(),
				interfaceType, success ? 0 : 1, errorMsg
		));
	}

	/**
	 * Unlike the list reports, this one takes the presenter and channel ids from the request
	 * itself and also carries the response time in milliseconds.
	 */
	private static void sendGetLivingInfoReport(GameLiveWupFunction.getLivingInfo getLivingInfo, boolean success, int responseTime, String errorMsg) {
        GetLivingInfoReq request = getLivingInfo.getRequest();
        ArkUtils.send(new HuyaQualityInterface.LivingInfoReport(
                ServiceRepository.instance().getService(ILoginModule.class).getUid(),
                request.getLPresenterUid(), request.getLTopSid(), request.getLSubSid(),
                responseTime, success ? 0 : 1, errorMsg
                ));
    }

    /**
     * The URL is included only for Volley transfers, so for other transporters the message starts
     * with an underscore followed by the error text from AppUtils.
     */
    private static <Rsp> String getErrorMsg(HttpFunction<Rsp> function, DataException error, Transporter<?, ?> transporter) {
        String url = "";
        if (transporter instanceof VolleyTransporter) {
            url = function.getUrl();
        }
        return url + "_" + AppUtils.getVolleyErrorMsg(error);
    }
}
