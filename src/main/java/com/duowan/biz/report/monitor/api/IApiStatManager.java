package com.duowan.biz.report.monitor.api;

import com.duowan.ark.data.exception.DataException;

/**
 * Pools the ApiStat records and maps request errors to the monitor's success and return codes.
 */
public interface IApiStatManager {

    ApiStat create();

    void recycle(ApiStat data);

    void wup(String requestName);

    Throwable parseThrowable(DataException e);

    int parseSuccessCode(DataException dataException, Throwable volleyError);

    int parseRetCode(Throwable volleyError);
}
