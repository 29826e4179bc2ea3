/*
 * Holds a reply that carries a list of keyword strings and a list of SSArticleInfo entries, and
 * converts it to and from the Jce tagged binary format. writeTo emits the keyword list under tag 0
 * and the article list under tag 1. readFrom reads them back under the same tags, so the two
 * methods must change together. Static template lists are built once on the first read and shared
 * by all instances, and they tell the input stream what element type each list holds.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobileHotKeywordRsp extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.GetMobileHotKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotKeywordRsp";
    }

    /**
     * Template for decoding tag 0: its single empty string marks the elements as strings, and it
     * never holds reply data.
     */
    static ArrayList<String> cache_vHotKeywords;
    public ArrayList<String> vHotKeywords = null;
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;
    public ArrayList<SSArticleInfo> vSSArticleInfo = null;

    /**
     * Re-assigns the null defaults through the setters, so a new reply has both lists unset until
     * readFrom or a setter fills them.
     */
    public GetMobileHotKeywordRsp() {
        setVHotKeywords(this.vHotKeywords);
        setVSSArticleInfo(this.vSSArticleInfo);
    }

    public GetMobileHotKeywordRsp(ArrayList<String> vHotKeywords, ArrayList<SSArticleInfo> vSSArticleInfo) {
        setVHotKeywords(vHotKeywords);
        setVSSArticleInfo(vSSArticleInfo);
    }

    public ArrayList<String> getVHotKeywords() {
        return this.vHotKeywords;
    }

    public void setVHotKeywords(ArrayList<String> vHotKeywords) {
        this.vHotKeywords = vHotKeywords;
    }

    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return this.vSSArticleInfo;
    }

    public void setVSSArticleInfo(ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vSSArticleInfo = vSSArticleInfo;
    }

    /**
     * Two replies match only when both are of exactly this class and JceUtil finds both lists
     * equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotKeywordRsp t = (GetMobileHotKeywordRsp) o;
        if (JceUtil.equals(this.vHotKeywords, t.vHotKeywords) && JceUtil.equals(this.vSSArticleInfo, t.vSSArticleInfo)) {
            return true;
        }
        return false;
    }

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
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A null list writes nothing for its tag, so a reader sees that field as absent, which differs
     * from an empty list.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vHotKeywords != null) {
            _os.write(this.vHotKeywords, 0);
        }
        if (this.vSSArticleInfo != null) {
            _os.write(this.vSSArticleInfo, 1);
        }
    }

    /**
     * Both fields are read as optional, so a message that lacks either tag still decodes.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vHotKeywords == null) {
            cache_vHotKeywords = new ArrayList<>();
            cache_vHotKeywords.add("");
        }
        setVHotKeywords((ArrayList) _is.read(cache_vHotKeywords, 0, false));
        if (cache_vSSArticleInfo == null) {
            cache_vSSArticleInfo = new ArrayList<>();
            cache_vSSArticleInfo.add(new SSArticleInfo());
        }
        setVSSArticleInfo((ArrayList) _is.read(cache_vSSArticleInfo, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vHotKeywords, "vHotKeywords");
        _ds.display(this.vSSArticleInfo, "vSSArticleInfo");
    }
}
