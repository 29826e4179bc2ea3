package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PresenterActivity extends JceStruct implements Cloneable {
    public String sAvatar = "";
    public String sNick = "";
    public boolean bLive = false;
    public String sGameName = "";
    public long lUid = 0;

    public PresenterActivity() {
    }

    public String className() {
        return "HUYA.PresenterActivity";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivity";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivity t = (PresenterActivity) o;
        return JceUtil.equals(sAvatar, t.sAvatar) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(bLive, t.bLive) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(lUid, t.lUid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sAvatar), JceUtil.hashCode(sNick), JceUtil.hashCode(bLive), JceUtil.hashCode(sGameName), JceUtil.hashCode(lUid)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (sAvatar != null) {
            _os.write(sAvatar, 0);
        }
        if (sNick != null) {
            _os.write(sNick, 1);
        }
        _os.write(bLive, 2);
        if (sGameName != null) {
            _os.write(sGameName, 3);
        }
        _os.write(lUid, 4);
    }

    public void readFrom(JceInputStream _is) {
        sAvatar = _is.readString(0, false);
        sNick = _is.readString(1, false);
        bLive = _is.read(bLive, 2, false);
        sGameName = _is.readString(3, false);
        lUid = _is.read(lUid, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sNick, "sNick");
        _ds.display(bLive, "bLive");
        _ds.display(sGameName, "sGameName");
        _ds.display(lUid, "lUid");
    }
}
