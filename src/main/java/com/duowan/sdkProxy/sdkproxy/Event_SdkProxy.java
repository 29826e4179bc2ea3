package com.duowan.sdkProxy.sdkproxy;

/**
 * Events of the media proxy layer.
 */
public class Event_SdkProxy {

    /** The play options changed: the player area is built again. */
    public static class UpdatePlayer {
    }

    /** A CDN VP request ended: 0 a response arrived, 1 an error. */
    public static class ReqCdnVpResult {
        public final int result;

        public ReqCdnVpResult(int result) {
            this.result = result;
        }
    }
}
