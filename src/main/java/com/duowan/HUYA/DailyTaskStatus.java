/*
 * Describes one daily task by name, an integer status and a tip text, packed as a JCE struct on
 * tags 0 to 2. writeTo emits the name and the tip only when they are non-null but always emits the
 * status. readFrom restores all three fields from the same tags through the setters. equals
 * compares the three fields pairwise, and display prints them under labels that differ from the
 * Java names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DailyTaskStatus extends JceStruct implements Cloneable {

    public String taskName = "";

    public int status = 0;

    public String taskTips = "";

    /**
     * Runs the defaults through the setters: an empty name, status 0 and an empty tip.
     */
    public DailyTaskStatus() {
        this.setTaskName(this.taskName);

        this.setStatus(this.status);

        this.setTaskTips(this.taskTips);


    }

    /**
     * Arguments are stored unchecked; null strings are later left out by writeTo.
     */
    public DailyTaskStatus(String taskName, int status, String taskTips) {
        this.setTaskName(taskName);

        this.setStatus(status);

        this.setTaskTips(taskTips);


    }

    public String getTaskName() {
        return this.taskName;


    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;


    }

    public int getStatus() {
        return this.status;


    }

    public void setStatus(int status) {
        this.status = status;


    }

    public String getTaskTips() {
        return this.taskTips;


    }

    public void setTaskTips(String taskTips) {
        this.taskTips = taskTips;


    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        DailyTaskStatus t = (DailyTaskStatus) o;

        // All three fields must match for two instances to be equal.
        return (JceUtil.equals(this.taskName, t.taskName) &&
                JceUtil.equals(this.status, t.status) &&
                JceUtil.equals(this.taskTips, t.taskTips));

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
            // Shallow copy; the fields are an int and immutable strings, so resetting a field on
            // the copy leaves the original unchanged.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.taskName) {
            _os.write(this.taskName, 0);
        }

        // The int status has no null case, so tag 1 is written on every call, including when the
        // status is 0.
        _os.write(this.status, 1);

        if (null != this.taskTips) {
            _os.write(this.taskTips, 2);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Strings are read with readString, while the int is read with read, which is given the
        // current status and the tag; false marks each tag optional.
        this.setTaskName(_is.readString(0, false));

        this.setStatus(_is.read(this.status, 1, false));

        this.setTaskTips(_is.readString(2, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.taskName, "sTaskName");

        _ds.display(this.status, "iStatus");

        _ds.display(this.taskTips, "sTaskTips");


    }

    public String jceShortName() {
        return "HUYA.DailyTaskStatus";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.DailyTaskStatus";


    }

}
