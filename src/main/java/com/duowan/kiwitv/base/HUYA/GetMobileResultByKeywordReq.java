/*
 * Carries a keyword search request with a UserId, the keyword and seven integers. It converts the
 * request to and from the Jce tagged binary format. writeTo writes tags 0 to 8 and readFrom reads
 * them in the same sequence, so tag numbers fix the layout independently of the declaration order.
 * A null tId or keyword is omitted on write and decodes back to null. A missing int tag leaves
 * that field at its current value.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileResultByKeywordReq extends JceStruct
        implements Cloneable {
    /**
     * Prototype UserId telling the input stream how to decode tag 0; it is created on the first
     * readFrom and shared by all instances.
     */
    static UserId cache_tId;
    public int iArticleInfoPages = 0;
    public int iArticleInfoSize = 0;
    public int iGameLiveListPageSize = 0;
    public int iGameLiveListPages = 0;
    public int iPresenterListPageSize = 0;
    public int iPresenterListPages = 0;
    public int iRecommendedVideoSize = 0;
    public String sKeyword = "";
    public UserId tId = null;

    public GetMobileResultByKeywordReq() {
    }

    /**
     * Arguments follow tags 0 to 8. For presenters and game live lists the page size comes before
     * the page count, but for articles iArticleInfoPages (tag 7) precedes iArticleInfoSize (tag
     * 8).
     */
    public GetMobileResultByKeywordReq(UserId tId, String sKeyword, int iPresenterListPageSize, int iPresenterListPages, int iGameLiveListPageSize, int iGameLiveListPages, int iRecommendedVideoSize, int iArticleInfoPages, int iArticleInfoSize) {
        this.tId = tId;
        this.sKeyword = sKeyword;
        this.iPresenterListPageSize = iPresenterListPageSize;
        this.iPresenterListPages = iPresenterListPages;
        this.iGameLiveListPageSize = iGameLiveListPageSize;
        this.iGameLiveListPages = iGameLiveListPages;
        this.iRecommendedVideoSize = iRecommendedVideoSize;
        this.iArticleInfoPages = iArticleInfoPages;
        this.iArticleInfoSize = iArticleInfoSize;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        GetMobileResultByKeywordReq other = (GetMobileResultByKeywordReq) obj;
        boolean result;
        // Two requests are equal only when all nine fields match through JceUtil.equals.
        if ((JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.sKeyword, other.sKeyword)) && (JceUtil.equals(this.iPresenterListPageSize, other.iPresenterListPageSize)) && (JceUtil.equals(this.iPresenterListPages, other.iPresenterListPages)) && (JceUtil.equals(this.iGameLiveListPageSize, other.iGameLiveListPageSize)) && (JceUtil.equals(this.iGameLiveListPages, other.iGameLiveListPages)) && (JceUtil.equals(this.iRecommendedVideoSize, other.iRecommendedVideoSize)) && (JceUtil.equals(this.iArticleInfoPages, other.iArticleInfoPages)) && (JceUtil.equals(this.iArticleInfoSize, other.iArticleInfoSize)))
            result = true;
        else
            result = false;
        return result;
    }

    public String className() {
        return "HUYA.GetMobileResultByKeywordReq";
    }

    public Object clone() {
        try {
            // Shallow copy: the clone shares tId and sKeyword with this object.
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return null;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sKeyword, "sKeyword");
        displayer.display(this.iPresenterListPageSize, "iPresenterListPageSize");
        displayer.display(this.iPresenterListPages, "iPresenterListPages");
        displayer.display(this.iGameLiveListPageSize, "iGameLiveListPageSize");
        displayer.display(this.iGameLiveListPages, "iGameLiveListPages");
        displayer.display(this.iRecommendedVideoSize, "iRecommendedVideoSize");
        displayer.display(this.iArticleInfoPages, "iArticleInfoPages");
        displayer.display(this.iArticleInfoSize, "iArticleInfoSize");
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetMobileResultByKeywordReq";
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0; the locally thrown exception only prints a stack trace
            // each call.
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream is) {
        if (cache_tId == null)
            cache_tId = new UserId();
        // The cached prototype selects UserId as the type for tag 0; an absent tag gives null.
        this.tId = ((UserId) is.read(cache_tId, 0, false));
        // A missing tag 1 yields null rather than an empty string.
        this.sKeyword = is.readString(1, false);
        // Each int read receives the field's current value as the fallback, so on a new object a
        // missing tag 2 leaves iPresenterListPageSize at 0.
        this.iPresenterListPageSize = is.read(this.iPresenterListPageSize, 2, false);
        this.iPresenterListPages = is.read(this.iPresenterListPages, 3, false);
        this.iGameLiveListPageSize = is.read(this.iGameLiveListPageSize, 4, false);
        this.iGameLiveListPages = is.read(this.iGameLiveListPages, 5, false);
        this.iRecommendedVideoSize = is.read(this.iRecommendedVideoSize, 6, false);
        // Tag 7 holds the article page count and tag 8 the article size, the reverse of the
        // size-then-pages order at tags 2 to 5. Swapping these two lines without changing writeTo
        // would cross the two values.
        this.iArticleInfoPages = is.read(this.iArticleInfoPages, 7, false);
        this.iArticleInfoSize = is.read(this.iArticleInfoSize, 8, false);
    }

    public void writeTo(JceOutputStream os) {
        // Null object fields are left out so that their tags are absent on the wire.
        if (this.tId != null)
            os.write(this.tId, 0);
        if (this.sKeyword != null)
            os.write(this.sKeyword, 1);
        // Int fields are written unconditionally, so a 0 value still occupies its tag.
        os.write(this.iPresenterListPageSize, 2);
        os.write(this.iPresenterListPages, 3);
        os.write(this.iGameLiveListPageSize, 4);
        os.write(this.iGameLiveListPages, 5);
        os.write(this.iRecommendedVideoSize, 6);
        os.write(this.iArticleInfoPages, 7);
        os.write(this.iArticleInfoSize, 8);
    }
}
