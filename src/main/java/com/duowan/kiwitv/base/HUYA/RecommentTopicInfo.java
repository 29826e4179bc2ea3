/*
 * Holds a topic entry with a title, an image string, an action URL and an integer id, encoded as a
 * JCE struct. writeTo puts the three strings under tags 0 to 2 and iTopicId under tag 3, and
 * readFrom reads them back by the same tags; the two must stay in step or values land in the wrong
 * field on the other side. display and equals cover all four fields. No static template is kept,
 * since every field is a String or an int.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RecommentTopicInfo extends JceStruct implements
        Cloneable {
    /**
     * The strings default to empty rather than null, so a default-constructed instance writes all
     * four tags; only a null passed to the constructor or assigned later makes writeTo drop a tag.
     */
    public String sTitle = "";
    public String sImage = "";
    public String sActionUrl = "";
    public int iTopicId = 0;

    public RecommentTopicInfo() {
    }

    public RecommentTopicInfo(final String sTitle, final String sImage,
                              final String sActionUrl, final int iTopicId) {
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sActionUrl = sActionUrl;
        this.iTopicId = iTopicId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
            assert false; // will not happen
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sTitle, "sTitle");
        jd.display(this.sImage, "sImage");
        jd.display(this.sActionUrl, "sActionUrl");
        jd.display(this.iTopicId, "iTopicId");
    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = true;
        if (this == o) {
            ret = true;
        } else if (o == null || (this.getClass() != o.getClass())) {
            ret = false;
        } else {
            final RecommentTopicInfo t = (RecommentTopicInfo) o;
            // All four fields must match; the chain stops at the first difference, so differing
            // titles return false without comparing the other three fields.
            ret = JceUtil.equals(this.sTitle, t.sTitle)
                    && JceUtil.equals(this.sImage, t.sImage)
                    && JceUtil.equals(this.sActionUrl, t.sActionUrl)
                    && JceUtil.equals(this.iTopicId, t.iTopicId);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public void readFrom(final JceInputStream jis) {
        // Every tag is optional; readString gets no fallback value, unlike the int read below,
        // which is handed the current iTopicId.
        this.sTitle = jis.readString(0, false);
        this.sImage = jis.readString(1, false);
        this.sActionUrl = jis.readString(2, false);
        this.iTopicId = jis.read(this.iTopicId, 3, false);
    }

    @Override
    public void writeTo(final JceOutputStream jos) {
        // Null strings are skipped, leaving their tag absent; iTopicId is a primitive and is
        // always written under tag 3.
        if (null != this.sTitle) {
            jos.write(this.sTitle, 0);
        }
        if (null != this.sImage) {
            jos.write(this.sImage, 1);
        }
        if (null != this.sActionUrl) {
            jos.write(this.sActionUrl, 2);
        }
        jos.write(this.iTopicId, 3);
    }

    public String className() {
        return "HUYA.RecommentTopicInfo";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.RecommentTopicInfo";
    }
}
