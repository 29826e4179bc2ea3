/*
 * Names the servant, function and request key of a JCE request, with extra parameters.
 */
package com.duowan.ark.data.transporter.param;

import java.util.Map;

public interface JceRequestParams extends Params {
    String getServantName();

    String getFuncName();

    String getRequestKey();

    Map<String, Object> getOtherParams();
}
