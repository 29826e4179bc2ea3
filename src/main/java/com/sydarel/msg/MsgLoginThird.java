/*
 * Describes the third-party login request: static fields hold the message id and endpoint parts,
 * and the constructor attaches an empty ReqLoginThird payload, which MsgBase serializes to JSON.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginThird;
import com.sydarel.util.HuyaUrlUtil;

//login authorize: third login
public class MsgLoginThird extends MsgBase<ReqLoginThird> {
    public static long mMsgId = 4106L;

    public static String mDomain = HuyaUrlUtil.constUrlLgnThird;
    public static String mDevDomain = HuyaUrlUtil.constUrlLgnThirdDev;
    public static String mUrl = "/open/hy/appThirdLogin";

    /**
     * Picks the developer domain when HuyaAuth reports developer mode, then appends the mUrl path.
     */
    public static String getUrl() {
        return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain) + mUrl;
    }

    public static String getCgi() {
        String serverName = "huyaudbwebui";
        String funcName = "hythirdLogin";

        return "/" + serverName +  "/" + funcName;
    }

    public MsgLoginThird() {
        mMsgData = new ReqLoginThird();
    }

}
