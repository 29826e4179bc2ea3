/*
 * Builds the app's launch request to the "launch" servant, which is sent with immediate priority
 * and cached on disk under sCacheDir. The doLaunch constructor fills in the device identity
 * fields. execute fills in the user id just before sending, so a login that happens between
 * construction and execution still reaches the request. A device id is stored in Config under
 * "device_id" and read into a static field when the class is first initialized. That stored value
 * is the fallback when the device cannot report an id.
 */
package com.duowan.biz.wup.launch;

import com.android.volley.Request;
import com.duowan.HUYA.LiveAppUAEx;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveUserbase;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.FileUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.statistics.util.Util;

public abstract class LaunchWupFunction<Req extends JceStruct,Rsp extends JceStruct> extends KiwiWupFunction<Req,Rsp>
        implements WupConstants.Launch {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Worked out once, when the class is initialized, from the external storage root. For example,
     * a root of /sdcard gives /sdcard/kiwi/cache/.
     */
    public static String sCacheDir = FileUtils.getExternalStorageDirectoryAbsolutePath() + "/kiwi/cache/";
    /**
     * Shared by every doLaunch instance. It stays null until a device id has been stored.
     */
    private static String mDeviceId = Config.getInstance(ArkValue.gContext).getString(KEY_DEVICE_ID, null);


    public LaunchWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "launch";
    }

    /**
     * init the app
     */
    public static class doLaunch extends LaunchWupFunction<LiveLaunchReq,LiveLaunchRsp>{

        public doLaunch() {
            super(new LiveLaunchReq());
            LiveLaunchReq req = getRequest();
            req.setBSupportDomain(true);

            LiveUserbase liveUserbase = new LiveUserbase();
            liveUserbase.setESource(2);
            liveUserbase.setEType(1);
            LiveAppUAEx liveAppUAEx = new LiveAppUAEx();
            String deviceId = DeviceUtils.getDeviceId(ArkValue.gContext);
            // A fresh id from the device is used first. If it is empty, the stored id is used
            // instead, and that may itself be null. If a fresh id exists and nothing is stored
            // yet, it is saved for later launches. An id that is already stored is never replaced
            // by a different fresh one.
            if (FP.empty(deviceId)) {
                deviceId = mDeviceId;
            } else if (FP.empty(mDeviceId)){
                mDeviceId = deviceId;
                Config.getInstance(ArkValue.gContext).setString(KEY_DEVICE_ID, mDeviceId);
            }
            liveAppUAEx.setSDeviceId(deviceId);
            liveAppUAEx.setSIMEI(DeviceUtils.getImei(ArkValue.gContext));
            liveAppUAEx.setSMId(Util.getAndroidId(BaseApp.gContext));
            liveUserbase.setTUAEx(liveAppUAEx);
            req.setTLiveUB(liveUserbase);

        }


        @Override
        public String getFuncName() {
            return "doLaunch";
        }

        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }

        @Override
        public String getCacheDir() {
            return sCacheDir;
        }

        @Override
        public LiveLaunchRsp getRspProxy() {
            return new LiveLaunchRsp();
        }

        /**
         * Turns on the base class's request merging for launch calls.
         */
        @Override
        protected boolean mergeRequest() {
            return true;
        }

        @Override
        public void execute(CacheType cacheType) {
            // Re-assign the user id when executing
            LiveLaunchReq req = getRequest();
            // Reads the user id at send time rather than in the constructor, so the id reflects
            // the login state now.
            UserId userId = WupHelper.getUserId();
            long lastUid = ServiceRepository.instance()
                    .getService(ILoginModule.class).getLastUid();
            // Zero means no earlier login is recorded, so the id from WupHelper is kept as it is.
            // Otherwise the last known uid replaces its lUid.
            if (lastUid != 0) {
                userId.setLUid(lastUid);
            }
                req.setTId(userId);
            // tId has to be set before calling super.execute, or the request would go out without
            // the current user id.
            super.execute(cacheType);
        }
    }



}
