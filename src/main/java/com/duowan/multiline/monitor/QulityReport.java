/*
 * Lazily created singleton that passes the current code rate to the live quality report service
 * when that service is available.
 */
package com.duowan.multiline.monitor;

import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.module.ServiceRepository;

public class QulityReport {

    private QulityReport() {
    }

    public void huyaQulityCurrentRates(int rates) {
            // The service is looked up on every call. If it is not registered, the rate is
            // dropped.
            IHuyaLiveQualityReportModule module = ServiceRepository.instance().getService(IHuyaLiveQualityReportModule.class);
            if (module != null) {
                module.setCurrentCodeRate(rates);
            }
    }

    public static QulityReport getInstance() {
        return Instance.sInstance;
    }

    /**
     * Holder class: sInstance is created when Instance is first initialized, which happens on the
     * first getInstance call.
     */
    public static class Instance {
        public static QulityReport sInstance = new QulityReport();
    }
}
