/*
 * Holds a user recommendation list response and moves it to and from a tagged stream. writeTo
 * emits the fields under tags 0, 1 and 2, and readFrom reads the same tags back, so the two must
 * keep matching numbers. The static cache fields are built on the first readFrom and shared by
 * every instance. They are handed to the reader as templates for the list field and the byte-array
 * field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class UserRecListRsp extends JceStruct implements Cloneable {
    static ArrayList<UserRecItem> cache_vItems;
    static byte[] cache_vContext;
    public ArrayList<UserRecItem> vItems = null;
    public int iReset = 0;
    public byte[] vContext = null;

    public UserRecListRsp() {
    }

    public String className() {
        return "HUYA.UserRecListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecListRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRecListRsp t = (UserRecListRsp) o;
        // Field-by-field equality over the same three fields that hashCode combines.
        return JceUtil.equals(vItems, t.vItems) && JceUtil.equals(iReset, t.iReset) && JceUtil.equals(vContext, t.vContext);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vItems), JceUtil.hashCode(iReset), JceUtil.hashCode(vContext)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies shallowly, so the clone shares the vItems list and the vContext
            // array with this object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list or array is left out of the stream. iReset is a primitive and is always
        // written under tag 1.
        if (vItems != null) {
            _os.write(vItems, 0);
        }
        _os.write(iReset, 1);
        if (vContext != null) {
            _os.write(vContext, 2);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<UserRecItem>();
            // The single UserRecItem gives the template list its element type.
            cache_vItems.add(new UserRecItem());
        }
        // Reads follow the tag order 0, 1, 2 used by writeTo; changing a tag here alone would
        // break reading data written by writeTo.
        vItems = (ArrayList<UserRecItem>) _is.read(cache_vItems, 0, false);
        iReset = _is.read(iReset, 1, false);
        if (cache_vContext == null) {
            cache_vContext = new byte[1];
        }
        vContext = _is.read(cache_vContext, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vItems, "vItems");
        _ds.display(iReset, "iReset");
        _ds.display(vContext, "vContext");
    }
}
