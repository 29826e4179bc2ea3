/*
 * Carries the reply to a live-room details request: one optional GameLiveInfo struct at Jce tag 0.
 * writeTo omits the tag when tLiveInfo is null, and readFrom reads it as non-required, so a
 * response without info can still be encoded and decoded. A static GameLiveInfo template tells the
 * stream which struct type to decode; it is created on the first readFrom and shared by all
 * instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取直播间详情
 */
public final class LiveInfoRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.LiveInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoRsp";
    }

    /**
     * Created once on the first readFrom and reused afterwards. It only names the target type for
     * tag 0.
     */
    static GameLiveInfo cache_tLiveInfo;

    public LiveInfoRsp() {}

    // 直播间信息
    public GameLiveInfo tLiveInfo = null;

    public LiveInfoRsp(GameLiveInfo tLiveInfo) {
        this.tLiveInfo = tLiveInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || this.getClass() != o.getClass()) {
            return false;
        }
        LiveInfoRsp t = (LiveInfoRsp) o;
        // Equality rests only on tLiveInfo, compared through JceUtil.equals.
        return JceUtil.equals(this.tLiveInfo, t.tLiveInfo);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tLiveInfo is skipped instead of written, so tag 0 is absent from the encoded
        // bytes.
        if (null != this.tLiveInfo) {
            _os.write(this.tLiveInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tLiveInfo) {
            cache_tLiveInfo = new GameLiveInfo();
        }
        // The tag is non-required (false), which matches writeTo skipping a null tLiveInfo.
        this.tLiveInfo = (GameLiveInfo) _is.read(cache_tLiveInfo, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Appends the nested live info under the label tLiveInfo at the given indent level.
        _ds.display(this.tLiveInfo, "tLiveInfo");
    }
}
