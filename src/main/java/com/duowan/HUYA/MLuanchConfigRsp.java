/*
 * Response that bundles a list of MSplash, a list of MMagazine and one MIndividualConfig, under
 * tags 0, 1 and 2. readFrom builds one static sample per field the first time it runs; each list
 * sample holds a single default element so the reader knows the element type. All field writes,
 * constructors included, go through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回数据
 */
public final class MLuanchConfigRsp extends JceStruct
        implements Cloneable {

    /**
     * Shared type samples for tags 0, 1 and 2; they are null until the first readFrom and are kept
     * for all later calls.
     */
    static ArrayList<MSplash> cache_vSplash;
    static ArrayList<MMagazine> cache_vMagazine;
    static MIndividualConfig cache_tConf;

    public ArrayList<MSplash> vSplash = null;

    public ArrayList<MMagazine> vMagazine = null;

    public MIndividualConfig tConf = null;

    /**
     * Passes each field's own null initial value to its setter, so all three fields start as null.
     */
    public MLuanchConfigRsp() {
        setVSplash(this.vSplash);
        setVMagazine(this.vMagazine);
        setTConf(this.tConf);
    }

    public MLuanchConfigRsp(ArrayList<MSplash> vSplash, ArrayList<MMagazine> vMagazine, MIndividualConfig tConf) {
        setVSplash(vSplash);
        setVMagazine(vMagazine);
        setTConf(tConf);
    }

    public ArrayList<MSplash> getVSplash() {
        return vSplash;
    }

    public void setVSplash(ArrayList<MSplash> vSplash) {
        this.vSplash = vSplash;
    }

    public ArrayList<MMagazine> getVMagazine() {
        return vMagazine;
    }

    public void setVMagazine(ArrayList<MMagazine> vMagazine) {
        this.vMagazine = vMagazine;
    }

    /**
     * Same reference as getTConf; null until the field is set or tag 2 is decoded.
     */
    public MIndividualConfig getConfig() {
        return getTConf();
    }

    public MIndividualConfig getTConf() {
        return tConf;
    }

    public void setTConf(MIndividualConfig tConf) {
        this.tConf = tConf;
    }

    /**
     * Two responses are equal only if they are of exactly this class and both lists and the nested
     * config match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigRsp t = (MLuanchConfigRsp) o;
        return (
                JceUtil.equals(this.vSplash, t.vSplash)
                        && JceUtil.equals(this.vMagazine, t.vMagazine)
                        && JceUtil.equals(this.tConf, t.tConf)
        );
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = (MLuanchConfigRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Each of the three references is written only when non-null, so an empty response writes no
     * tags at all.
     */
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
     * Tags are read in ascending order, each one optional; the samples must exist before the reads
     * below, which is why each is built just before its own read.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_vSplash) {
            cache_vSplash = new ArrayList<>();
            MSplash splash = new MSplash();
            cache_vSplash.add(splash);
        }
        setVSplash((ArrayList<MSplash>) _is.read(cache_vSplash, 0, false));
        if (null == cache_vMagazine) {
            cache_vMagazine = new ArrayList<>();
            MMagazine magazine = new MMagazine();
            cache_vMagazine.add(magazine);
        }
        setVMagazine((ArrayList<MMagazine>) _is.read(cache_vMagazine, 1, false));
        if (null == cache_tConf) {
            cache_tConf = new MIndividualConfig();
        }
        // The nested config is decoded with the MIndividualConfig sample, so its own tags 0 to 11
        // are nested inside tag 2.
        setTConf((MIndividualConfig) _is.read(cache_tConf, 2, false));
    }

    /**
     * Prints the three fields at indent level _level; the nested config and list elements are
     * printed through JceDisplayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vSplash, "vSplash");
        _ds.display(this.vMagazine, "vMagazine");
        _ds.display(this.tConf, "tConf");
    }

    public String className() {
        return "HUYA.MLuanchConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigRsp";
    }

}
