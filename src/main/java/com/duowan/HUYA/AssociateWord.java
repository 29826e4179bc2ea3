/*
 * Holds one associated word with its type, id and parent id, and can travel both as a JCE tagged
 * struct and as an Android Parcelable. writeTo puts the word under tag 0 when it is not null and
 * the three numbers under tags 1 to 3, and readFrom reads them back with none required. Parceling
 * reuses that same encoding: the struct is written to a JCE byte array, stored in the parcel, and
 * CREATOR turns the bytes back into a new instance through readFrom. equals and hashCode both use
 * all four fields, so instances can serve as hash keys.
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
 * <p>
 * Title: 关联字结构体
 * </p>
 */
public class AssociateWord extends JceStruct implements Cloneable, Parcelable {

    public String sAssociateWord = "";
    public int iWordType = 0;
    public long lId = 0;
    public long lPid = 0;

    public String className() {
        return "HUYA.AssociateWord";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AssociateWord";
    }


    public AssociateWord() {
        setSAssociateWord(this.sAssociateWord);
        setIWordType(this.iWordType);
        setLId(this.lId);
        setLPid(this.lPid);
    }

    public AssociateWord(String sAssociateWord, int iWordType, long lId, long lPid) {
        setSAssociateWord(sAssociateWord);
        setIWordType(iWordType);
        setLId(lId);
        setLPid(lPid);
    }

    public String getSAssociateWord() {
        return sAssociateWord;
    }

    public void setSAssociateWord(String sAssociateWord) {
        this.sAssociateWord = sAssociateWord;
    }

    public int getIWordType() {
        return iWordType;
    }

    public void setIWordType(int iWordType) {
        this.iWordType = iWordType;
    }

    public long getLId() {
        return lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        @SuppressWarnings("unchecked")
        AssociateWord t = (AssociateWord) o;
        return (JceUtil.equals(sAssociateWord, t.sAssociateWord) &&
                JceUtil.equals(iWordType, t.iWordType) &&
                JceUtil.equals(lId, t.lId) &&
                JceUtil.equals(lPid, t.lPid));
    }

    /**
     * Hashes each field with JceUtil and combines the four values through Arrays.hashCode, so two
     * instances that are equal by equals also get the same hash.
     */
    public int hashCode() {
        int[] hc = new int[4];
        hc[0] = JceUtil.hashCode(sAssociateWord);
        hc[1] = JceUtil.hashCode(iWordType);
        hc[2] = JceUtil.hashCode(lId);
        hc[3] = JceUtil.hashCode(lPid);
        return Arrays.hashCode(hc);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // 不可能走到这里
        }
        return o;
    }

    /**
     * The numbers are written without null checks since they are primitives; a default instance
     * writes 0 under tags 1, 2 and 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sAssociateWord) {
            _os.write(sAssociateWord, 0);
        }
        _os.write(iWordType, 1);
        _os.write(lId, 2);
        _os.write(lPid, 3);
    }

    /**
     * The current field values are passed as the values to fall back on, so a missing tag keeps
     * whatever the field already held instead of resetting it.
     */
    public void readFrom(JceInputStream _is) {
        this.setSAssociateWord(_is.readString(0, false));
        this.setIWordType(_is.read(iWordType, 1, false));
        this.setLId(_is.read(lId, 2, false));
        this.setLPid(_is.read(lPid, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAssociateWord, "sAssociateWord");
        _ds.display(iWordType, "iWordType");
        _ds.display(lId, "lId");
        _ds.display(lPid, "lPid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel gets exactly one byte array, which createFromParcel must read
     * back with createByteArray in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }


    /**
     * Required by Parcelable; builds a fresh AssociateWord and fills it from the bytes, so any
     * field absent from the bytes keeps its constructor default.
     */
    public static final Parcelable.Creator<AssociateWord> CREATOR = new Parcelable.Creator<AssociateWord>() {
        @Override
        public AssociateWord createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp points the stream at the bytes read from the parcel before any field is
            // decoded.
            jceInputStream.warp(objByte);
            AssociateWord pAssociateWord = new AssociateWord();
            pAssociateWord.readFrom(jceInputStream);
            return pAssociateWord;
        }

        @Override
        public AssociateWord[] newArray(int size) {
            return new AssociateWord[size];
        }
    };

}
