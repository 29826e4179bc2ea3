/*
 * Base request class whose constructor routes every subclass through the transporter that
 * TransporterHolder holds under type 2.
 */
package com.duowan.biz.wup;

import com.duowan.ark.http.v2.BoundaryFunction;

public abstract class KiwiBoundaryFunction extends BoundaryFunction {

    private static TransporterHolder msHolder;

    public KiwiBoundaryFunction(RequestParams params) {
        super(params);
        // 2: plain HTTP transporter
        setFunctionExecutor(TransporterHolder.instance().getTransporter(2));
    }

}
