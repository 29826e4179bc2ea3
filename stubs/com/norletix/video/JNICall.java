// A stand-in for the YY media SDK's prepare parameters handed to MediaInterface.prepareChannel.
package com.norletix.video;

public class JNICall {
    public final int sid;
    public final int uid;
    public final byte[] cookie;
    public final int isp;
    public final int wanIp;
    public final int joinType;

    public JNICall(int sid, int uid, byte[] cookie, int isp, int wanIp, int joinType) {
        this.sid = sid;
        this.uid = uid;
        this.cookie = cookie;
        this.isp = isp;
        this.wanIp = wanIp;
        this.joinType = joinType;
    }
}
