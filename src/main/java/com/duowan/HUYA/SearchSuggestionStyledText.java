/*
 * Holds one styled piece of a search suggestion, an sText and an sColor string, encoded as JCE
 * tags 0 and 1. writeTo and readFrom must keep these tags in step. Android parceling reuses the
 * same bytes: writeToParcel stores the encoded form, and CREATOR decodes it into a new instance.
 * SearchSuggestion reads lists of this type through a one-element template list.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * style a specified suggestion
 */
public class SearchSuggestionStyledText extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.SearchSuggestionStyledText";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchSuggestionStyledText";
    }

    /**
     * need styled text
     */
    public String sText = "";

    public String sColor = "";

    /**
     * Passes the initializers back through the setters, so both strings start empty.
     */
    public SearchSuggestionStyledText() {
        setSText(this.sText);
        setSColor(this.sColor);
    }

    public SearchSuggestionStyledText(String sText, String sColor) {
        setSText(sText);
        setSColor(sColor);
    }

    /**
     * need styled text
     */
    public String getSText() {
        return sText;
    }

    /**
     * need styled text
     */
    public void setSText(String sText) {
        this.sText = sText;
    }

    public String getSColor() {
        return sColor;
    }

    public void setSColor(String sColor) {
        this.sColor = sColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SearchSuggestionStyledText t = (SearchSuggestionStyledText) o;
        // Equal only for the exact same class when both sText and sColor match through
        // JceUtil.equals.
        return (JceUtil.equals(this.sText, t.sText))
                && (JceUtil.equals(this.sColor, t.sColor));
    }

    @Override
    public int hashCode() {

        // Hashes sText and sColor in the order equals checks them, then folds the two values with
        // Arrays.hashCode.
        int[] ha = {
                JceUtil.hashCode(this.sText),
                JceUtil.hashCode(this.sColor)};

        return Arrays.hashCode(ha);
    }

    @Override
    public Object clone() {


        Object o = null;

        try {

            // The class implements Cloneable, so the superclass clone is expected to succeed; the
            // catch returns null only if it throws.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // Each string is written only when non-null, so an instance with sColor set to null
        // produces tag 0 alone.
        if (null != this.sText) {
            _os.write(this.sText, 0);
        }

        if (null != this.sColor) {
            _os.write(this.sColor, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Reads tags 0 and 1, both optional by false, matching the numbers that writeTo uses.
        setSText(_is.readString(0, false));
        setSColor(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends sText and then sColor with their names at indentation level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sText, "sText");
        _ds.display(sColor, "sColor");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The encoded struct goes into the parcel as one byte array, which createFromParcel reads
        // back with createByteArray.
        JceOutputStream _out = new JceOutputStream();
        writeTo(_out);
        dest.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<SearchSuggestionStyledText> CREATOR = new Parcelable.Creator<SearchSuggestionStyledText>() {

        @Override
        public SearchSuggestionStyledText createFromParcel(Parcel source) {
            // Wraps the parcel's bytes in a new JceInputStream and decodes them into a fresh
            // default instance through readFrom.
            byte[] objByte = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(objByte);
            SearchSuggestionStyledText pSearchSuggestionStyledText = new SearchSuggestionStyledText();
            pSearchSuggestionStyledText.readFrom(_is);
            return pSearchSuggestionStyledText;
        }

        @Override
        public SearchSuggestionStyledText[] newArray(int size) {
            return new SearchSuggestionStyledText[size];
        }
    };
}
