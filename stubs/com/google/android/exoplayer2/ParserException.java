// A stand-in for ExoPlayer's ParserException (no served version fits): malformed media data.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
