/*
 * Builds a form-encoded request that submits one feedback entry. It fills the request parameters
 * from the caller's map plus identity, device and app details taken from the login and
 * live-channel services. Subclasses supply the response handling, while the overrides fix the
 * endpoint URL, return no cache key and ask for background delivery. The two constructors send
 * different parameter sets.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddFeedBackRsp;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import java.util.HashMap;

public abstract class AddFeedBack extends KiwiJsonFunction<AddFeedBackRsp> {
    private static final String TAG = "AddFeedBack";

    public AddFeedBack(String fbType, String fbDetails, HashMap<String,String> params) {
        // A null map is replaced with an empty one so the puts below always have a map. Any
        // entries already held under these keys are replaced by the values put below.
        super(params == null ? new HashMap<String,String>() : params);
        getParams().put("fbType", fbType);
        getParams().put("fbDetails", fbDetails);
        // Logged-in users are identified by their uid and others by the anonymous uid, so the uid
        // key is set on both paths.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()));
        }
        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();
        // ssid is sent only while live info is available; otherwise the key is left out.
        if (liveInfo != null) {
            getParams().put("ssid", String.valueOf(liveInfo.getSubSid()));
        }
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
        getParams().put("deviceType", "10");
        getParams().put("appid", "200");
        getParams().put("isp2p", "0");
        // A failed package lookup is logged and appVersion is left out, but construction still
        // completes.
        try {
            String versionName = BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName;
            getParams().put("appVersion", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error(TAG, e);
        }

    }

    /**
     * fileType is not used. This form also skips ssid, gid, device, appid and isp2p, and it takes
     * the version from ArkValue rather than the package manager.
     */
    public AddFeedBack(String fbType, String fbDetails, String fileType, HashMap<String,String> params) {
        super(params == null ? new HashMap<String, String>() : params);
        getParams().put("fbType", fbType);
        getParams().put("fbDetails", fbDetails);
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("deviceType", "10");
        getParams().put("appVersion", ArkValue.versionName());
    }

    @Override
    protected String getServerUrl() {
        // the setting (Java system property) feedback.url gives the base instead of the platform's
        return System.getProperty("feedback.url", "https://feedback-app.example") + "/addFeedBack";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    protected String getFuncPath() {
        // The endpoint path is already appended in getServerUrl, so none is added here.
        return "";
    }
}
