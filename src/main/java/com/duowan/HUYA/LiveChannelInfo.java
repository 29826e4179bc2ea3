/*
 * Holds three strings and two long values and converts them to and from a tagged JCE stream, using
 * tags 0 to 4 in declaration order. The two longs are always written, while each string is written
 * only when non-null. readFrom reads the same tags back in the same order, and equals, hashCode
 * and display cover the same five fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveChannelInfo extends JceStruct implements Cloneable {
    public String sScreenshot = "";
    public String sNick = "";
    /**
     * lAttendeeCount and lPresenterUid are primitives, so they can never be absent on write, and
     * they default to 0.
     */
    public long lAttendeeCount = 0;
    public String sLiveIntro = "";
    public long lPresenterUid = 0;

    public LiveChannelInfo() {
    }

    public String className() {
        return "HUYA.LiveChannelInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveChannelInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveChannelInfo t = (LiveChannelInfo) o;
        return JceUtil.equals(sScreenshot, t.sScreenshot) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(lAttendeeCount, t.lAttendeeCount) && JceUtil.equals(sLiveIntro, t.sLiveIntro) && JceUtil.equals(lPresenterUid, t.lPresenterUid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sScreenshot), JceUtil.hashCode(sNick), JceUtil.hashCode(lAttendeeCount), JceUtil.hashCode(sLiveIntro), JceUtil.hashCode(lPresenterUid)});
    }

    /**
     * The copy comes from super.clone. If that throws, the assert fails only when assertions are
     * enabled; otherwise null is returned.
     */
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
        if (sScreenshot != null) {
            _os.write(sScreenshot, 0);
        }
        if (sNick != null) {
            _os.write(sNick, 1);
        }
        _os.write(lAttendeeCount, 2);
        if (sLiveIntro != null) {
            _os.write(sLiveIntro, 3);
        }
        _os.write(lPresenterUid, 4);
    }

    public void readFrom(JceInputStream _is) {
        sScreenshot = _is.readString(0, false);
        sNick = _is.readString(1, false);
        // The current field value is passed in as the default, so on a fresh object a missing tag
        // 2 leaves lAttendeeCount at 0.
        lAttendeeCount = _is.read(lAttendeeCount, 2, false);
        sLiveIntro = _is.readString(3, false);
        lPresenterUid = _is.read(lPresenterUid, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sScreenshot, "sScreenshot");
        _ds.display(sNick, "sNick");
        _ds.display(lAttendeeCount, "lAttendeeCount");
        _ds.display(sLiveIntro, "sLiveIntro");
        _ds.display(lPresenterUid, "lPresenterUid");
    }
}
