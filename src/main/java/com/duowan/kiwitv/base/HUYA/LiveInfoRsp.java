/*
 * Wraps one GameLiveInfo as a Jce struct that is written to and read from a Jce stream under tag
 * 0. writeTo and readFrom must agree on that tag, and readFrom reads through a static prototype
 * that it creates on first use.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 直播信息
 */
public final class LiveInfoRsp extends JceStruct implements Cloneable {
    public GameLiveInfo tLiveInfo = null;

    public LiveInfoRsp() {
    }

    public LiveInfoRsp(GameLiveInfo tLiveInfo) {
        this.tLiveInfo = tLiveInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveInfoRsp t = (LiveInfoRsp) o;
        return JceUtil.equals(this.tLiveInfo, t.tLiveInfo);
    }

    /**
     * Every instance hashes to 0: the method throws and catches its own exception, prints its
     * stack trace, then returns 0.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // should not happen
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null tLiveInfo is left out of the stream instead of being written as an empty struct.
        if (this.tLiveInfo != null) {
            _os.write((JceStruct) this.tLiveInfo, 0);
        }
    }

    /**
     * Shared by all instances as the prototype passed to read, and created lazily by the first
     * readFrom call.
     */
    static GameLiveInfo cache_tLiveInfo;

    public void readFrom(JceInputStream _is) {
        if (cache_tLiveInfo == null) {
            cache_tLiveInfo = new GameLiveInfo();
        }
        this.tLiveInfo = (GameLiveInfo) _is.read((JceStruct) cache_tLiveInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tLiveInfo, "tLiveInfo");
    }

    public String className() {
        return "HUYA.LiveInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.LiveInfoRsp";
    }
}
