/*
 * Holds one search suggestion: a keyword, an integer iType and a list of
 * SearchSuggestionStyledText highlight pieces. writeTo encodes these under JCE tags 0 to 2.
 * readFrom decodes them, and to read the nested list it needs a static template list holding one
 * element. The Parcelable methods reuse the same encoding: writeToParcel stores the writeTo bytes
 * as one byte array, and CREATOR builds a fresh instance and feeds those bytes to readFrom.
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

public class SearchSuggestion extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.SearchSuggestion";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchSuggestion";
    }

    /**
     * 关键字
     */
    public String sKeyword = "";

    public int iType = 0;

    /**
     * 高亮的数组
     */
    public ArrayList<SearchSuggestionStyledText> vStyledKeyword = null;

    /**
     * Keeps the defaults: empty keyword, iType 0 and a null list.
     */
    public SearchSuggestion() {
        setSKeyword(this.sKeyword);
        setIType(this.iType);
        setVStyledKeyword(this.vStyledKeyword);
    }

    public SearchSuggestion(String sKeyword, int iType, ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        setSKeyword(sKeyword);
        setIType(iType);
        setVStyledKeyword(vStyledKeyword);
    }

    /**
     * 关键字
     */
    public String getSKeyword() {
        return sKeyword;
    }

    /**
     * 关键字
     */
    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * 高亮的数组
     */
    public ArrayList<SearchSuggestionStyledText> getVStyledKeyword() {
        return vStyledKeyword;
    }

    /**
     * 高亮的数组
     */
    public void setVStyledKeyword(ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        this.vStyledKeyword = vStyledKeyword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SearchSuggestion t = (SearchSuggestion) o;
        // Equal only for the exact same class with a matching keyword, iType and list, the list
        // being compared as a whole through JceUtil.equals.
        return (JceUtil.equals(this.sKeyword, t.sKeyword))
                && (JceUtil.equals(this.iType, t.iType))
                && (JceUtil.equals(this.vStyledKeyword, t.vStyledKeyword));
    }

    @Override
    public int hashCode() {

        // Hashes the same three fields that equals compares, so equal suggestions hash alike.
        int[] ha = {
                JceUtil.hashCode(this.sKeyword),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.vStyledKeyword)};

        return Arrays.hashCode(ha);
    }

    @Override
    public Object clone() {


        Object o = null;

        try {

            // The class implements Cloneable, so the superclass clone is expected to succeed; the
            // catch returns null only if it does not.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // The keyword and the list are each written only when non-null; iType is always written
        // under tag 1.
        if (null != this.sKeyword) {
            _os.write(this.sKeyword, 0);
        }

        _os.write(this.iType, 1);

        if (null != this.vStyledKeyword) {
            _os.write(this.vStyledKeyword, 2);
        }

    }

    /**
     * Static and shared by every instance; it is built lazily on the first readFrom and then
     * passed to the stream as the template for tag 2.
     */
    static ArrayList<SearchSuggestionStyledText> cache_vStyledKeyword;

    public void readFrom(JceInputStream _is) {
        setSKeyword(_is.readString(0, false));
        setIType(_is.read(this.iType, 1, false));
        if (cache_vStyledKeyword == null) {
            // A single default element goes into the template, so the stream can see which element
            // type to build for the list.
            cache_vStyledKeyword = new ArrayList<>();
            SearchSuggestionStyledText tmp = new SearchSuggestionStyledText();
            cache_vStyledKeyword.add(tmp);

        }
        // The unchecked cast relies on the stream returning a list of the same element type as the
        // template.
        setVStyledKeyword((ArrayList<SearchSuggestionStyledText>) _is.read(cache_vStyledKeyword, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sKeyword, "sKeyword");
        _ds.display(iType, "iType");
        _ds.display(vStyledKeyword, "vStyledKeyword");
    }

    @Override
    public int describeContents() {
        // Returns 0: the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the whole struct in the parcel as one byte array; createFromParcel must read it
        // back with createByteArray in the same position.
        JceOutputStream _out = new JceOutputStream();
        writeTo(_out);
        dest.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<SearchSuggestion> CREATOR = new Parcelable.Creator<SearchSuggestion>() {

        @Override
        public SearchSuggestion createFromParcel(Parcel source) {
            // Points a new JceInputStream at the bytes written by writeToParcel and decodes them
            // into a default instance, so any tag that is missing keeps its default value.
            byte[] objByte = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(objByte);
            SearchSuggestion pSearchSuggestion = new SearchSuggestion();
            pSearchSuggestion.readFrom(_is);
            return pSearchSuggestion;
        }

        @Override
        public SearchSuggestion[] newArray(int size) {
            return new SearchSuggestion[size];
        }
    };
}
