/*
 * Wraps a JCE request struct in a UniPacket addressed by the servant name, function name and
 * request key taken from the request params.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

public class JceRequestUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {

    private JceRequestParams mParams;

    public JceRequestUniPacketParser(final JceRequestParams params) {
        this.mParams = params;
    }

    @Override
    public UniPacket decode(final T req) throws ParseException {
        // The params are read on every call, so a parser built around one params object reflects
        // its current values; the extra params go to WupUtil.create as well.
        return WupUtil.create(mParams.getServantName(), mParams.getFuncName(),
                mParams.getRequestKey(), req, mParams.getOtherParams());
    }

    @Override
    public T encode(UniPacket uniPacket) throws ParseException {
        return null;
    }
}
