/*
 * Holds a record of ten fields, including a list of SSMatchTeamInfo and a list of
 * SSMatchPresenterInfo, and encodes it to and from the JCE tagged format under tags 0 to 9.
 * SSMatchInfo keeps a list of these records at its tag 5. writeToParcel and CREATOR carry the
 * whole record across a Parcel as one JCE byte array, so the parcel path depends on writeTo and
 * readFrom using matching tags. Both nested lists are decoded through static prototype lists
 * shared by every instance.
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

public class SSMatchRoundInfo extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.SSMatchRoundInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchRoundInfo";
    }

    /**
     * The title starts empty, the numbers start at zero, bSubscribed starts false and both lists
     * start null. A default instance therefore writes neither tag 5 nor tag 9.
     */
    public SSMatchRoundInfo() {
        this.iRoundId = 0;
        this.iMatchId = 0;
        this.sRoundTitle = "";
        this.iStartTime = 0;
        this.iEndTime = 0;
        this.vTeam = null;
        this.eLiveState = 0;
        this.bSubscribed = false;
        this.lEventId = 0;
        this.vPresenter = null;
        setIRoundId(this.iRoundId);
        setIMatchId(this.iMatchId);
        setSRoundTitle(this.sRoundTitle);
        setIStartTime(this.iStartTime);
        setIEndTime(this.iEndTime);
        setVTeam(this.vTeam);
        setELiveState(this.eLiveState);
        setBSubscribed(this.bSubscribed);
        setLEventId(this.lEventId);
        setVPresenter(this.vPresenter);
    }

    /**
     * Both lists are stored by reference, not copied, so the caller and this object see the same
     * list contents.
     */
    public SSMatchRoundInfo(int iRoundId, int iMatchId, String sRoundTitle, int iStartTime, int iEndTime, ArrayList<SSMatchTeamInfo> vTeam, int eLiveState, boolean bSubscribed, long lEventId, ArrayList<SSMatchPresenterInfo> vPresenter) {
        this.iRoundId = 0;
        this.iMatchId = 0;
        this.sRoundTitle = "";
        this.iStartTime = 0;
        this.iEndTime = 0;
        this.vTeam = null;
        this.eLiveState = 0;
        this.bSubscribed = false;
        this.lEventId = 0;
        this.vPresenter = null;
        setIRoundId(iRoundId);
        setIMatchId(iMatchId);
        setSRoundTitle(sRoundTitle);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setVTeam(vTeam);
        setELiveState(eLiveState);
        setBSubscribed(bSubscribed);
        setLEventId(lEventId);
        setVPresenter(vPresenter);
    }

    public int getIRoundId() {
        return this.iRoundId;
    }

    public void setIRoundId(int iRoundId) {
        this.iRoundId = iRoundId;
    }

    public int getIMatchId() {
        return this.iMatchId;
    }

    public void setIMatchId(int iMatchId) {
        this.iMatchId = iMatchId;
    }

    public String getSRoundTitle() {
        return this.sRoundTitle;
    }

    public void setSRoundTitle(String sRoundTitle) {
        this.sRoundTitle = sRoundTitle;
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

    public ArrayList<SSMatchTeamInfo> getVTeam() {
        return this.vTeam;
    }

    public void setVTeam(ArrayList<SSMatchTeamInfo> vTeam) {
        this.vTeam = vTeam;
    }

    public int getELiveState() {
        return this.eLiveState;
    }

    public void setELiveState(int eLiveState) {
        this.eLiveState = eLiveState;
    }

    public boolean getBSubscribed() {
        return this.bSubscribed;
    }

    public void setBSubscribed(boolean bSubscribed) {
        this.bSubscribed = bSubscribed;
    }

    public long getLEventId() {
        return this.lEventId;
    }

    public void setLEventId(long lEventId) {
        this.lEventId = lEventId;
    }

    public ArrayList<SSMatchPresenterInfo> getVPresenter() {
        return this.vPresenter;
    }

    public void setVPresenter(ArrayList<SSMatchPresenterInfo> vPresenter) {
        this.vPresenter = vPresenter;
    }

    /**
     * After an exact class check, all ten fields must match; the two lists are compared through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SSMatchRoundInfo t = (SSMatchRoundInfo) o;
            if (!JceUtil.equals(this.iRoundId, t.iRoundId) || !JceUtil.equals(this.iMatchId, t.iMatchId) || !JceUtil.equals(this.sRoundTitle, t.sRoundTitle) || !JceUtil.equals(this.iStartTime, t.iStartTime) || !JceUtil.equals(this.iEndTime, t.iEndTime) || !JceUtil.equals(this.vTeam, t.vTeam) || !JceUtil.equals(this.eLiveState, t.eLiveState) || !JceUtil.equals(this.bSubscribed, t.bSubscribed) || !JceUtil.equals(this.lEventId, t.lEventId) || !JceUtil.equals(this.vPresenter, t.vPresenter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the same ten fields that equals compares, in the same order, so equal objects get
     * equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRoundId), JceUtil.hashCode(this.iMatchId), JceUtil.hashCode(this.sRoundTitle), JceUtil.hashCode(this.iStartTime), JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.vTeam), JceUtil.hashCode(this.eLiveState), JceUtil.hashCode(this.bSubscribed), JceUtil.hashCode(this.lEventId), JceUtil.hashCode(this.vPresenter)});
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares vTeam and vPresenter with the
     * original.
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
     * The seven primitive fields (five ints, the boolean at tag 7 and the long at tag 8) are
     * always written. The title and the two lists are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRoundId, 0);
        _os.write(this.iMatchId, 1);
        if (this.sRoundTitle != null) {
            _os.write(this.sRoundTitle, 2);
        }
        _os.write(this.iStartTime, 3);
        _os.write(this.iEndTime, 4);
        if (this.vTeam != null) {
            _os.write(this.vTeam, 5);
        }
        _os.write(this.eLiveState, 6);
        _os.write(this.bSubscribed, 7);
        _os.write(this.lEventId, 8);
        if (this.vPresenter != null) {
            _os.write(this.vPresenter, 9);
        }
    }

    /**
     * Tags are read in ascending order, 0 to 9, matching writeTo. Each primitive read receives its
     * current field value as the default for a missing tag.
     */
    public void readFrom(JceInputStream _is) {
        setIRoundId(_is.read(this.iRoundId, 0, false));
        setIMatchId(_is.read(this.iMatchId, 1, false));
        setSRoundTitle(_is.readString(2, false));
        setIStartTime(_is.read(this.iStartTime, 3, false));
        setIEndTime(_is.read(this.iEndTime, 4, false));
        // Built on the first read only. Its single empty SSMatchTeamInfo tells the stream what
        // type each element of tag 5 has.
        if (cache_vTeam == null) {
            cache_vTeam = new ArrayList();
            cache_vTeam.add(new SSMatchTeamInfo());
        }
        setVTeam((ArrayList) _is.read(cache_vTeam, 5, false));
        setELiveState(_is.read(this.eLiveState, 6, false));
        setBSubscribed(_is.read(this.bSubscribed, 7, false));
        setLEventId(_is.read(this.lEventId, 8, false));
        // The same one-element prototype is used for the presenter list at tag 9.
        if (cache_vPresenter == null) {
            cache_vPresenter = new ArrayList();
            cache_vPresenter.add(new SSMatchPresenterInfo());
        }
        setVPresenter((ArrayList) _is.read(cache_vPresenter, 9, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRoundId, "iRoundId");
        _ds.display(this.iMatchId, "iMatchId");
        _ds.display(this.sRoundTitle, "sRoundTitle");
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iEndTime, "iEndTime");
        _ds.display(this.vTeam, "vTeam");
        _ds.display(this.eLiveState, "eLiveState");
        _ds.display(this.bSubscribed, "bSubscribed");
        _ds.display(this.lEventId, "lEventId");
        _ds.display(this.vPresenter, "vPresenter");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The JCE encoding from writeTo is written as a single byte array, which
     * createFromParcel expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SSMatchRoundInfo> CREATOR = new Creator<SSMatchRoundInfo>() {
        // Inverse of writeToParcel: it wraps the bytes, then fills a fresh default instance
        // through readFrom, including both nested lists.
        public SSMatchRoundInfo createFromParcel(Parcel _input) {
            byte[] objByte = _input.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            SSMatchRoundInfo pSSMatchRoundInfo = new SSMatchRoundInfo();
            pSSMatchRoundInfo.readFrom(jceInputStream);
            return pSSMatchRoundInfo;
        }

        public SSMatchRoundInfo[] newArray(int _size) {
            return new SSMatchRoundInfo[_size];
        }
    };
    /**
     * These prototypes are static, so one pair is shared by every instance and is only read from
     * after creation.
     */
    static ArrayList<SSMatchPresenterInfo> cache_vPresenter;
    static ArrayList<SSMatchTeamInfo> cache_vTeam;
    public boolean bSubscribed;
    public int eLiveState;
    public int iEndTime;
    public int iMatchId;
    public int iRoundId;
    public int iStartTime;
    public long lEventId;
    public String sRoundTitle;
    public ArrayList<SSMatchPresenterInfo> vPresenter;
    public ArrayList<SSMatchTeamInfo> vTeam;
}
