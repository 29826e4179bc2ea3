package com.duowan.ark.util;

/** A major.minor.build version. */
public class Ver {
    public int mMajor;
    public int mMinor;
    public int mBuild;

    public boolean bigThan(Ver v) {
        return compare(v) > 0;
    }

    private int compare(Ver v) {
        if (mMajor != v.mMajor) {
            return mMajor - v.mMajor;
        }
        return mMinor != v.mMinor ? mMinor - v.mMinor : mBuild - v.mBuild;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ver && compare((Ver) o) == 0;
    }

    @Override
    public int hashCode() {
        return (mMajor * 31 + mMinor) * 31 + mBuild;
    }

    @Override
    public String toString() {
        return mMajor + "." + mMinor + "." + mBuild;
    }
}
