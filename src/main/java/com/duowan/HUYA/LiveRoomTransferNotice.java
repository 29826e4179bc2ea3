/*
 * Pairs a BeginLiveNotice under tag 0 with a StreamSettingNotice under tag 1 in the JCE tagged
 * format. writeTo writes each field only when it is non-null. readFrom reads both tags as
 * optional, in ascending order, decoding against static prototypes that it creates lazily. equals
 * compares both fields through JceUtil, and display prints them under their field names for
 * debugging output.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LiveRoomTransferNotice extends JceStruct implements Cloneable {
    /**
     * These static prototypes tell the input stream which struct types to decode for tags 0 and 1.
     * All instances share them, and they are built on first use in readFrom.
     */
    static BeginLiveNotice cache_tNotice;
    static StreamSettingNotice cache_tStreamSettingNotice;
    public BeginLiveNotice tNotice = null;
    public StreamSettingNotice tStreamSettingNotice = null;

    public String className() {
        return "HUYA.LiveRoomTransferNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveRoomTransferNotice";
    }

    /**
     * Both fields are null at this point, so a default instance writes no tags until the setters
     * supply values.
     */
    public LiveRoomTransferNotice() {
        setTNotice(this.tNotice);
        setTStreamSettingNotice(this.tStreamSettingNotice);
    }

    public LiveRoomTransferNotice(BeginLiveNotice tNotice, StreamSettingNotice tStreamSettingNotice) {
        setTNotice(tNotice);
        setTStreamSettingNotice(tStreamSettingNotice);
    }

    public BeginLiveNotice getTNotice() {
        return this.tNotice;
    }

    public void setTNotice(BeginLiveNotice tNotice) {
        this.tNotice = tNotice;
    }

    public StreamSettingNotice getTStreamSettingNotice() {
        return this.tStreamSettingNotice;
    }

    public void setTStreamSettingNotice(StreamSettingNotice tStreamSettingNotice) {
        this.tStreamSettingNotice = tStreamSettingNotice;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveRoomTransferNotice t = (LiveRoomTransferNotice) o;
        // The two notices are equal only when both fields match; two null fields on each side
        // count as a match under JceUtil.equals.
        if (JceUtil.equals(this.tNotice, t.tNotice) && JceUtil.equals(this.tStreamSettingNotice, t.tStreamSettingNotice)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies shallowly, so both nested notices stay shared between the clone and the
     * original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Tags 0 and 1 here must stay in step with readFrom; a null field is left out of the stream
     * entirely.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tNotice != null) {
            _os.write((JceStruct) this.tNotice, 0);
        }
        if (this.tStreamSettingNotice != null) {
            _os.write((JceStruct) this.tStreamSettingNotice, 1);
        }
    }

    /**
     * Tags are read in the same ascending order they are written, and each is read as not required
     * (false).
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tNotice == null) {
            cache_tNotice = new BeginLiveNotice();
        }
        setTNotice((BeginLiveNotice) _is.read((JceStruct) cache_tNotice, 0, false));
        if (cache_tStreamSettingNotice == null) {
            cache_tStreamSettingNotice = new StreamSettingNotice();
        }
        setTStreamSettingNotice((StreamSettingNotice) _is.read((JceStruct) cache_tStreamSettingNotice, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tNotice, "tNotice");
        _ds.display((JceStruct) this.tStreamSettingNotice, "tStreamSettingNotice");
    }
}
