/*
 * Holds a record of an int id, two strings, two further ints, a list of SSMatchRoundInfo and one
 * nested SSVideoAlbumInfo. The record is encoded to and decoded from the JCE tagged format under
 * tags 0 to 6, and writeTo and readFrom must agree on those tags. readFrom decodes the list and
 * the nested object through static prototype instances shared by every SSMatchInfo. Unlike
 * SSGameHeroInfo and SSMatchRoundInfo, this class is not Parcelable.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SSMatchInfo extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.SSMatchInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchInfo";
    }

    /**
     * Strings start empty, but the list and the album start null, so a default instance writes
     * neither tag 5 nor tag 6.
     */
    public SSMatchInfo() {
        this.iMatchId = 0;
        this.sMatchTitle = "";
        this.iStartTime = 0;
        this.iEndTime = 0;
        this.sMatchUrl = "";
        this.vRound = null;
        this.tMatchVideoAlbum = null;
        setIMatchId(this.iMatchId);
        setSMatchTitle(this.sMatchTitle);
        setIStartTime(this.iStartTime);
        setIEndTime(this.iEndTime);
        setSMatchUrl(this.sMatchUrl);
        setVRound(this.vRound);
        setTMatchVideoAlbum(this.tMatchVideoAlbum);
    }

    /**
     * The list argument is stored by reference, not copied, so later changes to the caller's list
     * show up in this object. A null list or album makes writeTo leave out its tag.
     */
    public SSMatchInfo(int iMatchId, String sMatchTitle, int iStartTime, int iEndTime, String sMatchUrl, ArrayList<SSMatchRoundInfo> vRound, SSVideoAlbumInfo tMatchVideoAlbum) {
        this.iMatchId = 0;
        this.sMatchTitle = "";
        this.iStartTime = 0;
        this.iEndTime = 0;
        this.sMatchUrl = "";
        this.vRound = null;
        this.tMatchVideoAlbum = null;
        setIMatchId(iMatchId);
        setSMatchTitle(sMatchTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSMatchUrl(sMatchUrl);
        setVRound(vRound);
        setTMatchVideoAlbum(tMatchVideoAlbum);
    }

    public int getIMatchId() {
        return this.iMatchId;
    }

    public void setIMatchId(int iMatchId) {
        this.iMatchId = iMatchId;
    }

    public String getSMatchTitle() {
        return this.sMatchTitle;
    }

    public void setSMatchTitle(String sMatchTitle) {
        this.sMatchTitle = sMatchTitle;
    }

    public int getIStartTime() {
        return this.iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return this.iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public String getSMatchUrl() {
        return this.sMatchUrl;
    }

    public void setSMatchUrl(String sMatchUrl) {
        this.sMatchUrl = sMatchUrl;
    }

    public ArrayList<SSMatchRoundInfo> getVRound() {
        return this.vRound;
    }

    public void setVRound(ArrayList<SSMatchRoundInfo> vRound) {
        this.vRound = vRound;
    }

    public SSVideoAlbumInfo getTMatchVideoAlbum() {
        return this.tMatchVideoAlbum;
    }

    public void setTMatchVideoAlbum(SSVideoAlbumInfo tMatchVideoAlbum) {
        this.tMatchVideoAlbum = tMatchVideoAlbum;
    }

    /**
     * After an exact class check, compares all seven fields; the list and the nested album also go
     * through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SSMatchInfo t = (SSMatchInfo) o;
            if (!JceUtil.equals(this.iMatchId, t.iMatchId) || !JceUtil.equals(this.sMatchTitle, t.sMatchTitle) || !JceUtil.equals(this.iStartTime, t.iStartTime) || !JceUtil.equals(this.iEndTime, t.iEndTime) || !JceUtil.equals(this.sMatchUrl, t.sMatchUrl) || !JceUtil.equals(this.vRound, t.vRound) || !JceUtil.equals(this.tMatchVideoAlbum, t.tMatchVideoAlbum)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iMatchId), JceUtil.hashCode(this.sMatchTitle), JceUtil.hashCode(this.iStartTime), JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.sMatchUrl), JceUtil.hashCode(this.vRound), JceUtil.hashCode(this.tMatchVideoAlbum)});
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same vRound list and album object
     * as the original, and a change through one is seen by the other.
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
     * The ints at tags 0, 2 and 3 are always written. Each reference field is written only when it
     * is non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iMatchId, 0);
        if (this.sMatchTitle != null) {
            _os.write(this.sMatchTitle, 1);
        }
        _os.write(this.iStartTime, 2);
        _os.write(this.iEndTime, 3);
        if (this.sMatchUrl != null) {
            _os.write(this.sMatchUrl, 4);
        }
        if (this.vRound != null) {
            _os.write(this.vRound, 5);
        }
        if (this.tMatchVideoAlbum != null) {
            _os.write(this.tMatchVideoAlbum, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        setIMatchId(_is.read(this.iMatchId, 0, false));
        setSMatchTitle(_is.readString(1, false));
        setIStartTime(_is.read(this.iStartTime, 2, false));
        setIEndTime(_is.read(this.iEndTime, 3, false));
        setSMatchUrl(_is.readString(4, false));
        // The reader needs a sample value to know what to decode. A list holding one empty
        // SSMatchRoundInfo is therefore built on the first read and reused afterwards; it gives
        // the element type, and the list that read returns is what gets stored.
        if (cache_vRound == null) {
            cache_vRound = new ArrayList();
            cache_vRound.add(new SSMatchRoundInfo());
        }
        setVRound((ArrayList) _is.read(cache_vRound, 5, false));
        // The same lazy prototype is used for the nested album at tag 6. The cast is needed
        // because read returns a more general type.
        if (cache_tMatchVideoAlbum == null) {
            cache_tMatchVideoAlbum = new SSVideoAlbumInfo();
        }
        setTMatchVideoAlbum((SSVideoAlbumInfo) _is.read(cache_tMatchVideoAlbum, 6, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iMatchId, "iMatchId");
        _ds.display(this.sMatchTitle, "sMatchTitle");
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iEndTime, "iEndTime");
        _ds.display(this.sMatchUrl, "sMatchUrl");
        _ds.display(this.vRound, "vRound");
        _ds.display(this.tMatchVideoAlbum, "tMatchVideoAlbum");
    }

    /**
     * Used only by readFrom. Being static, one pair of prototypes is shared by all instances and
     * created on the first read.
     */
    static SSVideoAlbumInfo cache_tMatchVideoAlbum;
    static ArrayList<SSMatchRoundInfo> cache_vRound;
    public int iEndTime;
    public int iMatchId;
    public int iStartTime;
    public String sMatchTitle;
    public String sMatchUrl;
    public SSVideoAlbumInfo tMatchVideoAlbum;
    public ArrayList<SSMatchRoundInfo> vRound;
}
