package com.duowan.ark.data.transporter.param;

import com.duowan.jce.wup.UniPacket;

/** A request that a service link can carry as a UniPacket instead of an HTTP body. */
public interface ServiceParams extends HttpParams {
    UniPacket getUniPacketBody();
}
