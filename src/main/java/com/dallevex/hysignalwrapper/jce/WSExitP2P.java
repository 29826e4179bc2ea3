/*
 * A JCE message holding one list of group id strings, written and read under tag 0, that also
 * travels as an Android Parcelable by packing its JCE bytes into the parcel. Equality and hash
 * depend only on that list. The parcel path calls writeTo on the way out; on the way in, the
 * creator builds an empty instance and then calls readFrom on the same bytes.
 */
package com.dallevex.hysignalwrapper.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2P
        extends JceStruct
        implements Cloneable, Parcelable {

    public String className() {
        return "HUYA.WSExitP2P";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WSExitP2P";
    }

    /**
     * The field's initializer has already run, so this passes null and the list starts out null.
     */
    public WSExitP2P() {
        this.setVGroupId(this.vGroupId);
    }

    public WSExitP2P(ArrayList<String> vGroupId) {
        this.setVGroupId(vGroupId);
    }

    public ArrayList<String> getVGroupId() {
        return this.vGroupId;
    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;
    }

    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return result;
        }

        if (null != o && this.getClass() == o.getClass()) {
            WSExitP2P other = (WSExitP2P) o;
            result = JceUtil.equals(this.vGroupId, other.vGroupId);
            return result;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The single hash is wrapped in an array and mixed by Arrays.hashCode, giving 31 + h; for
        // example, h = 5 yields 36.
        int[] hashCodes = new int[]{JceUtil.hashCode(this.vGroupId)};
        return Arrays.hashCode(hashCodes);
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return copy;
    }

    public void writeTo(JceOutputStream os) {
        // A null list writes nothing for tag 0, and readFrom accepts that because it reads tag 0
        // as not required.
        if (this.vGroupId != null) {
            os.write(this.vGroupId, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        // Prototype list telling the reader the element type
        if (cache_vGroupId == null) {
            cache_vGroupId = new ArrayList();
            String temp = "";
            cache_vGroupId.add(temp);
        }
        this.setVGroupId((ArrayList) is.read(cache_vGroupId, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vGroupId, "vGroupId");
    }

    public ArrayList<String> vGroupId = null;

    static ArrayList<String> cache_vGroupId;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // This is written as a length-prefixed array so that createByteArray in the creator can
        // read it back; the two calls must stay paired.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WSExitP2P> CREATOR = new Creator<WSExitP2P>() {
        @Override
        public WSExitP2P createFromParcel(Parcel source) {
            byte objByte[] = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The stream must hold the parcel's bytes before readFrom runs, because readFrom
            // replaces the null list left by the default constructor.
            jceInputStream.warp(objByte);
            WSExitP2P pWSExitP2P = new WSExitP2P();
            pWSExitP2P.readFrom(jceInputStream);
            return pWSExitP2P;
        }

        @Override
        public WSExitP2P[] newArray(int size) {
            return new WSExitP2P[size];
        }
    };
}
