/*
 * Records one activity's type, key, activity id and start time, and carries them in the Jce tagged
 * binary format. writeTo puts each field under a fixed tag from 0 to 3, and readFrom reads the
 * same tags back, so both methods must keep the same tag numbers for peers to decode each other's
 * data. equals compares all four fields, and display renders them as text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 活动的一些参数配置信息
 */
public final class ActivityEx extends JceStruct implements Cloneable {

    /**
     * 用户首充iType=0，1X代表普通活动，2X代表vip活动，X=0活动是单个的，而且需要参与用户列表表，
	若X=1活动是系统默认的，没有参与用户列表表
     */
    public int iType = 0;
    /**
     * 用户首充则设为first_charge
	如果是VIP则设为BASE_VIP等级(BASE_VIP + 用户会员等级)
     */
    public String sKey = "";
    /**
     * 活动ID
     */
    public long lAid = 0L;
    /**
     * 开启时间
     */
    public int iDateline = 0;

    public ActivityEx() {
        this.iType = 0;
        this.sKey = "";
        this.lAid = 0L;
        this.iDateline = 0;
    }

    public ActivityEx(int iType, String sKey, long lAid, int iDateline) {
        this.iType = iType;
        this.sKey = sKey;
        this.lAid = lAid;
        this.iDateline = iDateline;
    }

    public String className() {
        return "HUYA.ActivityEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivityEx";
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ActivityEx t = (ActivityEx) o;
        return (JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.sKey, t.sKey) && JceUtil.equals(this.lAid, t.lAid) && JceUtil.equals(this.iDateline, t.iDateline));
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash and land in
     * the same bucket of a hashed collection. Equal objects still get equal hashes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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
        _os.write(iType, 0);
        if (null != sKey) {
            _os.write(sKey, 1);
        }
        _os.write(lAid, 2);
        _os.write(iDateline, 3);
    }

    /**
     * Each read passes the field's current value as the fallback for an optional tag, so a missing
     * tag keeps that value. For example, data written with sKey null carries only tags 0, 2 and 3,
     * and reading it into a fresh instance leaves sKey as "".
     */
    public void readFrom(JceInputStream _is) {
        this.iType = _is.read(this.iType, 0, false);
        this.sKey = _is.read(this.sKey, 1, false);
        this.lAid = _is.read(this.lAid, 2, false);
        this.iDateline = _is.read(this.iDateline, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sKey, "sKey");
        _ds.display(lAid, "lAid");
        _ds.display(iDateline, "iDateline");
    }
}
