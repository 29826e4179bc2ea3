/*
 * Holds seven string values and moves them between JCE binary form and Android Parcels. writeTo
 * emits each non-null field under a fixed tag from 0 to 6, and readFrom reads the same tags back
 * in the same order, so the two methods must stay in step. Parcel support reuses that encoding:
 * writeToParcel stores the JCE bytes as one byte array, and CREATOR rebuilds a fresh instance from
 * them through readFrom. equals and hashCode compare the same seven fields, so instances can serve
 * as map or set keys.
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

public class VideoDefinition extends JceStruct implements Cloneable, Parcelable {
    /**
     * Every field starts as an empty string, but the setters accept null, and writeTo then leaves
     * that field out of the stream.
     */
    public String sSize = "";
    public String sWidth = "";
    public String sHeight = "";
    public String sDefinition = "";
    public String sUrl = "";
    public String sM3u8 = "";
    public String sDefName = "";

    public String className() {
        return "HUYA.VideoDefinition";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoDefinition";
    }


    /**
     * Each setter is passed the field's own current value, so after construction every field is
     * still the empty string from its initializer.
     */
    public VideoDefinition() {
        this.setSSize(this.sSize);
        this.setSWidth(this.sWidth);
        this.setSHeight(this.sHeight);
        this.setSDefinition(this.sDefinition);
        this.setSUrl(this.sUrl);
        this.setSM3u8(this.sM3u8);
        this.setSDefName(this.sDefName);
    }

    /**
     * Arguments are stored without checks; a null here becomes an omitted tag when the object is
     * written.
     */
    public VideoDefinition(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8, String sDefName) {
        this.setSSize(sSize);
        this.setSWidth(sWidth);
        this.setSHeight(sHeight);
        this.setSDefinition(sDefinition);
        this.setSUrl(sUrl);
        this.setSM3u8(sM3u8);
        this.setSDefName(sDefName);
    }

    public String getSSize() {
        return this.sSize;
    }

    public void setSSize(String sSize) {
        this.sSize = sSize;
    }

    public String getSWidth() {
        return this.sWidth;
    }

    public void setSWidth(String sWidth) {
        this.sWidth = sWidth;
    }

    public String getSHeight() {
        return this.sHeight;
    }

    public void setSHeight(String sHeight) {
        this.sHeight = sHeight;
    }

    public String getSDefinition() {
        return this.sDefinition;
    }

    public void setSDefinition(String sDefinition) {
        this.sDefinition = sDefinition;
    }

    public String getSUrl() {
        return this.sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSM3u8() {
        return this.sM3u8;
    }

    public void setSM3u8(String sM3u8) {
        this.sM3u8 = sM3u8;
    }

    public String getSDefName() {
        return this.sDefName;
    }

    public void setSDefName(String sDefName) {
        this.sDefName = sDefName;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Classes are compared exactly, so an instance of a subclass never equals a plain
        // VideoDefinition even with identical fields.
        if (o == null || getClass() != o.getClass())
            return false;
        VideoDefinition t = (VideoDefinition) o;
        return (JceUtil.equals(this.sSize, t.sSize)) && (JceUtil.equals(this.sWidth, t.sWidth)) && (JceUtil.equals(this.sHeight, t.sHeight)) && (JceUtil.equals(this.sDefinition, t.sDefinition)) && (JceUtil.equals(this.sUrl, t.sUrl)) && (JceUtil.equals(this.sM3u8, t.sM3u8)) && (JceUtil.equals(this.sDefName, t.sDefName));
    }

    public int hashCode() {
        // Uses the same seven fields, in the same order as equals, so equal objects produce equal
        // hashes.
        int[] hc = new int[]{JceUtil.hashCode(this.sSize), JceUtil.hashCode(this.sWidth), JceUtil.hashCode(this.sHeight), JceUtil.hashCode(this.sDefinition), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.sM3u8), JceUtil.hashCode(this.sDefName)};
        return Arrays.hashCode(hc);
    }


    public Object clone() {
        Object o = null;
        try {
            // If cloning is refused, the assert only fires when assertions are enabled; otherwise
            // the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Tags 0 to 6 identify each field on the wire, so changing a tag breaks data written earlier
     * and readFrom must use the same number.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sSize) {
            _os.write(this.sSize, 0);
        }
        if (null != this.sWidth) {
            _os.write(this.sWidth, 1);
        }
        if (null != this.sHeight) {
            _os.write(this.sHeight, 2);
        }
        if (null != this.sDefinition) {
            _os.write(this.sDefinition, 3);
        }
        if (null != this.sUrl) {
            _os.write(this.sUrl, 4);
        }
        if (null != this.sM3u8) {
            _os.write(this.sM3u8, 5);
        }
        if (null != this.sDefName) {
            _os.write(this.sDefName, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The false argument marks each tag as optional, so data that lacks some fields can still
        // be read.
        this.setSSize(_is.readString(0, false));
        this.setSWidth(_is.readString(1, false));
        this.setSHeight(_is.readString(2, false));
        this.setSDefinition(_is.readString(3, false));
        this.setSUrl(_is.readString(4, false));
        this.setSM3u8(_is.readString(5, false));
        this.setSDefName(_is.readString(6, false));
    }

    /**
     * Prints the fields under their own names, in the same order as the tags, for debug text.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSize, "sSize");
        _ds.display(this.sWidth, "sWidth");
        _ds.display(this.sHeight, "sHeight");
        _ds.display(this.sDefinition, "sDefinition");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sM3u8, "sM3u8");
        _ds.display(this.sDefName, "sDefName");
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The whole object travels as one byte array, which createFromParcel reads back with
        // createByteArray; the two calls must stay paired.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<VideoDefinition> CREATOR = new Parcelable.Creator<VideoDefinition>() {
        @Override
        public VideoDefinition createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Points the input stream at the bytes taken from the parcel before any field is read.
            jceInputStream.warp(objByte);
            // Starting from the default constructor means fields start as empty strings before
            // readFrom assigns what the stream returns for each tag.
            VideoDefinition pVideoDefinition = new VideoDefinition();
            pVideoDefinition.readFrom(jceInputStream);
            return pVideoDefinition;
        }

        @Override
        public VideoDefinition[] newArray(int size) {
            // Required by the Parcelable contract so the platform can build typed arrays; the
            // slots start as null.
            return new VideoDefinition[size];
        }
    };
}
