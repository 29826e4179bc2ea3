/*
 * Pairs a header byte array, stored by reference, with a length passed alongside it.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXExtraHeader {
    public byte[]    mSps_pps_header_data;
    public int       mLen;

    public OMXExtraHeader(byte[] data, int len) {
        mSps_pps_header_data = data;
        mLen = len;
    }
}
