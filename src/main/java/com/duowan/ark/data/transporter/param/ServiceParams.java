package com.duowan.ark.data.transporter.param;

import com.duowan.ark.data.exception.ValidationException;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

/** A request that a service link can carry as a UniPacket instead of an HTTP body. */
public interface ServiceParams extends HttpParams {
    UniPacket getUniPacketBody();

    /** Checks a decoded response (null when the server sent none). */
    void validateResponse(JceStruct response) throws ValidationException;
}
