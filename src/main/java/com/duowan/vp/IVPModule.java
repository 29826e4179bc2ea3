package com.duowan.vp;

import java.util.List;

/**
 * Fetches the VP (stream proxy) info of audience, presenter and CDN streams through the WUP layer.
 */
public interface IVPModule {

    void getAudienceVPInfo(List<String> streamNames, int useCase, GetVPCallback callback);

    void getPresenterVPInfo(boolean audiOnly, int maxCodeRate, boolean isPCFM, GetVPCallback callback);

    void getCdnVpCdnInfo(int brand, String streamName, int maxCodeRate, GetVPCallback callback);

    void cancelVPReq(long reqId);

    void cancelAllVPReq();

    enum VPType {
        AUDIENCE_VP, PRESENTER_VP
    }

    interface GetVPCallback {
        void onGetVpResult(byte[] data, int vpType, String resourceMap);

        void onError();
    }
}
