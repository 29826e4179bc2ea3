/*
 * Holds a record of two ints and three strings. It encodes the record to, and decodes it from, the
 * JCE tagged binary format, and passes it between Android components as a Parcelable. writeTo and
 * readFrom use one tag per field, 0 to 4. The parcel path reuses them by wrapping the JCE bytes in
 * a single byte array, so writeTo and readFrom must stay in step for both paths.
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

public class SSGameHeroInfo extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.SSGameHeroInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSGameHeroInfo";
    }

    /**
     * Every string starts as empty text rather than null, so a default instance writes all five
     * tags in writeTo.
     */
    public SSGameHeroInfo() {
        this.sHeroName = "";
        this.sIcon = "";
        this.iLiveCount = 0;
        this.sListUrl = "";
        this.iHeroId = 0;
        setSHeroName(this.sHeroName);
        setSIcon(this.sIcon);
        setILiveCount(this.iLiveCount);
        setSListUrl(this.sListUrl);
        setIHeroId(this.iHeroId);
    }

    /**
     * Defaults are assigned first and then replaced through the setters. Arguments are stored as
     * given, so a null string is kept and later makes writeTo leave out its tag.
     */
    public SSGameHeroInfo(String sHeroName, String sIcon, int iLiveCount, String sListUrl, int iHeroId) {
        this.sHeroName = "";
        this.sIcon = "";
        this.iLiveCount = 0;
        this.sListUrl = "";
        this.iHeroId = 0;
        setSHeroName(sHeroName);
        setSIcon(sIcon);
        setILiveCount(iLiveCount);
        setSListUrl(sListUrl);
        setIHeroId(iHeroId);
    }

    public String getSHeroName() {
        return this.sHeroName;
    }

    public void setSHeroName(String sHeroName) {
        this.sHeroName = sHeroName;
    }

    public String getSIcon() {
        return this.sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public int getILiveCount() {
        return this.iLiveCount;
    }

    public void setILiveCount(int iLiveCount) {
        this.iLiveCount = iLiveCount;
    }

    public String getSListUrl() {
        return this.sListUrl;
    }

    public void setSListUrl(String sListUrl) {
        this.sListUrl = sListUrl;
    }

    public int getIHeroId() {
        return this.iHeroId;
    }

    public void setIHeroId(int iHeroId) {
        this.iHeroId = iHeroId;
    }

    /**
     * Equal when both are the same instance, or are of exactly the same class with all five fields
     * matching through JceUtil.equals. Because getClass is used rather than instanceof, a subclass
     * instance never equals a base instance.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SSGameHeroInfo t = (SSGameHeroInfo) o;
            if (!JceUtil.equals(this.sHeroName, t.sHeroName) || !JceUtil.equals(this.sIcon, t.sIcon) || !JceUtil.equals(this.iLiveCount, t.iLiveCount) || !JceUtil.equals(this.sListUrl, t.sListUrl) || !JceUtil.equals(this.iHeroId, t.iHeroId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines the per-field hashes of the same five fields equals compares, so objects that are
     * equal also hash the same.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sHeroName), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.iLiveCount), JceUtil.hashCode(this.sListUrl), JceUtil.hashCode(this.iHeroId)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A null string is skipped, so its tag is absent from the output. Both ints are always
     * written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sHeroName != null) {
            _os.write(this.sHeroName, 0);
        }
        if (this.sIcon != null) {
            _os.write(this.sIcon, 1);
        }
        _os.write(this.iLiveCount, 2);
        if (this.sListUrl != null) {
            _os.write(this.sListUrl, 3);
        }
        _os.write(this.iHeroId, 4);
    }

    /**
     * Each numeric read is passed the current field value as its default, and false marks the tag
     * as optional. Tags must match those used in writeTo.
     */
    public void readFrom(JceInputStream _is) {
        setSHeroName(_is.readString(0, false));
        setSIcon(_is.readString(1, false));
        setILiveCount(_is.read(this.iLiveCount, 2, false));
        setSListUrl(_is.readString(3, false));
        setIHeroId(_is.read(this.iHeroId, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sHeroName, "sHeroName");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.iLiveCount, "iLiveCount");
        _ds.display(this.sListUrl, "sListUrl");
        _ds.display(this.iHeroId, "iHeroId");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The object is encoded once with writeTo and stored as one byte array,
     * which createFromParcel reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SSGameHeroInfo> CREATOR = new Creator<SSGameHeroInfo>() {
        // Reverses writeToParcel: the byte array is wrapped in a JceInputStream and decoded into a
        // fresh default instance.
        public SSGameHeroInfo createFromParcel(Parcel _input) {
            byte[] objByte = _input.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            SSGameHeroInfo pSSGameHeroInfo = new SSGameHeroInfo();
            pSSGameHeroInfo.readFrom(jceInputStream);
            return pSSGameHeroInfo;
        }

        public SSGameHeroInfo[] newArray(int _size) {
            return new SSGameHeroInfo[_size];
        }
    };
    public int iHeroId;
    public int iLiveCount;
    public String sHeroName;
    public String sIcon;
    public String sListUrl;
}
