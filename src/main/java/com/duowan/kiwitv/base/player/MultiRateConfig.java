/*
 * Holds one process-wide flag, set from dynamic server config, that says whether Blu-ray is
 * enabled on this device. Callers get the shared instance through getInstance, pass each config
 * result to onDynamicConfig, and later read the flag with isEnableBlueRay. The flag turns on only
 * when "adrOpenBlueRay" is "1" and the "adrSupportBlueRay" JSON list is empty or contains
 * Build.MODEL.
 */
package com.duowan.kiwitv.base.player;

import android.os.Build;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.DynamicConfigModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MultiRateConfig {

    private static final String TAG = "MultiRateConfig";

    /**
     * Created on first use inside the class lock; volatile so that other threads see the published
     * reference.
     */
    private static volatile MultiRateConfig mInstance = null;

    private boolean mIsEnableBlueRay = false;

    public static MultiRateConfig getInstance() {
        synchronized (MultiRateConfig.class) {
            if (mInstance == null) {
                mInstance = new MultiRateConfig();
            }
            return mInstance;
        }
    }

    public void onDynamicConfig(DynamicConfigModule.DynamicConfigResult result) {
        KLog.info(TAG, "MultiRateConfig onDynamicConfig: " + Build.MODEL);
        boolean isBuleRayConfig = false;
        // A null result leaves the flag at its previous value.
        if (result == null) {
            KLog.info(TAG, "resulet is null ");
        } else {
            String isEnableBuleRay = result.get("adrOpenBlueRay");
            if (FP.empty(isEnableBuleRay) || isEnableBuleRay.equals("0")) {
                KLog.info(TAG, "sever no deploy BlueRay config ");
                mIsEnableBlueRay = false;
            } else {
                // Only exactly "1" turns on the model check; any other non-empty value, such as
                // "2", reaches the branch that disables the flag.
                isBuleRayConfig = FP.eq(isEnableBuleRay, "1"); //为1时走机型
            }

            if (isBuleRayConfig) { //走机型
                String supportBlueRayConfig = result.get("adrSupportBlueRay");
                if (!FP.empty(supportBlueRayConfig)) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonElement element = jsonParser.parse(supportBlueRayConfig);
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // A value that cannot be read as a JSON list of strings throws and is
                        // caught below, which disables the flag.
                        List<String> notSupportBlueRayConfigList = new Gson().fromJson(element, type);

                        // An empty list enables the flag for every model.
                        if (FP.empty(notSupportBlueRayConfigList)) {
                            mIsEnableBlueRay = true;
                        } else {
                            // Build.MODEL must equal a list entry exactly, case included.
                            if (notSupportBlueRayConfigList.contains(Build.MODEL)) { // 支持机型
                                mIsEnableBlueRay = true;
                            } else { //不支持机型
                                mIsEnableBlueRay = false;
                            }
                        }

                    } catch (Exception e) {
                        mIsEnableBlueRay = false;
                        KLog.error(TAG, "DynamicConfigResult parse notSupportBlueRayConfig error ", e);
                    }
                } else {
                    mIsEnableBlueRay = false;
                }
            } else {
                mIsEnableBlueRay = false;
            }
        }

    }

    public boolean isEnableBlueRay() {
        return mIsEnableBlueRay;
    }

}
