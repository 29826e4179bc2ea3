/*
 * Static helpers that assemble the identity data sent with WUP requests. getUserId combines the
 * device guid, a user agent string from getHuYaUA, the login uid and, when the user is logged in,
 * the login token. getHuYaUA prefers a version set through setDefineVersion over the installed
 * version name. That override is reloaded from Config at class load only in debuggable builds.
 */
package com.duowan.biz.wup;

import android.os.Build;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.base.utils.CommonUtils;
import com.duowan.biz.AppCommon;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceParser;
import com.duowan.taf.jce.JceStruct;

import org.jetbrains.annotations.Nullable;

public class WupHelper {
    private static final String TAG = "WupHelper";

    /**
     * Uses the logged-in uid when the login module reports a login, and the anonymous uid
     * otherwise.
     */
    public static UserId getUserId() {
        boolean isLogin = ServiceRepository.instance().getService(ILoginModule.class).isLogin();
        long yyuid = isLogin ? ServiceRepository.instance().getService(ILoginModule.class).getUid() : ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid();
        return getUserId(yyuid);
    }

    public static UserId getUserId(long yyuid) {
        UserId verifyUserID = new UserId();
        verifyUserID.setSGuid(LiveLaunchModule.getGuid());
        verifyUserID.setSHuYaUA(getHuYaUA());
        ILoginModel.UdbToken udbToken = getUdbToken();
        verifyUserID.setLUid(yyuid);
        // When the user is not logged in, the token is an empty string and the token type keeps
        // the UserId default.
        if (udbToken == null) {
            verifyUserID.setSToken("");
        } else {
            verifyUserID.setITokenType(udbToken.tokenType);
            verifyUserID.setSToken(udbToken.token);
        }
        return verifyUserID;
    }

    /**
     * 读取本地版本名，失败或为空时默认为0.0.0
     *
     * @return 本地版本名
     */
    public static String getLocalVersion() {
        String version = "0.0.0";
        try {
            version = VersionUtil.getLocalName(ArkValue.gContext);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        // Covers both cases: a thrown exception, where version keeps 0.0.0, and a null or empty
        // name returned by VersionUtil.
        return StringUtils.isNullOrEmpty(version) ? "0.0.0" : version;
    }

    /**
     * Returns null when not logged in; otherwise returns the default token for the app's UDB id,
     * which getUserId copies into the request identity.
     */
    public static ILoginModel.UdbToken getUdbToken() {
        boolean isLogin = ServiceRepository.instance().getService(ILoginModule.class).isLogin();
        if(isLogin){
            return ServiceRepository.instance().getService(ILoginModule.class).getDefaultToken(AppCommon.getUdbAppId());
        }else{
            return null;
        }
    }

    private static final String KEY_CACHE_VERSION = "define_version";
    private static String sDefineVersion = null;

    static {
        // Outside debuggable builds sDefineVersion starts as null, so getHuYaUA uses the installed
        // version until setDefineVersion is called in this process.
        if (ArkValue.debuggable()) {
            sDefineVersion = Config.getInstance(BaseApp.gContext).getString(KEY_CACHE_VERSION, null);
        }
    }

    public static String getDefineVersion() {
        return sDefineVersion;
    }

    /**
     * 设置自定义版本号并缓存
     *
     * @param defineVersion String
     */
    public static void setDefineVersion(String defineVersion) {
        // Persists the value and updates the in-memory copy. Passing null clears the override in
        // memory, so the installed version is used again.
        Config.getInstance(BaseApp.gContext).setString(KEY_CACHE_VERSION, defineVersion);
        WupHelper.sDefineVersion = defineVersion;
    }

    public static String getHuYaUA() {
        // Joins four fields with ampersands; for example, version 1.2.3 on SDK 28 gives
        // adr_tv&1.2.3&<channel>&28, where the channel comes from CommonUtils.
        return String.format("adr_tv&%s&%s&%s",
                sDefineVersion == null ? getLocalVersion() : sDefineVersion,
                CommonUtils.getMarketChannel(),
                Integer.toString(Build.VERSION.SDK_INT));
    }

    /**
     * 获取返回给服务端的设备guid
     *
     * @return device guid
     */
    public static String getGuid() {
        return LiveLaunchModule.getGuid();
    }

    @Nullable
    public static <T extends JceStruct> T parseJce(byte[] data, T defaultInstance) {
        return JceParser.parseJce(data, defaultInstance);
    }
}
