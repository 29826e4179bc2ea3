package com.duowan.ark.data.parser;

// Converts between an object and its bytes.
public abstract class ObjectBytesParser<T> extends Parser<T, byte[]> {
}
