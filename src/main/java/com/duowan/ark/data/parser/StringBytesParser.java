/*
 * Converts strings to bytes and back with a charset fixed at construction, UTF-8 by default; an
 * unsupported charset name falls back to the platform default instead of raising ParseException.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;

import java.io.UnsupportedEncodingException;

public class StringBytesParser extends Parser<String, byte[]> {

    public final static String DEFAULT_ENCODE = "utf-8";

    private String mEncode;

    public StringBytesParser(String encode) {
        this.mEncode = encode;
    }

    public StringBytesParser() {
        this(DEFAULT_ENCODE);
    }

    @Override
    public byte[] decode(String s) throws ParseException {
        byte[] bytes;
        try {
            // A null string throws NullPointerException here, not ParseException; a null array in
            // encode does the same.
            bytes = s.getBytes(mEncode);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        return bytes;
    }

    @Override
    public String encode(byte[] bytes) throws ParseException {
        String str;
        try {
            str = new String(bytes, mEncode);
        } catch (UnsupportedEncodingException e) {
            str = new String(bytes);
        }
        return str;
    }
}
