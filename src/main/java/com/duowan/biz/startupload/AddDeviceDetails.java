/*
 * Abstract form-encoded request that registers device details against a feedback id. Callers
 * subclass it anonymously to handle the response and then call execute, as QueryIsNeedUploadLog
 * does before uploading logs.
 */
package com.duowan.biz.startupload;

import android.os.Build;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;

import java.util.HashMap;

public abstract class AddDeviceDetails extends KiwiJsonFunction<AddDeviceDetailsRsp> {

    public AddDeviceDetails(String fbId) {
        super(new HashMap<String, String>());

        // A logged-in user is identified by uid and anyone else by the anonymous uid, both under
        // the same uid key.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("fbId", fbId);
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        // The device value is the brand and the model joined by a space.
        getParams().put("device", Build.BRAND + " " + Build.MODEL);
    }

    @Override
    protected String getServerUrl() {
        // the setting (Java system property) filelog.url gives the base instead of the platform's
        return System.getProperty("filelog.url", "https://filelog.example") + "/addDeviceDetails";
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    protected String getFuncPath() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }
}
