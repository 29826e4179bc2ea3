/*
 * Extracts a typed JCE response from a UniPacket: encode checks the packet, reads the return code
 * under the params' code key, pulls the struct stored under the response key, and rejects negative
 * codes.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

public class JceResultUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {

    private JceResponseParams<T> mParams;

    public JceResultUniPacketParser(JceResponseParams<T> params) {
        this.mParams = params;
    }

    @Override
    public UniPacket decode(T jceStruct) throws ParseException {
        return null;
    }

    @Override
    public T encode(UniPacket uniPacket) throws ParseException {
        // A null packet fails at once, with the servant and function names in the message, before
        // any key lookup.
        if (uniPacket == null) {
            throw new ParseException(
                    String.format("uniPacket is null when executing servantName: %s & funcName: %s ",
                            mParams.getServantName(), mParams.getFuncName()));
        }
        int code = WupUtil.getCode(uniPacket, mParams.getCodeKey());
        // Decoding runs before the code check, so an exception from decodePacket surfaces even
        // when the code is negative.
        T data = decodePacket(uniPacket);
        // Zero and positive codes pass; for example code 0 returns data, while code -3 throws and
        // discards the decoded struct.
        if (code < 0) {
            throw new ParseException(String.format(
                    "server return code: %d when executing servantName: %s & funcName: %s ", code,
                    mParams.getServantName(), mParams.getFuncName()));
        }
        return data;
    }

    private T decodePacket(UniPacket uniPacket) throws ParseException {
        String rspKey = mParams.getResponseKey();
        T t = null;
        // With no response key the lookup is skipped and null is returned instead of an exception.
        if (rspKey != null) {
            t = WupUtil.getObject(uniPacket, rspKey, mParams.getProxy());
        }
        return t;
    }
}
