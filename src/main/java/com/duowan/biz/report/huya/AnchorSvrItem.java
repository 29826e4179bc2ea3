/*
 * Carries a stream name, two long values named localIp and remoteIp, a return code and an anchor
 * type for one report, and moves them through the tagged Jce format. writeTo emits tags 1 to 5 in
 * field order, readFrom reads the same tags back, and display prints each field under its name.
 * The tag numbers are the only link between writer and reader, so changing them on one side breaks
 * decoding.
 */
package com.duowan.biz.report.huya;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AnchorSvrItem extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.AnchorSvrItem";
    }

    public String fullClassName() {
        return "com.duowan.biz.report.HUYA.AnchorSvrItem";
    }

    /**
     * The initializers already give an empty streamName and zero numbers, so these setters leave
     * the defaults unchanged.
     */
    public AnchorSvrItem() {
        this.setStreamName(streamName);
        this.setLocalIp(localIp);
        this.setRemoteIp(remoteIp);
        this.setRetCode(retCode);
        this.setAnchorType(anchorType);
    }

    public AnchorSvrItem(String streamName, long localIp, long remoteIp, int retCode, int anchorType) {
        this.setStreamName(streamName);
        this.setLocalIp(localIp);
        this.setRemoteIp(remoteIp);
        this.setRetCode(retCode);
        this.setAnchorType(anchorType);
    }
    public String streamName = "";

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
    public long localIp = 0L;

    public long getLocalIp() {
        return localIp;
    }

    public void setLocalIp(long localIp) {
        this.localIp = localIp;
    }
    public long remoteIp = 0L;

    public long getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(long remoteIp) {
        this.remoteIp = remoteIp;
    }
    public int retCode = 0;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public int anchorType = 0;

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // A null argument gives false, and an argument of any other type throws ClassCastException
        // at this cast.
        AnchorSvrItem t = (AnchorSvrItem) o;
        return (JceUtil.equals(this.streamName, t.streamName))
                && (JceUtil.equals(this.localIp, t.localIp))
                && (JceUtil.equals(this.remoteIp, t.remoteIp))
                && (JceUtil.equals(this.retCode, t.retCode))
                && (JceUtil.equals(this.anchorType, t.anchorType));
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies the fields shallowly; since they are primitives and one immutable
     * String, the copy cannot change the original through them.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags must stay in step with readFrom, which requires only tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(streamName, 1);
        _os.write(localIp, 2);
        _os.write(remoteIp, 3);
        _os.write(retCode, 4);
        _os.write(anchorType, 5);
    }

    static int cache_anchorType;

    /**
     * For tags 2 to 5 the current field value is passed as the fallback. Example: reading a stream
     * that holds only tags 1 and 4 into a new AnchorSvrItem leaves localIp, remoteIp and
     * anchorType at 0 and sets streamName and retCode from the stream.
     */
    public void readFrom(JceInputStream _is) {
        this.setStreamName(_is.readString(1, true));
        this.setLocalIp(_is.read(localIp, 2, false));
        this.setRemoteIp(_is.read(remoteIp, 3, false));
        this.setRetCode(_is.read(retCode, 4, false));
        this.setAnchorType(_is.read(anchorType, 5, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(streamName, "streamName");
        _ds.display(localIp, "localIp");
        _ds.display(remoteIp, "remoteIp");
        _ds.display(retCode, "retCode");
        _ds.display(anchorType, "anchorType");
    }
}
