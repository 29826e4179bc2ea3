/*
 * Reports whether the device is a listed Meizu model running the exact Android release recorded
 * for it. The static map is filled once at class load and read by needFilter.
 */
package com.duowan.ark.util.system;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断当前手机是否属于需要过滤的魅族问题机型
 */
public class MeiZuUtil {
    /**
     * 出现问题的机型, key表示对应的model值， value表示对应的影响到的android版本号
     */
    private static Map<String, String> mBlackList = new HashMap<>();

    static {
        mBlackList.put("M351", "4.4.4");
    }

    /**
     * 判断当前手机是否属于问题机型
     */
    public static boolean needFilter() {
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(version)) {
            // A model missing from the map gives null, which TextUtils.isEmpty treats as empty.
            // Example: M351 on 4.4.4 returns true, while on 4.4.2 it returns false.
            String targetVersion = mBlackList.get(model);
            if (!TextUtils.isEmpty(targetVersion) && targetVersion.equals(version)) {
                return true;
            }
        }
        return false;
    }
}
