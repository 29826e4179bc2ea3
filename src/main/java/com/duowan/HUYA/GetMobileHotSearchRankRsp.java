/*
 * Carries a list of SearchRankWordInfo entries as a single Jce field under tag 0. writeTo omits
 * the field when the list is null. readFrom decodes it with a shared one-element template list
 * that is built on the first read. equals compares only that list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobileHotSearchRankRsp extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.GetMobileHotSearchRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotSearchRankRsp";
    }

    /**
     * The one default SearchRankWordInfo in this list tells JceInputStream how to decode each
     * element; the list is shared and holds no reply data.
     */
    static ArrayList<SearchRankWordInfo> cache_vWords;
    public ArrayList<SearchRankWordInfo> vWords = null;

    public GetMobileHotSearchRankRsp() {
        setVWords(this.vWords);
    }

    public GetMobileHotSearchRankRsp(ArrayList<SearchRankWordInfo> vWords) {
        setVWords(vWords);
    }

    public ArrayList<SearchRankWordInfo> getVWords() {
        return this.vWords;
    }

    public void setVWords(ArrayList<SearchRankWordInfo> vWords) {
        this.vWords = vWords;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The class check above guarantees the cast succeeds, and the match then rests only on
        // vWords.
        return JceUtil.equals(this.vWords, ((GetMobileHotSearchRankRsp) o).vWords);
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

    public void writeTo(JceOutputStream _os) {
        if (this.vWords != null) {
            _os.write(this.vWords, 0);
        }
    }

    /**
     * The tag is read as optional, so a message without tag 0 still decodes without error.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vWords == null) {
            cache_vWords = new ArrayList<>();
            cache_vWords.add(new SearchRankWordInfo());
        }
        setVWords((ArrayList) _is.read(cache_vWords, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vWords, "vWords");
    }
}
