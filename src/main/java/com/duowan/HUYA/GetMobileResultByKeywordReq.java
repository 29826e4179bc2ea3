/*
 * Holds a keyword search request from the mobile client and serializes it in the JCE tagged format
 * under tags 0 to 9. The request carries a user id, the keyword, page sizes and page counts for
 * presenters, live lists, videos and articles, and a keyword type. It also implements Android
 * Parcelable on top of that same format: writeToParcel stores the writeTo bytes as one byte array,
 * and CREATOR reads the array back, wraps it in a stream and calls readFrom on a fresh instance.
 * Because both paths share writeTo and readFrom, changing a tag changes the parcel layout too.
 * equals and hashCode use the same ten fields, so equal requests hash alike.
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
 * The class is not final, but equals checks the exact class, so a subclass instance never equals
 * an instance of this class.
 */
public class GetMobileResultByKeywordReq extends JceStruct implements Cloneable,
        Parcelable {
    /**
     * Shared UserId sample that tells the stream how to decode tag 0. It is made on the first
     * readFrom and reused by all instances afterwards.
     */
    static UserId cache_tId;

    // 用户ID
    public UserId tId = null;

    // 关键字
    public String sKeyword = "";

    // 表示返回主播个数
    public int iPresenterListPageSize = 0;

    // 主播列表页数
    public int iPresenterListPages = 0;

    // 表示返回游戏正在直播列表
    public int iGameLiveListPageSize = 0;

    // 游戏直播列表页数
    public int iGameLiveListPages = 0;

    // 视频个数
    public int iRecommendedVideoSize = 0;

    // 资讯页数
    public int iArticleInfoPages = 0;

    // 资讯个数
    public int iArticleInfoSize = 0;

    // 关键字类型
    public int iKeywordType = 0;

    public String className() {
        return "HUYA.GetMobileResultByKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileResultByKeywordReq";
    }

    /**
     * Passes each field its own starting value, so a new request holds a null tId, an empty
     * keyword and zero in all eight ints.
     */
    public GetMobileResultByKeywordReq() {
        this.setTId(tId);
        this.setSKeyword(sKeyword);
        this.setIPresenterListPageSize(iPresenterListPageSize);
        this.setIPresenterListPages(iPresenterListPages);
        this.setIGameLiveListPageSize(iGameLiveListPageSize);
        this.setIGameLiveListPages(iGameLiveListPages);
        this.setIRecommendedVideoSize(iRecommendedVideoSize);
        this.setIArticleInfoPages(iArticleInfoPages);
        this.setIArticleInfoSize(iArticleInfoSize);
        this.setIKeywordType(iKeywordType);
    }

    /**
     * Arguments are kept as given. A null tId or sKeyword is stored and later left out by writeTo.
     */
    public GetMobileResultByKeywordReq(UserId tId, String sKeyword,
            int iPresenterListPageSize, int iPresenterListPages,
            int iGameLiveListPageSize, int iGameLiveListPages,
            int iRecommendedVideoSize, int iArticleInfoPages,
            int iArticleInfoSize, int iKeywordType) {
        this.setTId(tId);
        this.setSKeyword(sKeyword);
        this.setIPresenterListPageSize(iPresenterListPageSize);
        this.setIPresenterListPages(iPresenterListPages);
        this.setIGameLiveListPageSize(iGameLiveListPageSize);
        this.setIGameLiveListPages(iGameLiveListPages);
        this.setIRecommendedVideoSize(iRecommendedVideoSize);
        this.setIArticleInfoPages(iArticleInfoPages);
        this.setIArticleInfoSize(iArticleInfoSize);
        this.setIKeywordType(iKeywordType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSKeyword() {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public int getIPresenterListPageSize() {
        return iPresenterListPageSize;
    }

    public void setIPresenterListPageSize(int iPresenterListPageSize) {
        this.iPresenterListPageSize = iPresenterListPageSize;
    }

    public int getIPresenterListPages() {
        return iPresenterListPages;
    }

    public void setIPresenterListPages(int iPresenterListPages) {
        this.iPresenterListPages = iPresenterListPages;
    }

    public int getIGameLiveListPageSize() {
        return iGameLiveListPageSize;
    }

    public void setIGameLiveListPageSize(int iGameLiveListPageSize) {
        this.iGameLiveListPageSize = iGameLiveListPageSize;
    }

    public int getIGameLiveListPages() {
        return iGameLiveListPages;
    }

    public void setIGameLiveListPages(int iGameLiveListPages) {
        this.iGameLiveListPages = iGameLiveListPages;
    }

    public int getIRecommendedVideoSize() {
        return iRecommendedVideoSize;
    }

    public void setIRecommendedVideoSize(int iRecommendedVideoSize) {
        this.iRecommendedVideoSize = iRecommendedVideoSize;
    }

    public int getIArticleInfoPages() {
        return iArticleInfoPages;
    }

    public void setIArticleInfoPages(int iArticleInfoPages) {
        this.iArticleInfoPages = iArticleInfoPages;
    }

    public int getIArticleInfoSize() {
        return iArticleInfoSize;
    }

    public void setIArticleInfoSize(int iArticleInfoSize) {
        this.iArticleInfoSize = iArticleInfoSize;
    }

    public int getIKeywordType() {
        return iKeywordType;
    }

    public void setIKeywordType(int iKeywordType) {
        this.iKeywordType = iKeywordType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetMobileResultByKeywordReq t = (GetMobileResultByKeywordReq) o;

        // All ten fields must match, checked in tag order, and the && chain stops at the first
        // mismatch.
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sKeyword, t.sKeyword))
                && (JceUtil.equals(iPresenterListPageSize,
                        t.iPresenterListPageSize))
                && (JceUtil.equals(iPresenterListPages, t.iPresenterListPages))
                && (JceUtil.equals(iGameLiveListPageSize,
                        t.iGameLiveListPageSize))
                && (JceUtil.equals(iGameLiveListPages, t.iGameLiveListPages))
                && (JceUtil
                        .equals(iRecommendedVideoSize, t.iRecommendedVideoSize))
                && (JceUtil.equals(iArticleInfoPages, t.iArticleInfoPages))
                && (JceUtil.equals(iArticleInfoSize, t.iArticleInfoSize))
                && (JceUtil.equals(iKeywordType, t.iKeywordType));
    }

    @Override
    public int hashCode() {
        
        // One hash per field is collected in tag order, and Arrays.hashCode folds them as result =
        // 31 * result + h, starting from 1. For example, two hashes 2 and 5 give (31 + 2) * 31 + 5
        // = 1028. Using the same ten fields as equals keeps equal requests at equal hashes.
        int _hc[] = { JceUtil.hashCode(tId),
                JceUtil.hashCode(sKeyword), 
                JceUtil.hashCode(iPresenterListPageSize),
                JceUtil.hashCode(iPresenterListPages),
                JceUtil.hashCode(iGameLiveListPageSize),
                JceUtil.hashCode(iGameLiveListPages),
                JceUtil.hashCode(iRecommendedVideoSize),
                JceUtil.hashCode(iArticleInfoPages),
                JceUtil.hashCode(iArticleInfoSize),
                JceUtil.hashCode(iKeywordType) };
        return Arrays.hashCode(_hc);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy through Object.clone, so the clone shares the original's
            // UserId and keyword objects. Cloneable is implemented, so the catch is not expected
            // to run.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the two object fields are checked for null. The eight int fields are written every
        // time, zero included.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sKeyword) {
            _os.write(this.sKeyword, 1);
        }
        _os.write(this.iPresenterListPageSize, 2);
        _os.write(this.iPresenterListPages, 3);
        _os.write(this.iGameLiveListPageSize, 4);
        _os.write(this.iGameLiveListPages, 5);
        _os.write(this.iRecommendedVideoSize, 6);
        _os.write(this.iArticleInfoPages, 7);
        _os.write(this.iArticleInfoSize, 8);
        _os.write(this.iKeywordType, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The sample is created once and kept in the static field for later reads by every
        // instance.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Each read passes false as the required flag, so the tag is optional. Tag numbers must
        // mirror writeTo exactly, or both parcel and network data would land in the wrong fields.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setSKeyword(_is.readString(1, false));

        // The current field value is passed in together with tag 2. On a fresh instance made by
        // CREATOR that value is 0.
        this.setIPresenterListPageSize(_is.read(this.iPresenterListPageSize, 2, false));

        this.setIPresenterListPages(_is.read(this.iPresenterListPages, 3, false));

        this.setIGameLiveListPageSize(_is.read(this.iGameLiveListPageSize, 4, false));

        this.setIGameLiveListPages(_is.read(this.iGameLiveListPages, 5, false));

        this.setIRecommendedVideoSize(_is.read(this.iRecommendedVideoSize, 6, false));

        this.setIArticleInfoPages(_is.read(this.iArticleInfoPages, 7, false));

        this.setIArticleInfoSize(_is.read(this.iArticleInfoSize, 8, false));

        // Tag 9 is the last one written and the last one read.
        this.setIKeywordType(_is.read(this.iKeywordType, 9, false));

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sKeyword, "sKeyword");
        _ds.display(iPresenterListPageSize, "iPresenterListPageSize");
        _ds.display(iPresenterListPages, "iPresenterListPages");
        _ds.display(iGameLiveListPageSize, "iGameLiveListPageSize");
        _ds.display(iGameLiveListPages, "iGameLiveListPages");
        _ds.display(iRecommendedVideoSize, "iRecommendedVideoSize");
        _ds.display(iArticleInfoPages, "iArticleInfoPages");
        _ds.display(iArticleInfoSize, "iArticleInfoSize");
        _ds.display(iKeywordType, "iKeywordType");

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object is serialized with the JCE writer first, so the parcel holds a single byte
        // array instead of one parcel write per field.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetMobileResultByKeywordReq> CREATOR = new Creator<GetMobileResultByKeywordReq>() {

        public GetMobileResultByKeywordReq createFromParcel(Parcel source) {
            // Reads back the array that writeToParcel wrote. This single read must pair with that
            // single writeByteArray call.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // A fresh instance is filled by readFrom, the same decoder used for data from the
            // stream format, so parcel and wire decoding stay identical.
            GetMobileResultByKeywordReq pGetMobileResultByKeywordReq = new GetMobileResultByKeywordReq();
            pGetMobileResultByKeywordReq.readFrom(jceInputStream);
            return pGetMobileResultByKeywordReq;
        }

        // Required by Parcelable for typed arrays. The new array's slots start as null.
        public GetMobileResultByKeywordReq[] newArray(int size) {
            return new GetMobileResultByKeywordReq[size];
        }
    };
}
