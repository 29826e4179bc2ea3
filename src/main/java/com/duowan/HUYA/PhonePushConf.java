/*
 * Carries three numeric settings, a long uid and two ints, and serializes them under JCE tags 0, 1
 * and 2. writeTo and readFrom must keep the same numbering. equals compares all three values;
 * hashCode returns 0.
 */
package com.duowan.HUYA;

public final class PhonePushConf extends com.duowan.taf.jce.JceStruct implements Cloneable {

    /**
     * The setters receive the already-initialized defaults, so a new instance holds 0 in all three
     * fields.
     */
    public PhonePushConf() {
        this.setUid(uid);
        this.setType(type);
        this.setSwitchFlag(switchFlag);
    }

    public PhonePushConf(long uid, int type, int switchFlag) {
        this.setUid(uid);
        this.setType(type);
        this.setSwitchFlag(switchFlag);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhonePushConf t = (PhonePushConf) o;
        return (com.duowan.taf.jce.JceUtil.equals(uid, t.uid)) && (com.duowan.taf.jce.JceUtil.equals(type, t.type)) && (com.duowan.taf.jce.JceUtil.equals(switchFlag, t.switchFlag));
    }


    /**
     * Prints a stack trace and returns 0 on every call, so equal and unequal instances hash alike.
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
            assert false;
        }
        return o;
    }


    /**
     * All three fields are primitives, so each one is written on every call with no null check.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        _os.write(uid, 0);
        _os.write(type, 1);
        _os.write(switchFlag, 2);
    }


    /**
     * None of the tags is required; each read passes the current value as the fallback for an
     * absent tag.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        this.setUid(_is.read(uid, 0, false));

        this.setType(_is.read(type, 1, false));

        this.setSwitchFlag(_is.read(switchFlag, 2, false));
    }


    /**
     * The switchFlag field appears under the label iSwitch in the text output.
     */
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(uid, "lUid");
        _ds.display(type, "iType");
        _ds.display(switchFlag, "iSwitch");
    }

    public String className() {
        return "HUYA.PhonePushConf";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PhonePushConf";
    }

    public long uid = 0L;

    public int type = 0;

    public int switchFlag = 0;
}
