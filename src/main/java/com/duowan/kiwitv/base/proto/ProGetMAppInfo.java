/*
 * Requests the list of cooperating-app entries from the mobile servant and keeps the latest
 * non-empty list in a static field shared by all instances. getRecommendAppInfo later draws one
 * entry from that list, preferring entries whose end time has not yet passed.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.kiwitv.base.HUYA.CooperateAppInfo;
import com.duowan.kiwitv.base.HUYA.GetMAppInfoReq;
import com.duowan.kiwitv.base.HUYA.GetMAppInfoRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

import java.util.List;
import java.util.Random;

public class ProGetMAppInfo extends HuyaWupProtocol<List<CooperateAppInfo>> {

    /**
     * Only handle sets this, and only to a non-empty list, so the nextInt call in
     * getRecommendAppInfo never gets a zero bound. It stays null until a successful response
     * arrives.
     */
    private static List<CooperateAppInfo> sRecommendAppInfo;

    @Override
    public void wupConfig(WupConfig config) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getMAppInfo";
        GetMAppInfoReq req = new GetMAppInfoReq();
        req.tId = getUserId();
        config.setParam(KEY_REQUEST, req);
        config.cacheKey = "getMAppInfo";
    }

    @Override
    protected List<CooperateAppInfo> handle(DataFrom from, int code, WupPacket packet) {
        if (code == 0) {
            GetMAppInfoRsp rsp = new GetMAppInfoRsp();
            rsp = packet.getByClass(KEY_RESPONSE, rsp);
            // An empty list returns null and leaves the previously stored static list untouched.
            if (rsp.vCooperateAppInfo.size() == 0) {
                return null;
            }
            sRecommendAppInfo = rsp.vCooperateAppInfo;
            return rsp.vCooperateAppInfo;
        }
        return null;
    }

    public static CooperateAppInfo getRecommendAppInfo(){
        if(sRecommendAppInfo == null){
            return null;
        }

        //随机取一条推荐显示的
        int random = new Random().nextInt(sRecommendAppInfo.size());
        CooperateAppInfo returnAppInfo = sRecommendAppInfo.get(random);

        //如果时间已过，就从头找第一条未过期的。都已过期就直接返回空。
        if( returnAppInfo.lEndTime*1000L < System.currentTimeMillis()){
            returnAppInfo = null;
            for(CooperateAppInfo appInfo : sRecommendAppInfo){
                if(appInfo.lEndTime * 1000L > System.currentTimeMillis()){
                    returnAppInfo = appInfo;
                    break;
                }
            }

            return returnAppInfo;
        }else{
            return returnAppInfo;
        }
    }
}
