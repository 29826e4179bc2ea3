/*
 * Holds the fields of a user heartbeat request and moves them through Jce serialization. writeTo
 * emits each field under a fixed numeric tag, readFrom fills the fields back from the same tags,
 * and display renders them as text. Both constructors first set every field to a default, with the
 * line type defaulting to the value of EStreamLineType.STREAM_LINE_OLD_YY, and the full
 * constructor then overwrites each one. The wire format depends on tags 0 to 9 keeping the same
 * order and meaning in writeTo and readFrom.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserHeartBeatReq extends JceStruct implements Cloneable
{

    public UserHeartBeatReq()
    {

        tId = null;
        lTid = 0L;
        lSid = 0L;
        lShortTid = 0L;
        lPid = 0L;
        bWatchVideo = false;
        eLineType = EStreamLineType.STREAM_LINE_OLD_YY.value();
        iFps = 0;
        iAttendee = 0;
        iBandwidth = 0;
    }

    public String className()
    {
        return "HUYA.UserHeartBeatReq";
    }

    public String fullClassName()
    {
        return "com.duowan.kiwitv.base.HUYA.UserHeartBeatReq";
    }

    /**
     * Arguments map in order onto the fields for tags 0 to 9, from userId to bandwidth, replacing
     * every default set just before.
     */
    public UserHeartBeatReq(UserId userId, long topId, long subId, long shortTopId, long presenterId,
                            boolean watchVideo, int lineType, int fps, int attendee, int bandwidth)
    {

        tId = null;
        lTid = 0L;
        lSid = 0L;
        lShortTid = 0L;
        lPid = 0L;
        bWatchVideo = false;
        eLineType = EStreamLineType.STREAM_LINE_OLD_YY.value();
        iFps = 0;
        iAttendee = 0;
        iBandwidth = 0;
        tId = userId;
        lTid = topId;
        lSid = subId;
        lShortTid = shortTopId;
        lPid = presenterId;
        bWatchVideo = watchVideo;
        eLineType = lineType;
        iFps = fps;
        iAttendee = attendee;
        iBandwidth = bandwidth;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        // Requires the exact same runtime class, then compares all ten fields with JceUtil.equals,
        // tId included.
        if(null == obj || this.getClass() != obj.getClass())
            return false;
        com.duowan.kiwitv.base.HUYA.UserHeartBeatReq t = (com.duowan.kiwitv.base.HUYA.UserHeartBeatReq)obj;
        return JceUtil.equals(tId, t.tId)
                && JceUtil.equals(lTid, t.lTid)
                && JceUtil.equals(lSid, t.lSid)
                && JceUtil.equals(lShortTid, t.lShortTid)
                && JceUtil.equals(lPid, t.lPid)
                && JceUtil.equals(bWatchVideo, t.bWatchVideo)
                && JceUtil.equals(eLineType, t.eLineType)
                && JceUtil.equals(iFps, t.iFps)
                && JceUtil.equals(iAttendee, t.iAttendee)
                && JceUtil.equals(iBandwidth, t.iBandwidth);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same UserId object in tId.
     * Because the class implements Cloneable, the catch branch is not reached for this class.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException _ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // tId is the only field skipped when absent: a null user id writes nothing under tag 0,
        // while the numeric and boolean fields are always written, even when zero.
        if(null != tId)
            jceoutputstream.write(tId, 0);
        jceoutputstream.write(lTid, 1);
        jceoutputstream.write(lSid, 2);
        jceoutputstream.write(lShortTid, 3);
        jceoutputstream.write(lPid, 4);
        jceoutputstream.write(bWatchVideo, 5);
        jceoutputstream.write(eLineType, 6);
        jceoutputstream.write(iFps, 7);
        jceoutputstream.write(iAttendee, 8);
        jceoutputstream.write(iBandwidth, 9);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_tId is a static template, created once and shared by every instance. It is handed
        // to read as the prototype for the tag 0 struct, and the result is cast back to UserId.
        if(cache_tId == null)
            cache_tId = new UserId();
        tId = (UserId)jceinputstream.read(cache_tId, 0, false);
        // Each read passes the field's current value and false for the required flag, and uses the
        // same tag number that writeTo uses.
        lTid = jceinputstream.read(lTid, 1, false);
        lSid = jceinputstream.read(lSid, 2, false);
        lShortTid = jceinputstream.read(lShortTid, 3, false);
        lPid = jceinputstream.read(lPid, 4, false);
        bWatchVideo = jceinputstream.read(bWatchVideo, 5, false);
        eLineType = jceinputstream.read(eLineType, 6, false);
        iFps = jceinputstream.read(iFps, 7, false);
        iAttendee = jceinputstream.read(iAttendee, 8, false);
        iBandwidth = jceinputstream.read(iBandwidth, 9, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        // Writes each field under its own name at the given nesting level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(lTid, "lTid");
        jceDisplayer.display(lSid, "lSid");
        jceDisplayer.display(lShortTid, "lShortTid");
        jceDisplayer.display(lPid, "lPid");
        jceDisplayer.display(bWatchVideo, "bWatchVideo");
        jceDisplayer.display(eLineType, "eLineType");
        jceDisplayer.display(iFps, "iFps");
        jceDisplayer.display(iAttendee, "iAttendee");
        jceDisplayer.display(iBandwidth, "iBandwidth");
    }

    public UserId tId;
    public long lTid;
    public long lSid;
    public long lShortTid;
    public long lPid;
    public boolean bWatchVideo;
    public int eLineType;
    public int iFps;
    public int iAttendee;
    public int iBandwidth;
    static UserId cache_tId;
    static int cache_eLineType;
}
