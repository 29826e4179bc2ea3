/*
 * Moves raw bytes in and out of a FileResult: decode returns the data of its cached entry, and
 * encode builds a fresh Cache.Entry holding only the bytes, leaving every other entry field at its
 * default.
 */
package com.duowan.ark.data.parser;

import com.android.volley.Cache;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.FileResult;

public class FileResultBytesParser extends Parser<FileResult, byte[]> {

    @Override
    public byte[] decode(FileResult networkResult) throws ParseException {

        return networkResult.mRsp.data;
    }

    @Override
    public FileResult encode(byte[] bytes) throws ParseException {
        Cache.Entry entry = new Cache.Entry();
        entry.data = bytes;
        return new FileResult(entry);
    }
}
