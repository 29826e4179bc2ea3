/*
 * Chooses which barrage view implementation to build and keeps a process-wide flag that sets the
 * mode passed to HYBarrage. The static block sets the flag from the device model.
 * setIsSurfaceBarrage can overwrite it, and createBarrageView reads it each time it runs.
 */
package com.duowan.kiwitv.barrage.proxy;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.duowan.kiwitv.barrage.factory.BZhanBarrage;
import com.duowan.kiwitv.barrage.factory.BaseBarrage;
import com.duowan.kiwitv.barrage.factory.HYBarrage;
import com.duowan.player.TVHelper;

import java.util.Arrays;

public class BarrageFactory {
    private static final String[] SUPPORT_SURFACE_VIEW_MODEL=new String[]{"aosp on p331","mibox3","mibox3s","mibox4","mitv3s","mibox3_pro"};


    private static boolean sHyBarrageView = true;

    static{
        // The model is lowercased and trimmed, then matched exactly against the list. For example
        // "MiBOX3 " becomes "mibox3", which is in the list, so the flag becomes false.
        sHyBarrageView = !Arrays.asList(SUPPORT_SURFACE_VIEW_MODEL).contains(Build.MODEL.toLowerCase().trim());
    }

    public static void setIsSurfaceBarrage(boolean isSurfaceBarrage) {
        sHyBarrageView = isSurfaceBarrage;
    }

    public static boolean isSurfaceBarrage() {
        return sHyBarrageView;
    }

    public static BaseBarrage createBarrageView(Context context, ViewGroup parent) {
        BaseBarrage barrage;
        if (TVHelper.isEnableHuyaBarrage()) {
            // A true flag passes mode 0 and a false flag passes mode 1.
            barrage = new HYBarrage(context, parent,sHyBarrageView?0:1);
        } else {
            barrage = new BZhanBarrage(context, parent);
        }
        return barrage;
    }
}
