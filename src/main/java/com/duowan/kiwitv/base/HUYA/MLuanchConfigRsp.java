/*
 * Response carrying a list of MSplash entries, a list of MMagazine entries and an
 * MIndividualConfig, converted to and from JCE under tags 0, 1 and 2. Each field is optional on
 * both sides: writeTo omits nulls and readFrom reads every tag as not required. The config is
 * nested as a whole struct under tag 2, so its own tags 0 to 10 travel inside that one field.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MLuanchConfigRsp extends JceStruct implements Cloneable
{
    public String className() {
        return "HUYA.MLuanchConfigRsp";
    }


    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MLuanchConfigRsp";
    }

    /**
     * All three fields start null, and writeTo writes only those that have been set.
     */
    public ArrayList<MSplash> vSplash = null;

    public ArrayList<MMagazine> vMagazine = null;

    public MIndividualConfig tConf = null;
     
    public MLuanchConfigRsp()
    {
    }

    /**
     * Stores the given lists and config by reference without copying them.
     */
    public MLuanchConfigRsp(ArrayList<MSplash> vSplash, ArrayList<MMagazine> vMagazine, MIndividualConfig tConf)
    {
        this.vSplash = vSplash;
        this.vMagazine = vMagazine;
        this.tConf = tConf;
    }


    /**
     * Equal only for the exact same class with both lists and the config matching through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigRsp t = (MLuanchConfigRsp) o;

        return (JceUtil.equals(this.vSplash, t.vSplash))
                 && (JceUtil.equals(this.vMagazine, t.vMagazine))
                 && (JceUtil.equals(this.tConf, t.tConf));
    }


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
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        if (null != this.vSplash) {
            _os.write(this.vSplash, 0);
        }
        if (null != this.vMagazine) {
            _os.write(this.vMagazine, 1);
        }
        if (null != this.tConf) {
            _os.write(this.tConf, 2);
        }
    }

    /**
     * Prototypes shared by every instance and built on the first readFrom. Each list holds one
     * empty element to mark its element type, and cache_tConf marks the struct type for tag 2.
     */
    static ArrayList<MSplash> cache_vSplash;

    static ArrayList<MMagazine> cache_vMagazine;

    static MIndividualConfig cache_tConf;

    public void readFrom(JceInputStream _is) {
        if (null == cache_vSplash) {
            cache_vSplash = new ArrayList<MSplash>();
            MSplash splashPrototype = new MSplash();
            cache_vSplash.add(splashPrototype);
        }
        // Tag 0 is optional; the decoded value is cast back to the list type.
        this.vSplash = (ArrayList<MSplash>) _is.read(cache_vSplash, 0, false);

        if (null == cache_vMagazine) {
            cache_vMagazine = new ArrayList<MMagazine>();
            MMagazine magazinePrototype = new MMagazine();
            cache_vMagazine.add(magazinePrototype);
        }
        // Tag 1 is decoded the same way, with MMagazine as the element type.
        this.vMagazine = (ArrayList<MMagazine>) _is.read(cache_vMagazine, 1, false);

        if (null == cache_tConf) {
            cache_tConf = new MIndividualConfig();
        }
        // The nested config is decoded as an MIndividualConfig, with the shared prototype giving
        // its type.
        this.tConf = (MIndividualConfig) _is.read(cache_tConf, 2, false);
    }


    /**
     * Prints the two lists and the nested config under their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vSplash, "vSplash");
        _ds.display(this.vMagazine, "vMagazine");
        _ds.display(this.tConf, "tConf");

    }

}
