/*
 * Keeps a flag, read from dynamic config, that allows or forbids the HY player. The flag starts as
 * true and changes only when onDynamicConfig runs with a config result present. isUseHyPlayer logs
 * the flag and the failure count that the living-room module keeps, then combines the two.
 */
package com.duowan.biz.livingRoom.config;

import android.app.Application;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

public class PlayerConfig extends BaseModule {

    private static final String TAG = PlayerConfig.class.getSimpleName();

    /**
     * Defaults to true, so the HY player is allowed before any config has been read.
     */
    private boolean mIsUseHyPlayer = true;

    @Override
    public void init(Application appContext, boolean testMode, boolean mainProcess) {
    }

    public void onDynamicConfig() {
        DynamicConfigInterface.DynamicConfigResult dynamicConfigResult = ServiceRepository
                .instance().getService(IDynamicConfigModule.class).getConfig();
        // With no config result the flag keeps its previous value.
        if (null == dynamicConfigResult) {
            KLog.info(TAG, "null == DynamicConfigResult");
        } else {
            String isUseHYPlayer = dynamicConfigResult.get("hyadr_use_HY_Player");
            // A missing or empty value enables the player, as does "1"; any other string, such as
            // "0", disables it.
            if (FP.empty(isUseHYPlayer)) {
                KLog.info(TAG, "PlayerConfig.USE_HY_PLAYER is empty ");
                mIsUseHyPlayer = true;
            } else if (isUseHYPlayer.equals("1")) {
                mIsUseHyPlayer = true;
            } else {
                mIsUseHyPlayer = false;
            }
        }
    }

    // The HY player is used only if enabled by config and it has failed at most 3 times
    public boolean isUseHyPlayer() {
        int useHyMediaFaileAmount =
                ServiceRepository.instance().getService(LivingRoomModule.class)
                        .getUseHYMediaFaileAmount();
        KLog.info(TAG, "mIsUseHyPlayer =%b,useHYFaileAmount =%d", mIsUseHyPlayer, useHyMediaFaileAmount);
        // For example, with the flag true and a failure count of 4, this returns false.
        return mIsUseHyPlayer && useHyMediaFaileAmount <= 3;
    }
}
