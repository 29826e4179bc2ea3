/*
 * Models a wire structure with no fields. writeTo emits nothing, readFrom consumes nothing, and
 * display only sets up a displayer over the builder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SSArticleInfo extends JceStruct implements Cloneable {

    public SSArticleInfo() {
    }

    public String className() {
        return "HUYA.SSArticleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSArticleInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSArticleInfo t = (SSArticleInfo) o;
        // With no fields to compare, any two instances of this exact class are equal.
        return true;
    }

    public int hashCode() {
        // Arrays.hashCode of an empty array is 1, so every instance hashes to 1, which agrees with
        // equals treating all instances as equal.
        return Arrays.hashCode(new int[]{});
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
    }

    public void readFrom(JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
    }
}
