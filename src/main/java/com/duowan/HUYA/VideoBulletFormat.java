/*
 * Holds a video bullet comment's font color and font size as a Jce struct, and moves them through
 * two kinds of serialisation. writeTo and readFrom encode the two ints under tags 0 and 1. The
 * Parcelable path wraps that same Jce encoding in a byte array, so both paths depend on the same
 * tag numbers. Equality and hashing look only at these two values, and clone gives a
 * field-by-field copy.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 视频弹幕相关
 */
public class VideoBulletFormat extends JceStruct implements Cloneable, Parcelable {

    /**
     * A fresh instance holds color -1 and size 4 until a setter or readFrom replaces them.
     */
    public int iFontColor = -1;    /* 字体颜色 */
    public int iFontSize = 4;    /* 字体大小 */

    public String className() {
        return "HUYA.VideoBulletFormat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoBulletFormat";
    }

    /**
     * Passes the field initializer values back through the setters, so a no-argument instance
     * keeps color -1 and size 4.
     */
    public VideoBulletFormat() {
        setIFontColor(iFontColor);
        setIFontSize(iFontSize);
    }

    public VideoBulletFormat(int iFontColor, int iFontSize) {
        setIFontColor(iFontColor);
        setIFontSize(iFontSize);
    }

    public int getIFontColor() {
        return iFontColor;
    }

    public void setIFontColor(int iFontColor) {
        this.iFontColor = iFontColor;
    }

    public int getIFontSize() {
        return iFontSize;
    }

    public void setIFontSize(int iFontSize) {
        this.iFontSize = iFontSize;
    }


    /**
     * The getClass comparison means a subclass instance never equals a plain VideoBulletFormat,
     * even when both values match.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;

        VideoBulletFormat t = (VideoBulletFormat) o;
        return (JceUtil.equals(iFontColor, t.iFontColor) && JceUtil.equals(iFontSize, t.iFontSize));
    }

    public int hashCode() {
        // Arrays.hashCode folds the two per-field hashes as 31*(31+h0)+h1, using the same two
        // fields that equals compares.
        int[] __h = {JceUtil.hashCode(iFontColor), JceUtil.hashCode(iFontSize)};
        return Arrays.hashCode(__h);
    }


    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iFontColor, 0);
        _os.write(iFontSize, 1);
    }

    /**
     * Fields are read by tag rather than position, so tags 0 and 1 must match writeTo. The false
     * flag marks neither field as required.
     */
    public void readFrom(JceInputStream _is) {
        setIFontColor(_is.read(iFontColor, 0, false));
        setIFontSize(_is.read(iFontSize, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFontColor, "iFontColor");
        _ds.display(iFontSize, "iFontSize");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a new Jce buffer and stores the bytes as one array, which
        // createFromParcel reads back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<VideoBulletFormat> CREATOR = new Parcelable.Creator<VideoBulletFormat>() {
        @Override
        public VideoBulletFormat[] newArray(int size) {
            return new VideoBulletFormat[size];
        }

        @Override
        public VideoBulletFormat createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // A default instance is overwritten by readFrom, so the bytes must come from this
            // class's writeToParcel.
            VideoBulletFormat pVideoBulletFormat = new VideoBulletFormat();
            pVideoBulletFormat.readFrom(jceInputStream);
            return pVideoBulletFormat;
        }
    };
}
