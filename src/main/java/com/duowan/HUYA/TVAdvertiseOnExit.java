/*
 * Carries one exit-screen advertisement record (an id, a type, text fields, an app package, an
 * image, an action and a list of CornerMark) and converts it to and from the tagged JCE binary
 * format. writeTo and readFrom must use the same tag numbers, 0 to 3 and then 5 to 8, for the
 * other side to decode the data. Android Parcel transport reuses that format: writeToParcel
 * encodes through writeTo into a byte array, and CREATOR wraps the array in a JceInputStream and
 * calls readFrom on a fresh default instance. The static cache_vCornerMarks list is built on the
 * first readFrom and shared by every later read.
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

public class TVAdvertiseOnExit extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared decoding template for tag 8: a one-element list whose single CornerMark tells the
     * stream which element type to build; it never holds data of any instance.
     */
    static ArrayList<CornerMark> cache_vCornerMarks;
    public long lAdvertiseId = 0L;
    public int iType = 0;
    public String sTitle = "";
    public String sContent = "";
    public String sAppPackage = "";
    public String sImage = "";
    public String sAction = "";
    /**
     * Null by default, so writeTo leaves tag 8 out until a list is set.
     */
    public ArrayList<CornerMark> vCornerMarks = null;

    public String className() {
        return "HUYA.TVAdvertiseOnExit";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVAdvertiseOnExit";
    }

    /**
     * Passes each field its own initializer value through the setters, so a new instance holds 0,
     * 0, five empty strings and a null list.
     */
    public TVAdvertiseOnExit() {
        setLAdvertiseId(this.lAdvertiseId);
        setIType(this.iType);
        setSTitle(this.sTitle);
        setSContent(this.sContent);
        setSAppPackage(this.sAppPackage);
        setSImage(this.sImage);
        setSAction(this.sAction);
        setVCornerMarks(this.vCornerMarks);
    }

    public TVAdvertiseOnExit(long lAdvertiseId, int iType, String sTitle, String sContent, String sAppPackage, String sImage,
                             String sAction, ArrayList<CornerMark> vCornerMarks) {
        setLAdvertiseId(lAdvertiseId);
        setIType(iType);
        setSTitle(sTitle);
        setSContent(sContent);
        setSAppPackage(sAppPackage);
        setSImage(sImage);
        setSAction(sAction);
        setVCornerMarks(vCornerMarks);
    }

    public long getLAdvertiseId() {
        return this.lAdvertiseId;
    }

    public void setLAdvertiseId(long lAdvertiseId) {
        this.lAdvertiseId = lAdvertiseId;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public String getSAppPackage() {
        return this.sAppPackage;
    }

    public void setSAppPackage(String sAppPackage) {
        this.sAppPackage = sAppPackage;
    }

    public String getSImage() {
        return this.sImage;
    }

    public void setSImage(String sImage) {
        this.sImage = sImage;
    }

    public String getSAction() {
        return this.sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public ArrayList<CornerMark> getVCornerMarks() {
        return this.vCornerMarks;
    }

    public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
        this.vCornerMarks = vCornerMarks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain TVAdvertiseOnExit.
        if (o == null || getClass() != o.getClass()) return false;
        TVAdvertiseOnExit t = (TVAdvertiseOnExit)o;
        return JceUtil.equals(this.lAdvertiseId, t.lAdvertiseId)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.sTitle, t.sTitle)
                && JceUtil.equals(this.sContent, t.sContent)
                && JceUtil.equals(this.sAppPackage, t.sAppPackage)
                && JceUtil.equals(this.sImage, t.sImage)
                && JceUtil.equals(this.sAction, t.sAction)
                && JceUtil.equals(this.vCornerMarks, t.vCornerMarks);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, in the same order, and folds them
        // with Arrays.hashCode, so objects that are equal get equal hashes.
        int[] hc = new int[8];
        hc[0] = JceUtil.hashCode(this.lAdvertiseId);
        hc[1] = JceUtil.hashCode(this.iType);
        hc[2] = JceUtil.hashCode(this.sTitle);
        hc[3] = JceUtil.hashCode(this.sContent);
        hc[4] = JceUtil.hashCode(this.sAppPackage);
        hc[5] = JceUtil.hashCode(this.sImage);
        hc[6] = JceUtil.hashCode(this.sAction);
        hc[7] = JceUtil.hashCode(this.vCornerMarks);
        return Arrays.hashCode(hc);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so super.clone() is expected to succeed; if it
            // threw, the catch leaves o null and null is returned when assertions are disabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are always written, even when 0; strings and the list are written only
        // when non-null, so a null field leaves its tag out of the output.
        _os.write(this.lAdvertiseId, 0);
        _os.write(this.iType, 1);

        if (null != this.sTitle) {
            _os.write(this.sTitle, 2);
        }

        if (null != this.sContent) {
            _os.write(this.sContent, 3);
        }

        // Tag 4 is neither written here nor read in readFrom; tags must stay in step with readFrom
        // and the peer's schema, so renumbering breaks decoding.
        if (null != this.sAppPackage) {
            _os.write(this.sAppPackage, 5);
        }

        if (null != this.sImage) {
            _os.write(this.sImage, 6);
        }

        if (null != this.sAction) {
            _os.write(this.sAction, 7);
        }

        if (null != this.vCornerMarks) {
            _os.write(this.vCornerMarks, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read is optional (false): when a numeric tag is missing, the current value passed
        // in as the default comes back, so the field keeps it; string fields take whatever
        // readString yields for a missing tag.
        this.setLAdvertiseId(_is.read(this.lAdvertiseId, 0, false));
        this.setIType(_is.read(this.iType, 1, false));
        this.setSTitle(_is.readString(2, false));
        this.setSContent(_is.readString(3, false));
        this.setSAppPackage(_is.readString(5, false));
        this.setSImage(_is.readString(6, false));
        this.setSAction(_is.readString(7, false));
        // The template list is built once, on the first read by any instance, and reused
        // afterwards.
        if (null == cache_vCornerMarks) {
            cache_vCornerMarks = new ArrayList<>();
            CornerMark cornerMark = new CornerMark();
            cache_vCornerMarks.add(cornerMark);
        }
        // The stream returns an untyped object, so the result is cast back to the list type before
        // it is stored.
        this.setVCornerMarks((ArrayList<CornerMark>) _is.read(cache_vCornerMarks, 8, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name into _os at indentation level _level, in the same order
        // as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lAdvertiseId, "lAdvertiseId");
        _ds.display(this.iType, "iType");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.sAppPackage, "sAppPackage");
        _ds.display(this.sImage, "sImage");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.vCornerMarks, "vCornerMarks");
    }

    /**
     * No file descriptors go into the parcel, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TVAdvertiseOnExit> CREATOR = new Parcelable.Creator<TVAdvertiseOnExit>() {
        @Override
        public TVAdvertiseOnExit createFromParcel(Parcel source) {
            // Reverses writeToParcel: the parcel holds a single byte array, which is decoded by
            // readFrom into a default instance, so fields missing from the bytes keep their
            // defaults, for example lAdvertiseId stays 0.
            byte objByte[];
            objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            TVAdvertiseOnExit pTVAdvertiseOnExit = new TVAdvertiseOnExit();
            pTVAdvertiseOnExit.readFrom(jceInputStream);
            return pTVAdvertiseOnExit;
        }

        @Override
        public TVAdvertiseOnExit[] newArray(int size) {
            return new TVAdvertiseOnExit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the whole struct with writeTo and stores it as one byte array, which is the only
        // thing createFromParcel reads back; flags are not used.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

}
