package com.duowan.biz.report.huya.api;

/**
 * Reports the live stream's quality: the code rate in use and the player kind.
 */
public interface IHuyaLiveQualityReportModule {

    void setCurrentCodeRate(int rate);

    void setIsCurrentOldYY(boolean isOldYY);
}
