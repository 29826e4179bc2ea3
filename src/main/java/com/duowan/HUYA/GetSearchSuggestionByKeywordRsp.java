/*
 * Holds the answer to a keyword search: a sMessage string and a list of SearchSuggestion entries.
 * It is encoded in JCE with the message at tag 0 and the list at tag 1. readFrom decodes in that
 * tag order. On its first run it creates a static one-element prototype list, so the stream knows
 * to build SearchSuggestion elements. An Android Parcel carries the same JCE bytes as one byte
 * array, produced by writeToParcel and decoded by CREATOR. equals and hashCode compare both
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 给定关键字查询相关结果
 */

public class GetSearchSuggestionByKeywordRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Empty by default, so it is written even when unset. Setting it to null removes tag 0 from
     * the encoding.
     */
    public String sMessage = "";
    /**
     * Null until set. A null list is left out of the encoding entirely, but an empty one is
     * written.
     */
    public ArrayList<SearchSuggestion> vSuggestion = null;

    public String className() {
        return "HUYA.GetSearchSuggestionByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetSearchSuggestionByKeywordRsp";
    }

    public GetSearchSuggestionByKeywordRsp() {
        this.setSMessage(this.sMessage);
        this.setVSuggestion(this.vSuggestion);
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public GetSearchSuggestionByKeywordRsp(String sMessage, ArrayList<SearchSuggestion> vSuggestion) {
        this.setSMessage(sMessage);
        this.setVSuggestion(vSuggestion);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<SearchSuggestion> getVSuggestion() {
        return vSuggestion;
    }

    public void setVSuggestion(ArrayList<SearchSuggestion> vSuggestion) {
        this.vSuggestion = vSuggestion;
    }

    /**
     * Only objects of exactly this class whose sMessage and vSuggestion are equal, as judged by
     * JceUtil, count as equal.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetSearchSuggestionByKeywordRsp t = (GetSearchSuggestionByKeywordRsp) o;
        return (
                    JceUtil.equals(this.sMessage, t.sMessage) &&
                    JceUtil.equals(this.vSuggestion, t.vSuggestion) &&
                    true);
    }

    /**
     * Combines the same fields as equals, in the same order, through Arrays.hashCode.
     */
    public int hashCode() {
        int[] hc = { JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vSuggestion), };
        return Arrays.hashCode(hc);
    }

    /**
     * super.clone() is the only step, so the suggestion list is not duplicated here.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    /**
     * Tags must line up with readFrom: the message at 0 and the suggestions at 1, each skipped
     * when null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vSuggestion) {
            _os.write(this.vSuggestion, 1);
        }
    }

    /**
     * A lazily built prototype shared by all instances. Its single default SearchSuggestion names
     * the element type for tag 1.
     */
    static ArrayList<SearchSuggestion> cache_vSuggestion;

    public void readFrom(JceInputStream _is) {
        // Read with required set to false, so a missing tag 0 raises no error.
        this.setSMessage(_is.readString(0, false));
        if (null == cache_vSuggestion) {
            cache_vSuggestion = new ArrayList<SearchSuggestion>();
            SearchSuggestion item = new SearchSuggestion();
            cache_vSuggestion.add(item);
        }
        // The unchecked cast relies on the stream building elements of the prototype's type.
        this.setVSuggestion((ArrayList<SearchSuggestion>) _is.read(cache_vSuggestion, 1, false));
    }

    /**
     * Writes both fields with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vSuggestion, "vSuggestion");
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    public static final Creator<GetSearchSuggestionByKeywordRsp> CREATOR = new Parcelable.Creator<GetSearchSuggestionByKeywordRsp>() {
        @Override
        public GetSearchSuggestionByKeywordRsp createFromParcel(Parcel source) {
            // Expects the single byte array written by writeToParcel and decodes it into a new
            // response.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetSearchSuggestionByKeywordRsp pGetSearchSuggestionByKeywordRsp = new GetSearchSuggestionByKeywordRsp();
            pGetSearchSuggestionByKeywordRsp.readFrom(jceInputStream);
            return pGetSearchSuggestionByKeywordRsp;
        }

        @Override
        public GetSearchSuggestionByKeywordRsp[] newArray(int size) {
            return new GetSearchSuggestionByKeywordRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with writeTo and writes the bytes as one array, the form CREATOR reads.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
