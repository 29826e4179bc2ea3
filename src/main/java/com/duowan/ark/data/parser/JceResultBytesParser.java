/*
 * Response-side counterpart of the request parser: encode turns received bytes into the response
 * struct through a JceResultUniPacketParser combined via transit with a UniPacketBytesParser, so
 * packet decoding, the return-code check and field extraction happen in one call.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.taf.jce.JceStruct;

public class JceResultBytesParser<T extends JceStruct> extends ObjectBytesParser<T> {

    private Parser<T, byte[]> mParser;

    public JceResultBytesParser(final JceResponseParams<T> params) {
        this.mParser = new JceResultUniPacketParser<>(params).transit(new UniPacketBytesParser());
    }

    @Override
    public byte[] decode(final T t) throws ParseException {
        return mParser.decode(t);
    }

    @Override
    public T encode(final byte[] bytes) throws ParseException {
        return mParser.encode(bytes);
    }
}
