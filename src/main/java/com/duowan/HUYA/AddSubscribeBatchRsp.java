/*
 * Holds the reply to a batch add-subscription request: a message string and a list of user ids
 * that failed. writeTo emits the two fields under tags 0 and 1, and readFrom reads them back from
 * the same tags, so the tag numbers on both sides must match. A static one-element list is built
 * lazily on the first read and passed to the stream as a sample of the list's element type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * <p>
 * 批量新增关注人回包
 */
public final class AddSubscribeBatchRsp extends JceStruct implements Cloneable {

    public String sMessage = "";
    /**
     * Null by default, unlike sMessage, so writeTo leaves out tag 1 until a list is set.
     */
    public ArrayList<Long> vFailedUid = null;

    public String className() {
        return "HUYA.AddSubscribeBatchRsp";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.AddSubscribeBatchRsp";
    } 


    public AddSubscribeBatchRsp() {
        setSMessage(this.sMessage);
        setVFailedUid(this.vFailedUid);
    }

    public AddSubscribeBatchRsp(String sMessage, ArrayList<Long> vFailedUid) {
        setSMessage(sMessage);
        setVFailedUid(vFailedUid);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<Long> getVFailedUid() {
        return vFailedUid;
    }

    public void setVFailedUid(ArrayList<Long> vFailedUid) {
        this.vFailedUid = vFailedUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        @SuppressWarnings("unchecked")
        AddSubscribeBatchRsp t = (AddSubscribeBatchRsp) o;
        return (JceUtil.equals(sMessage, t.sMessage) &&
                JceUtil.equals(vFailedUid, t.vFailedUid));
    }
    
    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value.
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // 不可能走到这里
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
        if (null != vFailedUid) {
            _os.write(vFailedUid, 1);
        }
    }

    /**
     * Shared by all instances; readFrom creates it once, holding a single 0L element.
     */
    static ArrayList<Long> cache_vFailedUid;

    public void readFrom(JceInputStream _is) {
        this.setSMessage(_is.readString(0, false));
        if (cache_vFailedUid == null) {
            cache_vFailedUid = new ArrayList<Long>();
            long _e0 = 0;
            cache_vFailedUid.add(_e0);
        }
        // Tag 1 is optional: the false flag lets the read go on when the tag is absent.
        this.setVFailedUid((ArrayList<Long>) _is.read(cache_vFailedUid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
        _ds.display(vFailedUid, "vFailedUid");
    }

}
