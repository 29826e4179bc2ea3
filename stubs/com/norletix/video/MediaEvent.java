// A stand-in for the YY media SDK's media-to-signal events: the ping carried back in a login ping result.
package com.norletix.video;

import com.yyproto.base.Marshallable;

public class MediaEvent {
    public static class METMedia2SignalPing extends Marshallable {
        public int stamp;
    }
}
