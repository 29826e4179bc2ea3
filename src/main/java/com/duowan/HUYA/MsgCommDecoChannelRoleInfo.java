/*
 * Wraps a single integer level as a JCE struct that is written and read under tag 0, compared by
 * that value and printed by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MsgCommDecoChannelRoleInfo extends JceStruct implements Cloneable {
    public int iLevel = 0;

    public String className() {
        return "HUYA.MsgCommDecoChannelRoleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommDecoChannelRoleInfo";
    }

    /**
     * The field initializer has already set iLevel to 0, so this call leaves it at 0.
     */
    public MsgCommDecoChannelRoleInfo() {
        setILevel(this.iLevel);
    }

    public MsgCommDecoChannelRoleInfo(int iLevel) {
        setILevel(iLevel);
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.iLevel, ((MsgCommDecoChannelRoleInfo) obj).iLevel);
    }

    /**
     * All instances hash to 0, which stays consistent with equals. Each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return (MsgCommDecoChannelRoleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // This tag must match the one in readFrom. The int is always written, so a level of 0 is
        // still sent explicitly.
        jceOutputStream.write(this.iLevel, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The read is optional and passes the current iLevel as its fallback value.
        setILevel(jceInputStream.read(this.iLevel, 0, false));
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.iLevel, "iLevel");
    }
}
