/*
 * Routes the ad SDK's warn, info and error calls to KLog with the same tag and message, so SDK
 * logs appear in the app log.
 */
package com.duowan.biz.ad;

import com.duowan.ark.util.KLog;
import com.dallevex.adbusiness.IHyAdLogDelegate;

public class HyAdLogDelegate implements IHyAdLogDelegate {
    @Override
    public void warn(String tag, String message) {
        KLog.warn(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        KLog.info(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        KLog.error(tag, message);
    }
}
