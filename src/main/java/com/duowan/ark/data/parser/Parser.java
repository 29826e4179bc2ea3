package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;

/** Converts between A and B in both directions. */
public abstract class Parser<A, B> {
    public abstract B decode(A a) throws ParseException;

    public abstract A encode(B b) throws ParseException;

    /** This parser followed by next: A to C and back. */
    public <C> Parser<A, C> transit(final Parser<B, C> next) {
        final Parser<A, B> first = this;
        return new Parser<A, C>() {
            @Override
            public C decode(A a) throws ParseException {
                return next.decode(first.decode(a));
            }

            @Override
            public A encode(C c) throws ParseException {
                return first.encode(next.encode(c));
            }
        };
    }
}
