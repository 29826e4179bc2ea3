/*
 * Turns a JCE request struct into bytes in two stages: a JceRequestUniPacketParser built from the
 * request params, combined through transit with a UniPacketBytesParser; decode and encode hand
 * their argument to that combined parser.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.taf.jce.JceStruct;

public class JceRequestBytesParser<T extends JceStruct> extends ObjectBytesParser<T> {

    private Parser<T, byte[]> mParser;

    public JceRequestBytesParser(final JceRequestParams params) {
        this.mParser = new JceRequestUniPacketParser<T>(params).transit(new UniPacketBytesParser());
    }

    @Override
    public byte[] decode(T t) throws ParseException {
        return mParser.decode(t);
    }

    @Override
    public T encode(byte[] bytes) throws ParseException {
        return mParser.encode(bytes);
    }

}
