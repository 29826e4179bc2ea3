/*
 * Holds a game id and four strings at JCE tags 0 to 4, and implements Parcelable by packing the
 * JCE encoding into one byte array. writeToParcel runs writeTo and stores the bytes; CREATOR reads
 * that array, wraps it in a JceInputStream and runs readFrom on a new instance. The parcel format
 * therefore follows the JCE tags, and any change to writeTo or readFrom carries over to parcels.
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

public final class GameFixInfo extends JceStruct implements Cloneable, Parcelable {
    public int iGameId = 0;
    public String sGameFullName = "";
    public String sImageUrl = "";
    public String sSkipUrl = "";
    public String sGameShortName = "";

    public GameFixInfo() {
    }

    /**
     * Values are stored as given; a null string is later skipped by writeTo, so that tag is
     * missing from the bytes put into a parcel.
     */
    public GameFixInfo(int iGameId, String sGameFullName, String sImageUrl, String sSkipUrl, String sGameShortName) {
        this.iGameId = iGameId;
        this.sGameFullName = sGameFullName;
        this.sImageUrl = sImageUrl;
        this.sSkipUrl = sSkipUrl;
        this.sGameShortName = sGameShortName;
    }

    public String className() {
        return "HUYA.GameFixInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameFixInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameFixInfo t = (GameFixInfo) o;
        // Two entries are equal only when the id and all four strings match.
        return JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(sGameFullName, t.sGameFullName) && JceUtil.equals(sImageUrl, t.sImageUrl) && JceUtil.equals(sSkipUrl, t.sSkipUrl) && JceUtil.equals(sGameShortName, t.sGameShortName);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iGameId), JceUtil.hashCode(sGameFullName), JceUtil.hashCode(sImageUrl), JceUtil.hashCode(sSkipUrl), JceUtil.hashCode(sGameShortName)});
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
        _os.write(iGameId, 0);
        // Null strings are skipped, while iGameId above is written every time, even at 0.
        if (sGameFullName != null) {
            _os.write(sGameFullName, 1);
        }
        if (sImageUrl != null) {
            _os.write(sImageUrl, 2);
        }
        if (sSkipUrl != null) {
            _os.write(sSkipUrl, 3);
        }
        if (sGameShortName != null) {
            _os.write(sGameShortName, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        iGameId = _is.read(iGameId, 0, false);
        sGameFullName = _is.readString(1, false);
        sImageUrl = _is.readString(2, false);
        sSkipUrl = _is.readString(3, false);
        sGameShortName = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameFullName, "sGameFullName");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(sSkipUrl, "sSkipUrl");
        _ds.display(sGameShortName, "sGameShortName");
    }

    /**
     * Returns 0 because the parcel holds only a byte array, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flag is not used; the whole struct goes in as one byte array, which createFromParcel
     * reads back with createByteArray at the same position.
     */
    public void writeToParcel(Parcel dest, int flag) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<GameFixInfo> CREATOR = new Creator<GameFixInfo>() {
        public GameFixInfo createFromParcel(Parcel parcel) {
            JceInputStream is = new JceInputStream();
            // Each call builds a new stream and a new object, so decoded instances share no state.
            is.warp(parcel.createByteArray());
            GameFixInfo o = new GameFixInfo();
            o.readFrom(is);
            return o;
        }

        // The array has n slots, each null until filled.
        public GameFixInfo[] newArray(int n) {
            return new GameFixInfo[n];
        }
    };
}
