/*
 * Reply message with two lists: vHotKeywords of strings at Jce tag 0 and vSSArticleInfo of
 * SSArticleInfo structs at tag 1. writeTo writes each list only if it is non-null, so either tag
 * can be missing from the output. readFrom decodes tag 0 and then tag 1, each with its own shared
 * one-element sample list that sets the item type. equals requires both lists to match, and
 * display prints both.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.SSArticleInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobileHotKeywordRsp extends JceStruct implements Cloneable {

    public GetMobileHotKeywordRsp() {

    }

    /**
     * Both lists are kept by reference, so later changes made through the caller's lists are
     * visible here.
     */
    public GetMobileHotKeywordRsp(ArrayList<String> vHotKeywords, ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vHotKeywords = vHotKeywords;
        this.vSSArticleInfo = vSSArticleInfo;
    }

    public String className() {

        return "HUYA.GetMobileHotKeywordRsp";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetMobileHotKeywordRsp";
    }

    public ArrayList<String> vHotKeywords = null;

    public ArrayList<SSArticleInfo> vSSArticleInfo = null;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetMobileHotKeywordRsp t = (GetMobileHotKeywordRsp) o;
        return (JceUtil.equals(vHotKeywords, t.vHotKeywords)) && (JceUtil.equals(vSSArticleInfo, t.vSSArticleInfo));
    }

    @Override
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

    public void writeTo(JceOutputStream _os) {
        if (null != vHotKeywords) {
            _os.write(vHotKeywords, 0);
        }
        if (null != vSSArticleInfo) {
            _os.write(vSSArticleInfo, 1);
        }

    }

    /**
     * Sample for tag 0: one empty string marks the items as strings.
     */
    static ArrayList<String> cache_vHotKeywords;

    /**
     * Sample for tag 1: one default SSArticleInfo marks the items as that struct type.
     */
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;

    public void readFrom(JceInputStream _is) {
        // Each sample is built separately, on first need. If decoding tag 0 throws, the tag 1
        // sample is still null and gets created on the next call.
        if (null == cache_vHotKeywords) {
            cache_vHotKeywords = new ArrayList<String>();
            String e = "";
            cache_vHotKeywords.add(e);
        }
        vHotKeywords = (ArrayList<String>) _is.read(cache_vHotKeywords, 0, false);
        if (null == cache_vSSArticleInfo) {
            cache_vSSArticleInfo = new ArrayList<SSArticleInfo>();
            SSArticleInfo e = new SSArticleInfo();
            cache_vSSArticleInfo.add(e);
        }
        // The required flag is false for tag 1 as well, so a reply that has only the keyword list
        // is accepted.
        vSSArticleInfo = (ArrayList<SSArticleInfo>) _is.read(cache_vSSArticleInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vHotKeywords, "vHotKeywords");
        _ds.display(vSSArticleInfo, "vSSArticleInfo");
    }

}
