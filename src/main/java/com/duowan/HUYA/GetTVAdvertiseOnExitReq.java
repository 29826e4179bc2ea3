/*
 * Holds a request made of a UserId, a list of Long values vLastAd and a list of String values
 * vInstalled, and converts it to and from JCE binary at tags 0, 1 and 2. readFrom decodes in tag
 * order. Before reading each field, it creates a static template for it: a UserId, a list holding
 * 0L and a list holding an empty string. These templates tell the stream what type to build.
 * writeToParcel and CREATOR wrap the same JCE bytes in an Android Parcel, and equals and hashCode
 * cover all three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVAdvertiseOnExitReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * All three fields start null, and writeTo leaves out any that are still null.
     */
    public UserId tId = null;
    public ArrayList<Long> vLastAd = null;
    public ArrayList<String> vInstalled = null;

    public String className() {
        return "HUYA.GetTVAdvertiseOnExitReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVAdvertiseOnExitReq";
    }

    /**
     * Passes the null initializers through the setters, so every field starts null and a fresh
     * request encodes to no fields.
     */
    public GetTVAdvertiseOnExitReq() {
        this.setTId(this.tId);
        this.setVLastAd(this.vLastAd);
        this.setVInstalled(this.vInstalled);
    }

    /**
     * Stores the given list references as they are, without copying them.
     */
    public GetTVAdvertiseOnExitReq(UserId tId, ArrayList<Long> vLastAd, ArrayList<String> vInstalled) {
        this.setTId(tId);
        this.setVLastAd(vLastAd);
        this.setVInstalled(vInstalled);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Long> getVLastAd() {
        return vLastAd;
    }

    public void setVLastAd(ArrayList<Long> vLastAd) {
        this.vLastAd = vLastAd;
    }

    public ArrayList<String> getVInstalled() {
        return vInstalled;
    }

    public void setVInstalled(ArrayList<String> vInstalled) {
        this.vInstalled = vInstalled;
    }

    /**
     * Equal only for objects of the same class whose tId, vLastAd and vInstalled are all equal
     * through JceUtil.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTVAdvertiseOnExitReq t = (GetTVAdvertiseOnExitReq) o;
        return (
                    JceUtil.equals(this.tId, t.tId) &&
                    JceUtil.equals(this.vLastAd, t.vLastAd) &&
                    JceUtil.equals(this.vInstalled, t.vInstalled) &&
                    true);
    }

    /**
     * Hashes the three fields that equals compares, in the same order.
     */
    public int hashCode() {
        int[] hc = { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vLastAd), JceUtil.hashCode(this.vInstalled), };
        return Arrays.hashCode(hc);
    }

    /**
     * Only super.clone() runs, so neither list is copied here.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    /**
     * Each tag is written only for a non-null field. For example, a request with only vInstalled
     * set writes tag 2 alone, and readFrom still finds it by its tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.vLastAd) {
            _os.write(this.vLastAd, 1);
        }
        if (null != this.vInstalled) {
            _os.write(this.vInstalled, 2);
        }
    }

    /**
     * Static templates built on the first readFrom call and shared by every instance.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vLastAd;
    static ArrayList<String> cache_vInstalled;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_vLastAd) {
            cache_vLastAd = new ArrayList<Long>();
            // The 0L element marks Long as the element type the stream should decode for tag 1.
            Long defaultLastAd = 0L;
            cache_vLastAd.add(defaultLastAd);
        }
        this.setVLastAd((ArrayList<Long>) _is.read(cache_vLastAd, 1, false));
        if (null == cache_vInstalled) {
            cache_vInstalled = new ArrayList<String>();
            // The empty-string element marks String as the element type for tag 2.
            String defaultInstalled = "";
            cache_vInstalled.add(defaultInstalled);
        }
        // All reads pass required as false, so a missing tag raises no error. The unchecked casts
        // trust the stream to return lists of the template types.
        this.setVInstalled((ArrayList<String>) _is.read(cache_vInstalled, 2, false));
    }

    /**
     * Appends the three fields with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vLastAd, "vLastAd");
        _ds.display(this.vInstalled, "vInstalled");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetTVAdvertiseOnExitReq> CREATOR = new Parcelable.Creator<GetTVAdvertiseOnExitReq>() {
        @Override
        public GetTVAdvertiseOnExitReq createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel into a new request via readFrom.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetTVAdvertiseOnExitReq pGetTVAdvertiseOnExitReq = new GetTVAdvertiseOnExitReq();
            pGetTVAdvertiseOnExitReq.readFrom(jceInputStream);
            return pGetTVAdvertiseOnExitReq;
        }

        @Override
        public GetTVAdvertiseOnExitReq[] newArray(int size) {
            return new GetTVAdvertiseOnExitReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes through writeTo, so the parcel and the JCE form share one encoding.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
