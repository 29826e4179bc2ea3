/*
 * Requests user profile fields over the protocol SDK and caches the parsed replies in the shared
 * YYProperties.userInfoMap, keyed by uid. queryUserInfo builds a request that names seven
 * properties and hands it to UserUtil.sendRequest. The reply comes back as an ETIMUInfoKeyVal
 * event, which onETLoginUserinfo turns into one UserInfo per returned record. Each record replaces
 * any earlier entry for the same uid.
 */
package com.duowan.biz.yy.module.other;

import android.text.TextUtils;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.yy.YYProperties;
import com.duowan.biz.yy.model.UserInfo;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import ryxq.DependsOn;
import ryxq.MethodEventHandler;
import ryxq.ModuleEvents;
import ryxq.UserUtil;

@DependsOn(value = {YYProtoSdkModule.class})
public class UserInfoModule extends ArkModule {

    @MethodEventHandler
    public void queryUserInfo(ModuleEvents.QueryUserInfo queryEvent) {
        LoginRequest.GetIMUInfoReq req = new LoginRequest.GetIMUInfoReq();
        req.mUids = queryEvent.uids;
        // Property names go out as bytes, and onETLoginUserinfo reads the reply with the same
        // names, so a new field has to be added both here and in the parsing below.
        req.mProps.add("id".getBytes());
        req.mProps.add("yyno".getBytes());
        req.mProps.add("nick".getBytes());
        req.mProps.add("sign".getBytes());
        req.mProps.add("sex".getBytes());
        req.mProps.add("custom_logo".getBytes());
        req.mProps.add("hd_logo_144".getBytes());
        UserUtil.sendRequest(req);
    }

    @MethodEventHandler
    public void onETLoginUserinfo(LoginEvent.ETIMUInfoKeyVal imuKeyVal) {
        for (LoginEvent.IMUInfo info : imuKeyVal.uinfos) {
            // Integer.valueOf throws NumberFormatException for an empty or non-numeric id, which
            // ends the loop and leaves the remaining records unstored.
            int uid = Integer.valueOf(new String(info.getStrVal("id")));
            UserInfo userInfo = new UserInfo();
            userInfo.yyno = Long.valueOf(new String(info.getStrVal("yyno")));
            userInfo.signature = new String(info.getStrVal("sign"));
            userInfo.nickname = new String(info.getStrVal("nick"));
            // Only the exact string "1" means male; any other value, including an empty one, is
            // stored as Female.
            boolean isMale = new String(info.getStrVal("sex")).equals("1");
            userInfo.gender = isMale ? UserInfo.Gender.Male : UserInfo.Gender.Female;
            userInfo.portrait = getPortrait(info);
            YYProperties.userInfoMap.put(uid, userInfo);
        }
    }

    // Prefers the 144-pixel HD logo and falls back to custom_logo only when the HD value is empty,
    // so the result may still be empty if both are.
    private String getPortrait(LoginEvent.IMUInfo info) {
        String portrait = new String(info.getStrVal("hd_logo_144"));
        if(TextUtils.isEmpty(portrait)) {
            portrait = new String(info.getStrVal("custom_logo"));
        }
        return portrait;
    }
}
