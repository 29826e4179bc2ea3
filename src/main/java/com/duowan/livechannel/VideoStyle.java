package com.duowan.livechannel;

/**
 * Reduces a raw style flag value to its three known bits (360, 3D, 3D top-bottom) and keeps a text
 * label of them. Equality and hashing use only the kept bits.
 */
public class VideoStyle {

    private long mStyle = 0;
    private String mDoc = "";

    public VideoStyle(long style) {
        // convert also fills mDoc, so toString reflects the style from construction on.
        mStyle = convert(style);
    }

    public long value() {
        return mStyle;
    }

    public boolean is360() {
        return (mStyle & 1) > 0;
    }

    public boolean is3D() {
        return (mStyle & 2) > 0;
    }

    public boolean is3DTOPBOTTOM() {
        return (mStyle & 4) > 0;
    }

    // Keeps only the known style bits and builds a readable description of them
    private int convert(long in) {
        int result = 0;
        mDoc = "";
        if ((in & 1) > 0) {
            result |= 1;
            mDoc += " 360";
        }

        if ((in & 2) > 0) {
            result |= 2;
            mDoc += " 3d";
        }

        if ((in & 4) > 0) {
            result |= 4;
            mDoc += " 3d_top_bottom";
        }

        // For input 7 the result is 7 and the label is "360 3d 3d_top_bottom". For input 9, bit 8
        // is dropped, giving 1 and "360". For 0, the result is 0 with an empty label.
        mDoc = mDoc.trim();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof VideoStyle) {
            long otherValue = ((VideoStyle) o).value();
            return otherValue == value();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (int) (mStyle ^ (mStyle >>> 32));
    }

    public String toString() {
        return mDoc;
    }
}
