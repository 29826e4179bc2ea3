/*
 * Holds one video rendition's size, width, height, definition label, URL and M3U8 string as text,
 * and moves it through JCE streams. writeTo and readFrom use the same tags, 0 to 5 in field order,
 * so what one writes the other rebuilds; display renders the same fields as debug text.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VideoDefinition extends JceStruct implements Cloneable {

	/**
	 * Fields default to empty strings, but the constructor may set them to null, which writeTo
	 * then leaves out.
	 */
	public String sSize = "";
    public String sWidth = "";
    public String sHeight = "";
    public String sDefinition = "";
    public String sUrl = "";
    public String sM3u8 = "";

    public String className() {
        return "HUYA.VideoDefinition";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.VideoDefinition";
    }

    public VideoDefinition() {
    }

    public VideoDefinition(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8) {
        this.sSize = sSize;
        this.sWidth = sWidth;
        this.sHeight = sHeight;
        this.sDefinition = sDefinition;
        this.sUrl = sUrl;
        this.sM3u8 = sM3u8;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match; since the class is final, this agrees with instanceof.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoDefinition t = (VideoDefinition) o;
        return (JceUtil.equals(sSize, t.sSize)
                && JceUtil.equals(sWidth, t.sWidth)
                && JceUtil.equals(sHeight, t.sHeight)
                && JceUtil.equals(sDefinition, t.sDefinition)
                && JceUtil.equals(sUrl, t.sUrl)
                && JceUtil.equals(sM3u8, t.sM3u8));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance and prints a stack trace on each call; equal objects still
        // get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copies field references; the strings are immutable, so the copy and the original
            // share them safely.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is written under its own tag only when non-null, so a null field leaves no
        // tag in the stream; tags must match readFrom.
        if (this.sSize != null) {
            _os.write(this.sSize, 0);
        }
        if (this.sWidth != null) {
            _os.write(this.sWidth, 1);
        }
        if (this.sHeight != null) {
            _os.write(this.sHeight, 2);
        }
        if (this.sDefinition != null) {
            _os.write(this.sDefinition, 3);
        }
        if (this.sUrl != null) {
            _os.write(this.sUrl, 4);
        }
        if (this.sM3u8 != null) {
            _os.write(this.sM3u8, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The false flag makes each tag optional, so input missing a tag is not rejected for it.
        this.sSize = _is.readString(0, false);
        this.sWidth = _is.readString(1, false);
        this.sHeight = _is.readString(2, false);
        this.sDefinition = _is.readString(3, false);
        this.sUrl = _is.readString(4, false);
        this.sM3u8 = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSize, "sSize");
        _ds.display(sWidth, "sWidth");
        _ds.display(sHeight, "sHeight");
        _ds.display(sDefinition, "sDefinition");
        _ds.display(sUrl, "sUrl");
        _ds.display(sM3u8, "sM3u8");
    }

}
