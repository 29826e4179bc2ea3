/*
 * Carries a live-status response: a BeginLiveNotice, two int flags and a StreamSettingNotice,
 * encoded as JCE tags 0 to 3. readFrom decodes each struct through a static template that is
 * created on first use and shared by all instances. writeTo skips either notice when null but
 * always writes both int flags. Getters expose each field, and two extra getters return the same
 * two notice objects under other names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetLivingInfoRsp extends JceStruct implements Cloneable {
    /**
     * Both templates are static, so one instance of each serves every readFrom call in the
     * process.
     */
    static BeginLiveNotice cache_tNotice;
    static StreamSettingNotice cache_tStreamSettingNotice;
    public BeginLiveNotice tNotice = null;
    /**
     * Declared as an int, not a boolean, and encoded as an int under tag 1; bIsSelfLiving follows
     * the same rule under tag 2.
     */
    public int bIsLiving = 0;
    public int bIsSelfLiving = 0;
    public StreamSettingNotice tStreamSettingNotice = null;

    public GetLivingInfoRsp() {
    }

    public String className() {
        return "HUYA.GetLivingInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoRsp";
    }

    public BeginLiveNotice getTNotice() {
        return tNotice;
    }

    public int getBIsLiving() {
        return bIsLiving;
    }

    public int getBIsSelfLiving() {
        return bIsSelfLiving;
    }

    public StreamSettingNotice getTStreamSettingNotice() {
        return tStreamSettingNotice;
    }

    // The older tv living screen's names
    public BeginLiveNotice getLiveInfo() {
        // Returns the same reference as getTNotice.
        return tNotice;
    }

    /**
     * Returns the same object as getTStreamSettingNotice, so changes made through either getter
     * affect this response.
     */
    public StreamSettingNotice getStreamInfo() {
        return tStreamSettingNotice;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetLivingInfoRsp t = (GetLivingInfoRsp) o;
        return JceUtil.equals(tNotice, t.tNotice) && JceUtil.equals(bIsLiving, t.bIsLiving) && JceUtil.equals(bIsSelfLiving, t.bIsSelfLiving) && JceUtil.equals(tStreamSettingNotice, t.tStreamSettingNotice);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tNotice), JceUtil.hashCode(bIsLiving), JceUtil.hashCode(bIsSelfLiving), JceUtil.hashCode(tStreamSettingNotice)});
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

    /**
     * Tag order here must mirror readFrom: the notice at 0, the flags at 1 and 2, the stream
     * settings at 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (tNotice != null) {
            _os.write(tNotice, 0);
        }
        _os.write(bIsLiving, 1);
        _os.write(bIsSelfLiving, 2);
        if (tStreamSettingNotice != null) {
            _os.write(tStreamSettingNotice, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tNotice == null) {
            cache_tNotice = new BeginLiveNotice();
        }
        tNotice = (BeginLiveNotice) _is.read(cache_tNotice, 0, false);
        bIsLiving = _is.read(bIsLiving, 1, false);
        bIsSelfLiving = _is.read(bIsSelfLiving, 2, false);
        // This template is created independently of the first, so the first read sets up both
        // before decoding them.
        if (cache_tStreamSettingNotice == null) {
            cache_tStreamSettingNotice = new StreamSettingNotice();
        }
        tStreamSettingNotice = (StreamSettingNotice) _is.read(cache_tStreamSettingNotice, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tNotice, "tNotice");
        _ds.display(bIsLiving, "bIsLiving");
        _ds.display(bIsSelfLiving, "bIsSelfLiving");
        _ds.display(tStreamSettingNotice, "tStreamSettingNotice");
    }
}
