/*
 * Describes a paged video-list query made of seven fields at JCE tags 0 through 6, in this order:
 * a UserId, page size, page number, list type, category string, a long uid and a keyword. writeTo,
 * readFrom and display all walk the fields in the same tag order. display prints each field under
 * its prefixed name, such as iNumberPerPage or sKeyWord. The strings start empty and the numbers
 * start at 0, so only the UserId begins as null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetRecommendedVideoListReq extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetRecommendedVideoListReq";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetRecommendedVideoListReq";
    }

    public GetRecommendedVideoListReq() {

        // All seven setters receive the fields' own initial values, which leaves userId null, the
        // numbers at 0 and the strings empty.
        setUserId(userId);

        setNumberPerPage(numberPerPage);

        setPageNumber(pageNumber);

        setVideoListType(videoListType);

        setCategory(category);

        setUid(uid);

        setKeyWord(keyWord);

    }

    /**
     * The argument order matches the tag order 0 to 6 used by writeTo and readFrom.
     */
    public GetRecommendedVideoListReq(UserId tId, int iNumberPerPage, int iPageNumber, int iVideoListType, String sCategory, long lUid, String sKeyWord) {

        setUserId(tId);

        setNumberPerPage(iNumberPerPage);

        setPageNumber(iPageNumber);

        setVideoListType(iVideoListType);

        setCategory(sCategory);

        setUid(lUid);

        setKeyWord(sKeyWord);

    }

    final public UserId getUserId() {
        return userId;
    }

    final public void setUserId(UserId tId) {
        this.userId = tId;
    }

    public UserId userId = null;

    final public int getNumberPerPage() {
        return numberPerPage;
    }

    final public void setNumberPerPage(int iNumberPerPage) {
        this.numberPerPage = iNumberPerPage;
    }

    public int numberPerPage = 0;

    final public int getPageNumber() {
        return pageNumber;
    }

    final public void setPageNumber(int iPageNumber) {
        this.pageNumber = iPageNumber;
    }

    public int pageNumber = 0;

    final public int getVideoListType() {
        return videoListType;
    }

    final public void setVideoListType(int iVideoListType) {
        this.videoListType = iVideoListType;
    }

    public int videoListType = 0;

    final public String getCategory() {
        return category;
    }

    final public void setCategory(String sCategory) {
        this.category = sCategory;
    }

    public String category = "";

    final public long getUid() {
        return uid;
    }

    final public void setUid(long lUid) {
        this.uid = lUid;
    }

    public long uid = 0L;

    final public String getKeyWord() {
        return keyWord;
    }

    final public void setKeyWord(String sKeyWord) {
        this.keyWord = sKeyWord;
    }

    public String keyWord = "";

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetRecommendedVideoListReq t = (GetRecommendedVideoListReq) o;
        // All seven fields must match; the && chain stops at the first field that differs.
        return (JceUtil.equals(this.userId, t.userId))
                && (JceUtil.equals(this.numberPerPage, t.numberPerPage))
                && (JceUtil.equals(this.pageNumber, t.pageNumber))
                && (JceUtil.equals(this.videoListType, t.videoListType))
                && (JceUtil.equals(this.category, t.category))
                && (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.keyWord, t.keyWord));
    }

    @Override
    final public int hashCode() {
        try {
            // Prints a stack trace and returns 0 on each call, so hashing ignores all seven
            // fields.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Only a shallow copy is made, so the clone shares the UserId object with this
            // instance; the String fields are immutable, so sharing them has no visible effect.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // userId, category and keyWord are written only when non-null. The three ints and the long
        // are written every time, so a null string drops its tag while a 0 value is still sent.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }

        _os.write(this.numberPerPage, 1);

        _os.write(this.pageNumber, 2);

        _os.write(this.videoListType, 3);

        if (null != this.category) {
            _os.write(this.category, 4);
        }

        _os.write(this.uid, 5);

        if (null != this.keyWord) {
            _os.write(this.keyWord, 6);
        }

    }

    static UserId defaultUserId;

    @Override
    final public void readFrom(JceInputStream _is) {

        // The empty UserId template is created on the first read and shared afterwards.
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        setUserId((UserId) _is.read(defaultUserId, 0, false));

        // Each numeric read passes the field's current value as its default; on a fresh instance
        // that default is 0 for tags 1, 2, 3 and 5.
        setNumberPerPage(_is.read(numberPerPage, 1, false));

        setPageNumber(_is.read(pageNumber, 2, false));

        setVideoListType(_is.read(videoListType, 3, false));

        // Strings are read with readString, which takes a tag and the required flag but no default
        // value, unlike the numeric reads.
        setCategory(_is.readString(4, false));

        setUid(_is.read(uid, 5, false));

        setKeyWord(_is.readString(6, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The labels keep the prefixed field names (tId, iNumberPerPage, sCategory and so on), so
        // the text output differs from the Java field names.
        _ds.display(this.userId, "tId");
        _ds.display(this.numberPerPage, "iNumberPerPage");
        _ds.display(this.pageNumber, "iPageNumber");
        _ds.display(this.videoListType, "iVideoListType");
        _ds.display(this.category, "sCategory");
        _ds.display(this.uid, "lUid");
        _ds.display(this.keyWord, "sKeyWord");
    }

}
