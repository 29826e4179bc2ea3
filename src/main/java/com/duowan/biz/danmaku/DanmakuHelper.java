/*
 * Reads a comma-separated option from the dynamic config service and turns it into three static
 * flags for size, alpha and stroke, which the getters expose. All three stay false until
 * updateOption has run.
 */
package com.duowan.biz.danmaku;

import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;

/**
 * 简介：这里是弹幕帮助类
 */
public class DanmakuHelper {
    private static boolean isAllowSize;
    private static boolean isAllowAlpha;
    private static boolean isAllowStroke;

    public static boolean isAllowSize() {
        return isAllowSize;
    }

    public static boolean isAllowAlpha() {
        return isAllowAlpha;
    }

    public static boolean isAllowStroke() {
        return isAllowStroke;
    }

    private static void init() {
        isAllowSize = false;
        isAllowAlpha = false;
        isAllowStroke = false;
    }

    public static void updateOption() {
        IDynamicConfigModule module = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        // Positions 0, 1 and 2 map to size, alpha and stroke, and only the exact text "1" turns a
        // flag on; "1,0,1" enables size and stroke, and entries past index 2 are ignored. The
        // default "0,0,0" leaves all three off.
        String option = module.getString(DynamicConfigInterface.KEY_DAMMAKU_OPTION, "0,0,0");

        String[] arr = option.split(",");
        // Flags are reset before parsing so that values from an earlier option don't survive a
        // shorter or changed one.
        init();

        for (int i = 0; i < arr.length; i++) {
            String temp = arr[i];
            if (temp != null && temp.equals("1")) {
                if (i == 0) {
                    isAllowSize = true;
                } else if (i == 1) {
                    isAllowAlpha = true;
                } else if (i == 2) {
                    isAllowStroke = true;
                }
            }
        }
    }
}
