/*
 * Holds one entry with an avatar, nickname, live flag, game name and id, a uid, two long session
 * ids, a description and an attendee count, encoded as JCE tags 0 to 9. Getters return the fields
 * directly, with isLiving returning bLive; lUid has no getter. writeTo and readFrom use the same
 * tag per field in ascending order. equals and hashCode cover all ten fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PresenterActivity extends JceStruct implements Cloneable {
    public String sAvatar = "";
    public String sNick = "";
    /**
     * Sent as a JCE boolean under tag 2 and returned by isLiving.
     */
    public boolean bLive = false;
    public String sGameName = "";
    public long lUid = 0;
    public int iGameId = 0;
    public long lSid = 0;
    public long lSubSid = 0;
    public String sLiveDesc = "";
    public int iAttendeeCount = 0;

    public PresenterActivity() {
    }

    public String className() {
        return "HUYA.PresenterActivity";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivity";
    }

    public int getGameId() {
        return iGameId;
    }

    public String getGameName() {
        return sGameName;
    }

    public long getSid() {
        return lSid;
    }

    public long getSubSid() {
        return lSubSid;
    }

    public String getNick() {
        return sNick;
    }

    public String getAvatar() {
        return sAvatar;
    }

    public boolean isLiving() {
        return bLive;
    }

    public String getLiveDesc() {
        return sLiveDesc;
    }

    public int getAttendeeCount() {
        return iAttendeeCount;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivity t = (PresenterActivity) o;
        // Compares all ten fields in tag order and stops at the first one that differs.
        return JceUtil.equals(sAvatar, t.sAvatar) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(bLive, t.bLive) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(lSid, t.lSid) && JceUtil.equals(lSubSid, t.lSubSid) && JceUtil.equals(sLiveDesc, t.sLiveDesc) && JceUtil.equals(iAttendeeCount, t.iAttendeeCount);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sAvatar), JceUtil.hashCode(sNick), JceUtil.hashCode(bLive), JceUtil.hashCode(sGameName), JceUtil.hashCode(lUid), JceUtil.hashCode(iGameId), JceUtil.hashCode(lSid), JceUtil.hashCode(lSubSid), JceUtil.hashCode(sLiveDesc), JceUtil.hashCode(iAttendeeCount)});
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
        // Each of the four string fields is written only when it is not null, so those tags may be
        // missing; bLive, the ints and the longs are always written.
        if (sAvatar != null) {
            _os.write(sAvatar, 0);
        }
        if (sNick != null) {
            _os.write(sNick, 1);
        }
        _os.write(bLive, 2);
        if (sGameName != null) {
            _os.write(sGameName, 3);
        }
        _os.write(lUid, 4);
        _os.write(iGameId, 5);
        _os.write(lSid, 6);
        _os.write(lSubSid, 7);
        if (sLiveDesc != null) {
            _os.write(sLiveDesc, 8);
        }
        _os.write(iAttendeeCount, 9);
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read with the required flag set to false, so each field is optional on the
        // wire.
        sAvatar = _is.readString(0, false);
        sNick = _is.readString(1, false);
        // Like the numeric fields, bLive passes its current value as the fallback for a missing
        // tag.
        bLive = _is.read(bLive, 2, false);
        sGameName = _is.readString(3, false);
        lUid = _is.read(lUid, 4, false);
        iGameId = _is.read(iGameId, 5, false);
        lSid = _is.read(lSid, 6, false);
        lSubSid = _is.read(lSubSid, 7, false);
        sLiveDesc = _is.readString(8, false);
        iAttendeeCount = _is.read(iAttendeeCount, 9, false);
    }

    /**
     * Labels match the field names, one entry per field at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sNick, "sNick");
        _ds.display(bLive, "bLive");
        _ds.display(sGameName, "sGameName");
        _ds.display(lUid, "lUid");
        _ds.display(iGameId, "iGameId");
        _ds.display(lSid, "lSid");
        _ds.display(lSubSid, "lSubSid");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(iAttendeeCount, "iAttendeeCount");
    }
}
