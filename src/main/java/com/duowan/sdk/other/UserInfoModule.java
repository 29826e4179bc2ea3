/*
 * Asks the login service for profile fields of a set of user ids and turns each reply entry into a
 * UserInfo stored in YY.userInfos under its numeric id. queryUserInfo names seven property keys in
 * a GetIMUInfoReq; onETLoginUserinfo and getPortrait read all seven back by the same names, so a
 * key added to the request is only useful once the reply side reads it.
 */
package com.duowan.sdk.other;

import android.text.TextUtils;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.UserInfo;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import ryxq.ModuleBinding;
import ryxq.SdkEvents;
import ryxq.Subscribe;

@ModuleBinding(value = YYProtoSdkModule.class)
public class UserInfoModule extends ArkModule {
    @Subscribe
    public void queryUserInfo(SdkEvents.UserInfoQueryEvent event) {
        LoginRequest.GetIMUInfoReq req = new LoginRequest.GetIMUInfoReq();
        req.mUids = event.uids;
        // Property names are sent as bytes from getBytes, which uses the platform default charset.
        req.mProps.add("id".getBytes());
        req.mProps.add("yyno".getBytes());
        req.mProps.add("nick".getBytes());
        req.mProps.add("sign".getBytes());
        req.mProps.add("sex".getBytes());
        req.mProps.add("custom_logo".getBytes());
        req.mProps.add("hd_logo_144".getBytes());
        YY.sendRequest(req);
    }

    @Subscribe
    public void onETLoginUserinfo(LoginEvent.ETIMUInfoKeyVal event) {
        for (LoginEvent.IMUInfo uinfo : event.uinfos) {
            // The id and yyno values must parse as numbers; a non-numeric value throws
            // NumberFormatException and the entries after it in the event are not stored.
            int key = Integer.valueOf(new String(uinfo
                    .getStrVal("id")));
            UserInfo v = new UserInfo();
            v.userId = Long.valueOf(new String(uinfo.getStrVal("yyno")));
            v.signature = new String(uinfo.getStrVal("sign"));
            v.nickname = new String(uinfo.getStrVal("nick"));
            // Only the string "1" maps to Male; any other value, including an empty one, becomes
            // Female.
            v.gender = new String(uinfo.getStrVal("sex")).equals("1") ? UserInfo.Gender.Male
                    : UserInfo.Gender.Female;
            v.avatarUrl = getPortrait(uinfo);
            YY.userInfos.put(key, v);
        }
    }

    private String getPortrait(LoginEvent.IMUInfo uinfo) {
        String ret = new String(uinfo.getStrVal("hd_logo_144"));
        // Falls back to custom_logo only when hd_logo_144 comes back empty, so a non-empty
        // hd_logo_144 always wins.
        if (TextUtils.isEmpty(ret)) {
            ret = new String(uinfo.getStrVal("custom_logo"));
        }
        return ret;
    }

}
