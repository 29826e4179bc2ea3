/*
 * Holds one announcement string at JCE tag 0 and exposes it through a getter. writeTo omits it
 * when null and readFrom reads it back. equals, hashCode and display use only that field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveAnnouncementFetchRsp extends JceStruct implements Cloneable {
    /**
     * Starts as an empty string rather than null, so a fresh response still writes tag 0.
     */
    public String sLiveAnnouncement = "";

    public LiveAnnouncementFetchRsp() {
    }

    public String className() {
        return "HUYA.LiveAnnouncementFetchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementFetchRsp";
    }

    public String getSLiveAnnouncement() {
        return sLiveAnnouncement;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveAnnouncementFetchRsp t = (LiveAnnouncementFetchRsp) o;
        return JceUtil.equals(sLiveAnnouncement, t.sLiveAnnouncement);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sLiveAnnouncement)});
    }

    /**
     * Delegates to super.clone; the assert flags CloneNotSupportedException as unexpected for a
     * Cloneable class.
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
        if (sLiveAnnouncement != null) {
            _os.write(sLiveAnnouncement, 0);
        }
    }

    /**
     * Replaces the field with whatever readString returns for tag 0; the required flag is false,
     * so a missing tag does not stop the read.
     */
    public void readFrom(JceInputStream _is) {
        sLiveAnnouncement = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sLiveAnnouncement, "sLiveAnnouncement");
    }
}
