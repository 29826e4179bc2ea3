/*
 * Pairs an int level with a long deadline and encodes them as JCE tags 0 and 1. Both fields are
 * primitives, so writeTo emits both tags on every call and readFrom reads them back with no nested
 * template. NobleSpeakBrst carries one of these under its own tag 6, so its encoding must stay
 * compatible there.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NobleItem extends JceStruct implements Cloneable {

    public String getClassName() {
        return "HUYA.NobleItem";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.NobleItem";
    }

    public int nobleLevel = 0;

    public long deadLine = 0L;

    /**
     * Re-applies the initialised defaults through the setters, leaving a level of 0 and a deadline
     * of 0L.
     */
    public NobleItem() {
        setNobleLevel(this.nobleLevel);
        setDeadLine(this.deadLine);
    }

    public NobleItem(int nobleLevel, long deadLine) {
        setNobleLevel(nobleLevel);
        setDeadLine(deadLine);
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NobleItem jce = (NobleItem) o;
        // Compares the level and the deadline by value, and both must match for the items to be
        // equal.
        return (JceUtil.equals(this.nobleLevel, jce.nobleLevel)) && (JceUtil.equals(this.deadLine, jce.deadLine));
    }

    /**
     * Throws and catches an exception only to print its trace, then returns 0, so every item
     * hashes to the same value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Neither field can be null, so unlike the struct fields in the other messages nothing here is
     * skipped.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.nobleLevel, 0);
        _os.write(this.deadLine, 1);
    }

    /**
     * Each read is optional and passes the field's current value as the fallback, so a stream
     * lacking tag 1 keeps whatever deadLine held before.
     */
    public void readFrom(JceInputStream _is) {
        this.nobleLevel = _is.read(this.nobleLevel, 0, false);
        this.deadLine = _is.read(this.deadLine, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.nobleLevel, "iNobleLevel");
        _ds.display(this.deadLine, "lDeadLine");
    }

}
