/*
 * Carries a stream settings notice as a JCE struct: a live id, a bit rate, a display name, a
 * resolution and a frame rate. writeTo sends the five fields under tags 0 to 4, and readFrom reads
 * them back in the same order. equals, hashCode and display use the same five fields. Only the
 * display name can be left out of the stream, when it is null, while the numbers are written even
 * at 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class StreamSettingNotice extends JceStruct implements Cloneable {
    public long lLiveId = 0;
    public int iBitRate = 0;
    public String sDisplayName = "";
    public int iResolution = 0;
    public int iFrameRate = 0;

    public StreamSettingNotice() {
    }

    public String className() {
        return "HUYA.StreamSettingNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamSettingNotice";
    }

    /**
     * The only accessor method; the other fields are reached through their public fields.
     */
    public int getBitRate() {
        return iBitRate;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamSettingNotice t = (StreamSettingNotice) o;
        // Compares all five fields, so two notices with the same lLiveId but a different frame
        // rate count as different.
        return JceUtil.equals(lLiveId, t.lLiveId) && JceUtil.equals(iBitRate, t.iBitRate) && JceUtil.equals(sDisplayName, t.sDisplayName) && JceUtil.equals(iResolution, t.iResolution) && JceUtil.equals(iFrameRate, t.iFrameRate);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lLiveId), JceUtil.hashCode(iBitRate), JceUtil.hashCode(sDisplayName), JceUtil.hashCode(iResolution), JceUtil.hashCode(iFrameRate)});
    }

    /**
     * Object.clone copies all five fields, and a String and numbers need no deeper copy.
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
        _os.write(lLiveId, 0);
        _os.write(iBitRate, 1);
        if (sDisplayName != null) {
            _os.write(sDisplayName, 2);
        }
        _os.write(iResolution, 3);
        _os.write(iFrameRate, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current value as the fallback, so an absent tag leaves a
        // fresh object's 0 in place.
        lLiveId = _is.read(lLiveId, 0, false);
        iBitRate = _is.read(iBitRate, 1, false);
        sDisplayName = _is.readString(2, false);
        iResolution = _is.read(iResolution, 3, false);
        iFrameRate = _is.read(iFrameRate, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lLiveId, "lLiveId");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(sDisplayName, "sDisplayName");
        _ds.display(iResolution, "iResolution");
        _ds.display(iFrameRate, "iFrameRate");
    }
}
