/*
 * Holds the parameters of a live-list request and converts them to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 8, and readFrom reads the same tags
 * back in the same order with every field optional, so the two must stay aligned when fields are
 * added or renumbered. display renders the same fields as text, and equals compares all nine. The
 * static cacheTId is shared by all instances as the type template for decoding tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LiveListReq extends JceStruct
        implements Cloneable {

    /**
     * Created on the first readFrom call and then reused by every instance; it is passed to the
     * stream to describe the structure type expected at tag 0.
     */
    static UserId cacheTId;
    public UserId tId = null;

    public long lBeginId = 0L;

    public int iCount = 0;

    public int iCond = 0;

    public long lChannelId = 0L;

    public long lSubchannel = 0L;

    /**
     * The three game-related filters start at -1 rather than 0, and readFrom passes the current
     * value as the fallback for a missing tag.
     */
    public int iGameId = -1;

    public int iGameType = -1;

    public int iRecType = -1;

    public String className() {
        return "HUYA.LiveListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveListReq";
    }

    public LiveListReq() {
    }

    public LiveListReq(UserId tId, long lBeginId, int iCount, int iCond, long lChannelId, long lSubchannel, int iGameId, int iGameType, int iRecType) {
        this.tId = tId;
        this.lBeginId = lBeginId;
        this.iCount = iCount;
        this.iCond = iCond;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
        this.iGameId = iGameId;
        this.iGameType = iGameType;
        this.iRecType = iRecType;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LiveListReq t = (LiveListReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lBeginId, t.lBeginId)) && (JceUtil.equals(this.iCount, t.iCount)) && (JceUtil.equals(this.iCond, t.iCond)) && (JceUtil.equals(this.lChannelId, t.lChannelId)) && (JceUtil.equals(this.lSubchannel, t.lSubchannel)) && (JceUtil.equals(this.iGameId, t.iGameId)) && (JceUtil.equals(this.iGameType, t.iGameType)) && (JceUtil.equals(this.iRecType, t.iRecType));
    }

    /**
     * Returns 0 for every instance after printing a stack trace on each call; a constant result
     * never contradicts equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same tId object; the
            // catch cannot run because the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is not written at all, so tag 0 is left out of the output and readFrom reads
        // it as optional.
        if (this.tId != null)
            _os.write(this.tId, 0);
        _os.write(this.lBeginId, 1);
        _os.write(this.iCount, 2);
        _os.write(this.iCond, 3);
        _os.write(this.lChannelId, 4);
        _os.write(this.lSubchannel, 5);
        _os.write(this.iGameId, 6);
        _os.write(this.iGameType, 7);
        _os.write(this.iRecType, 8);
    }

    public void readFrom(JceInputStream _is) {
        if (cacheTId == null) {
            cacheTId = new UserId();
        }
        this.tId = ((UserId) _is.read(cacheTId, 0, false));

        // Each read passes the field's current value as its fallback for a missing tag.
        this.lBeginId = _is.read(this.lBeginId, 1, false);

        this.iCount = _is.read(this.iCount, 2, false);

        this.iCond = _is.read(this.iCond, 3, false);

        this.lChannelId = _is.read(this.lChannelId, 4, false);

        this.lSubchannel = _is.read(this.lSubchannel, 5, false);

        this.iGameId = _is.read(this.iGameId, 6, false);

        this.iGameType = _is.read(this.iGameType, 7, false);

        this.iRecType = _is.read(this.iRecType, 8, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lBeginId, "lBeginId");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.iCond, "iCond");
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lSubchannel, "lSubchannel");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.iGameType, "iGameType");
        _ds.display(this.iRecType, "iRecType");
    }
}
