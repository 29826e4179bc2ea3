/*
 * Lazily created singleton that tells HuyaStatisApi which backends to report to, based on the
 * integer "hyadr_report_channel_config" from dynamic config. It reads the current config once at
 * construction and then updates status whenever a config result event arrives through ArkUtils.
 */
package com.duowan.biz.report.huya;

import com.duowan.ark.ArkUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;

/**
 * 控制虎牙报表的数据上报情况：只上报老的，只上包新的，都上报
 */
public class HuyaStatisConfig {
    private static final int ONLYE_REPORT_HIDDO_SDK = 1; //只上传嗨到数据
    private static final int ONLY_REPORT_NEW_SDK = 2;//只上报新sdk
    private static final int REPORT_ALL_SDK = 3;//所有数据都上报
    private static HuyaStatisConfig ourInstance;

    /**
     * Both backends are enabled until a config value arrives. A value other than 1, 2 or 3
     * disables both.
     */
    private int status = REPORT_ALL_SDK;

    /**
     * The config in hand is applied before registering for later updates, so status is set even if
     * no event ever arrives.
     */
    private HuyaStatisConfig() {
        IDynamicConfigModule config = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        if (config != null) {
            this.onDynamicConfig(config.getConfig());
        }

        ArkUtils.register(this);
    }

    public static HuyaStatisConfig getInstance() {
        if (ourInstance == null) {
            ourInstance = new HuyaStatisConfig();
        }
        return ourInstance;
    }

    @Subscribe
    private void onDynamicConfig( DynamicConfigInterface.DynamicConfigResult configResult) {
        if (configResult != null) {
            // A missing key falls back to reporting to both backends.
            status = configResult.getIntValue("hyadr_report_channel_config", REPORT_ALL_SDK);
        }
    }

    public boolean enableHiddoReport() {
        return status == REPORT_ALL_SDK || status == ONLYE_REPORT_HIDDO_SDK;
    }

    public boolean enableNewReport() {
        return status == REPORT_ALL_SDK || status == ONLY_REPORT_NEW_SDK;
    }


}
