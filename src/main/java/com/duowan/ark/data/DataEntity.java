/*
 * Describes one data request. Subclasses supply its params and a parser, which this class creates
 * lazily and uses to turn a transport result into the response type and back.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.exception.NoParserException;
import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.data.exception.ValidationException;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

/** A request (its params) and how its result is turned into the response and back. */
public abstract class DataEntity<P extends Params, R extends Result<?>, Rsp> {
    private Parser<R, Rsp> mParser;

    protected abstract Parser<R, Rsp> initResponseParser();

    public abstract P getRequestParams();

    /**
     * Accepts every response by default; subclasses throw ValidationException to reject one.
     */
    public void validateResponse(Rsp rsp) throws ValidationException {
    }

    private Parser<R, Rsp> parser() throws NoParserException {
        if (mParser == null) {
            // Created on first use and then kept. A null from initResponseParser is retried on the
            // next call and reported as NoParserException.
            mParser = initResponseParser();
        }
        if (mParser == null) {
            throw new NoParserException("no parser for " + getClass().getName());
        }
        return mParser;
    }

    public Rsp decodeResponse(R result) throws DataException {
        return parser().decode(result);
    }

    public R encodeResponse(Rsp rsp) throws ParseException {
        return parser().encode(rsp);
    }
}
