/*
 * Mutable holder for one frame's bytes, timestamps, type codes and length; release() does nothing.
 */
package com.duowan.sdkProxy.sdkproxy.MediaProxy;

public class FrameNode {
    public byte[] iData;
    public int    iDts;
    public int    iEncodeType;
    public int    iFrameType;
    public int    iLength;
    public int    iPts;

    public void release() {
    }
}
