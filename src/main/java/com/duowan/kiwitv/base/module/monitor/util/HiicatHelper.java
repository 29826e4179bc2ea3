/*
 * Static helpers for custom statistics through the Hiido SDK. hiddoReport wraps a key, a value and
 * the current login user id under the "huyamonitor" act, with no exception guard. reportCustom
 * forwards content the caller has built and logs any Throwable instead of throwing.
 */
package com.duowan.kiwitv.base.module.monitor.util;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

public final class HiicatHelper {
    
    public static void hiddoReport(String key, String value) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("ns", key);
        statisContent.put("val", value);
        statisContent.put("uid", Long.toString(ModuleManager.get(LoginModule.class).getUserId().lUid));
        HiidoSDK.instance().reportStatisticContent("huyamonitor", statisContent);
    }
    
    public static void reportCustom(String act, StatisContent statisContent) {
		try {
			HiidoSDK.instance().reportStatisticContent(act, statisContent);
		} catch (Throwable p) {
			KLog.error("reportCustom", p);
		}
	}
}
