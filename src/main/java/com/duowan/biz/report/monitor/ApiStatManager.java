/*
 * Pools ApiStat records and turns data-layer failures into numeric codes for API statistics.
 * create and recycle share one static synchronized pool of up to 200 instances, so a record is
 * cleared when returned and must not be used after recycle. parseThrowable walks a DataException's
 * cause chain to the deepest Volley or data error; parseSuccessCode maps the exception to 0, 1 or
 * 2, and parseRetCode maps a throwable to a numbered bucket.
 */
package com.duowan.biz.report.monitor;

import android.support.v4.util.Pools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.duowan.ark.data.exception.CacheNotFoundError;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.DataNetworkException;
import com.duowan.ark.data.exception.NoParserException;
import com.duowan.ark.data.exception.NoStrategyException;
import com.duowan.ark.data.exception.NoValidatorException;
import com.duowan.ark.data.exception.NullResponseException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.exception.PermissionException;
import com.duowan.ark.data.exception.TransportException;
import com.duowan.ark.data.exception.ValidationException;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.biz.report.monitor.api.ApiStat;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.module.BaseModule;

/**
 * api统计
 */

public class ApiStatManager extends BaseModule implements IApiStatManager {

    /**
     * Static, so every ApiStatManager instance shares it; the synchronized pool lets create and
     * recycle run on different threads, and releasing an instance that is already pooled throws
     * IllegalStateException, so each record is recycled once.
     */
    private static Pools.SynchronizedPool<ApiStat> sPool = new Pools.SynchronizedPool<>(200);

    @Override
    public ApiStat create() {
        // acquire returns null when the pool is empty, which falls back to a fresh ApiStat.
        ApiStat apiStat = sPool.acquire();
        return apiStat == null ? new ApiStat() : apiStat;
    }

    @Override
    public void recycle(ApiStat data) {
        // Null is ignored; clear runs before release so the next create never sees fields from a
        // previous request.
        if (data != null) {
            data.clear();
            sPool.release(data);
        }
    }

    @Override
    public void wup(String requestName) {
        final ApiStat apiStat = create();
        apiStat.dataType = ApiStat.DataType.wup;


    }

    /**
     * Every matching cause overwrites the previous one, so the deepest Volley or data error wins;
     * e.g. a DataException caused by a TimeoutError caused by an IOException returns the
     * TimeoutError, and if no cause matches, e itself is returned.
     */
    @Override
    public Throwable parseThrowable(DataException e) {
        Throwable throwable = e;
        Throwable t = e.getCause();
        while (t != null) {
            if (t instanceof VolleyError || t instanceof DataException) {
                throwable = t;
            }
            t = t.getCause();
        }
        return throwable;
    }

    /**
     * Only the exception and its immediate cause are checked for WupError, and that case is
     * decided by getWupErrorCode; otherwise a DataNetworkException gives 1 and anything else gives
     * 2.
     */
    @Override
    public int parseSuccessCode(DataException dataException, Throwable volleyError) {
        int code;
        if (dataException instanceof WupError) {
            code = getWupErrorCode((WupError) dataException);
        } else if (dataException.getCause() instanceof WupError) {
            code = getWupErrorCode((WupError) dataException.getCause());
        } else if (dataException instanceof DataNetworkException) {
            code = 1;
        } else {
            code = 2;
        }
        return code;
    }

    /**
     * A negative server code gives 2, zero or positive gives 0; e.g. mCode -1 becomes 2 and mCode
     * 0 becomes 0.
     */
    private int getWupErrorCode(WupError wupError) {
        int code;
        if (wupError.mCode < 0) {
            code = 2;
        } else {
            code = 0;
        }
        return code;
    }

    /**
     * Branch order matters because the Volley types inherit from each other: NoConnectionError
     * extends NetworkError and all of them extend VolleyError, so a NoConnectionError yields 603,
     * not 604 or 606. A null or unmatched throwable yields 999.
     */
    @Override
    public int parseRetCode(Throwable volleyError) {
        int retCode = 999;
        if (volleyError instanceof TimeoutError) {
            retCode = 600;
        } else if (volleyError instanceof ParseError) {
            retCode = 601;
        } else if (volleyError instanceof AuthFailureError) {
            retCode = 602;
        } else if (volleyError instanceof NoConnectionError) {
            retCode = 603;
        } else if (volleyError instanceof NetworkError) {
            retCode = 604;
        } else if (volleyError instanceof ServerError) {
            retCode = 605;
        } else if (volleyError instanceof VolleyError) {
            // Catches any other VolleyError subclass not listed above.
            retCode = 606;
        } else if (volleyError instanceof DataNetworkException) {
            retCode = 700;
        } else if (volleyError instanceof TransportException) {
            retCode = 701;
        } else if (volleyError instanceof WupError) {
            retCode = 800;
        } else if (volleyError instanceof NoParserException) {
            retCode = 801;
        } else if (volleyError instanceof ParseException) {
            retCode = 802;
        } else if (volleyError instanceof PermissionException) {
            retCode = 900;
        } else if (volleyError instanceof NullResponseException) {
            retCode = 901;
        } else if (volleyError instanceof NoValidatorException) {
            retCode = 902;
        } else if (volleyError instanceof ValidationException) {
            retCode = 903;
        } else if (volleyError instanceof CacheNotFoundError) {
            retCode = 904;
        } else if (volleyError instanceof NoStrategyException) {
            retCode = 905;
        }
        return retCode;
    }

}
