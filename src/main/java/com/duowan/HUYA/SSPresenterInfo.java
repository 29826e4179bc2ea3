/*
 * Holds nine presenter fields for JCE transport: a live flag, avatar and nickname strings, two
 * longs, recommendation text, two game names and an int. writeTo emits them under tags 0 to 8, and
 * readFrom reads them back from the same tags in the same rising order. equals, hashCode and
 * display follow that order too. Primitives always go out, strings only when non-null. A new field
 * needs the next free tag, 9, plus matching lines in writeTo, readFrom, equals, hashCode and
 * display.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SSPresenterInfo extends JceStruct implements Cloneable {
    public boolean bLive = false;
    public String sAvatarUrl = "";
    public String sNickName = "";
    public long lPresenterId = 0;
    public long lSubscribe = 0;
    public String sRecommendedText = "";
    public String sGameName = "";
    public int iRecLiveTime = 0;
    public String sRecGameName = "";

    public SSPresenterInfo() {
    }

    public String className() {
        return "HUYA.SSPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSPresenterInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSPresenterInfo t = (SSPresenterInfo) o;
        // Compares all nine fields, so two records that differ only in sRecGameName are unequal.
        return JceUtil.equals(bLive, t.bLive) && JceUtil.equals(sAvatarUrl, t.sAvatarUrl) && JceUtil.equals(sNickName, t.sNickName) && JceUtil.equals(lPresenterId, t.lPresenterId) && JceUtil.equals(lSubscribe, t.lSubscribe) && JceUtil.equals(sRecommendedText, t.sRecommendedText) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(iRecLiveTime, t.iRecLiveTime) && JceUtil.equals(sRecGameName, t.sRecGameName);
    }

    public int hashCode() {
        // Arrays.hashCode folds the nine field hashes as result = 31*result + h, starting from 1,
        // so presenters that are equal under equals get the same value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(bLive), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(sNickName), JceUtil.hashCode(lPresenterId), JceUtil.hashCode(lSubscribe), JceUtil.hashCode(sRecommendedText), JceUtil.hashCode(sGameName), JceUtil.hashCode(iRecLiveTime), JceUtil.hashCode(sRecGameName)});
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
        // bLive and the two longs at tags 3 and 4 are written even at their defaults, so a reader
        // always finds those tags.
        _os.write(bLive, 0);
        if (sAvatarUrl != null) {
            _os.write(sAvatarUrl, 1);
        }
        if (sNickName != null) {
            _os.write(sNickName, 2);
        }
        _os.write(lPresenterId, 3);
        _os.write(lSubscribe, 4);
        if (sRecommendedText != null) {
            _os.write(sRecommendedText, 5);
        }
        if (sGameName != null) {
            _os.write(sGameName, 6);
        }
        _os.write(iRecLiveTime, 7);
        if (sRecGameName != null) {
            _os.write(sRecGameName, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each primitive read passes its current value as the fallback, so a fresh object keeps
        // false or 0 for any tag the stream lacks.
        bLive = _is.read(bLive, 0, false);
        sAvatarUrl = _is.readString(1, false);
        sNickName = _is.readString(2, false);
        lPresenterId = _is.read(lPresenterId, 3, false);
        lSubscribe = _is.read(lSubscribe, 4, false);
        sRecommendedText = _is.readString(5, false);
        sGameName = _is.readString(6, false);
        iRecLiveTime = _is.read(iRecLiveTime, 7, false);
        sRecGameName = _is.readString(8, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bLive, "bLive");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(sNickName, "sNickName");
        _ds.display(lPresenterId, "lPresenterId");
        _ds.display(lSubscribe, "lSubscribe");
        _ds.display(sRecommendedText, "sRecommendedText");
        _ds.display(sGameName, "sGameName");
        _ds.display(iRecLiveTime, "iRecLiveTime");
        _ds.display(sRecGameName, "sRecGameName");
    }
}
