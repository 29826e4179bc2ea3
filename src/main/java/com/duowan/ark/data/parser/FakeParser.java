/*
 * Identity parser: decode and encode both return their argument as is, so either direction leaves
 * the value, null included, unchanged.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;

public class FakeParser<T> extends Parser<T, T> {

    @Override
    public T decode(T t) throws ParseException {
        return t;
    }

    @Override
    public T encode(T t) throws ParseException {
        return t;
    }
}
