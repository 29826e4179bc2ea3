/*
 * Converts between a response object and JSON bytes with Gson: decode serialises the object and
 * encodes the text in the configured charset, while encode turns the bytes into text and
 * deserialises it into the class given at construction.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class JsonRspBytesParser<Rsp> extends Parser<Rsp, byte[]> {
    private Gson mGson;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    private Class<Rsp> mRspClass;

    private String mCharSet;

    public JsonRspBytesParser(Class<Rsp> rspClass, String charSet) {
        this.mGson = new Gson();
        this.mRspClass = rspClass;
        this.mCharSet = charSet;
    }

    public JsonRspBytesParser(Class<Rsp> rspClass) {
        this(rspClass, PROTOCOL_CHARSET);
    }

    @Override
    public byte[] decode(Rsp rsp) throws ParseException {
        String str = mGson.toJson(rsp);
        if (str == null) {
            ParseException exception = new ParseException(
                    String.format("json text is null when parse %s", rsp));
            throw exception;
        }
        byte[] bytes;
        try {
            bytes = str.getBytes(mCharSet);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default instead of failing;
            // encode does the same when it builds the string.
            bytes = str.getBytes();
        }
        return bytes;
    }

    @Override
    public Rsp encode(byte[] bytes) throws ParseException {
        String json;
        try {
            json = new String(bytes, mCharSet);
        } catch (UnsupportedEncodingException e) {
            json = new String(bytes);
        }
        try {
            return mGson.fromJson(json, mRspClass);
        } catch (Exception e) {
            ParseException parseException = new ParseException(e);
            throw parseException;
        }
    }
}
