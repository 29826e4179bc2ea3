/*
 * Carries a user id and a list of Activity entries as a request struct encoded with JCE tags 0 and
 * 1. Both fields start null, writeTo leaves out any field that is null, and readFrom decodes both
 * fields from the same tags. Reading relies on two static template objects that are created on
 * first use and shared by every instance; they give the input stream the types to decode for each
 * tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatGetSubscribeCountReq extends JceStruct implements Cloneable {

    public UserId userId = null;

    public ArrayList<Activity> activities = null;

    /**
     * Both fields stay null here, so an unfilled request writes no fields at all.
     */
    public BatGetSubscribeCountReq() {
        this.setUserId(this.userId);

        this.setActivities(this.activities);


    }

    public BatGetSubscribeCountReq(UserId userId, ArrayList<Activity> activities) {
        this.setUserId(userId);

        this.setActivities(activities);


    }

    public UserId getUserId() {
        return this.userId;


    }

    public void setUserId(UserId userId) {
        this.userId = userId;


    }

    public ArrayList<Activity> getActivities() {
        return this.activities;


    }

    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;


    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        BatGetSubscribeCountReq t = (BatGetSubscribeCountReq) o;

        return (JceUtil.equals(this.userId, t.userId) &&
                JceUtil.equals(this.activities, t.activities));

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;


    }

    public java.lang.Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same UserId object and the same list object with
            // the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }

        if (null != this.activities) {
            _os.write(this.activities, 1);
        }

    }

    /**
     * Static template for tag 0, created lazily in readFrom and reused across all instances and
     * calls.
     */
    static UserId __cache_tId = null;

    /**
     * Static template list for tag 1; its single Activity element gives the element type for
     * decoding the list.
     */
    static ArrayList<Activity> __cache_vTos = null;


    public void readFrom(JceInputStream _is) {
        if (null == BatGetSubscribeCountReq.__cache_tId) {
            BatGetSubscribeCountReq.__cache_tId = new UserId();
        }
        // The cast matches the template's type, and false marks tag 0 as optional.
        this.setUserId((UserId) _is.read(BatGetSubscribeCountReq.__cache_tId, 0, false));

        if (null == BatGetSubscribeCountReq.__cache_vTos) {
            // Built only on the first call; every later call reuses this same one-element list.
            BatGetSubscribeCountReq.__cache_vTos = new ArrayList<Activity>();

            Activity activity = new Activity();
            BatGetSubscribeCountReq.__cache_vTos.add(activity);
        }
        // Tag 1 is read the same way as tag 0, with the shared list passed as the template.
        this.setActivities((ArrayList<Activity>) _is.read(BatGetSubscribeCountReq.__cache_vTos, 1, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.userId, "tId");

        _ds.display(this.activities, "vTos");


    }

    public String jceShortName() {
        return "HUYA.BatGetSubscribeCountReq";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.BatGetSubscribeCountReq";


    }

}
