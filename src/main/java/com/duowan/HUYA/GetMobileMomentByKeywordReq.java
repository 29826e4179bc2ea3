/*
 * Builds a request for moments that match a keyword, with a user, a page number and the keyword
 * under Jce tags 0, 1 and 2. Besides the writeTo/readFrom pair, it implements Android Parcelable
 * by nesting the Jce encoding. writeToParcel serialises the struct into a byte array and writes
 * that array, and CREATOR reads the array back, wraps it in a JceInputStream and calls readFrom.
 * Both paths go through writeTo and readFrom, so a change to the tags or the field order there
 * also changes the parcel format. hashCode is derived from the same three fields that equals
 * compares.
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

public class GetMobileMomentByKeywordReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a request from a parcel written by writeToParcel: the whole byte array is read
     * first and wrapped, and only then does readFrom run.
     */
    public static final Parcelable.Creator<GetMobileMomentByKeywordReq> CREATOR = new Parcelable.Creator<GetMobileMomentByKeywordReq>() {
        public GetMobileMomentByKeywordReq createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetMobileMomentByKeywordReq pGetMobileMomentByKeywordReq = new GetMobileMomentByKeywordReq();
            pGetMobileMomentByKeywordReq.readFrom(jceInputStream);
            return pGetMobileMomentByKeywordReq;
        }

        // Required by Parcelable for typed arrays; the slots start out null.
        public GetMobileMomentByKeywordReq[] newArray(int size) {
            return new GetMobileMomentByKeywordReq[size];
        }
    };
    /**
     * Shared UserId template for decoding tag 0, created lazily by the first readFrom.
     */
    static UserId cache_tId;
    public int iPageNumber = 0;
    public String sKeyword = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.GetMobileMomentByKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileMomentByKeywordReq";
    }

    /**
     * The setters re-store the defaults, so a new request has no user, page 0 and an empty
     * keyword.
     */
    public GetMobileMomentByKeywordReq() {
        setTId(this.tId);
        setIPageNumber(this.iPageNumber);
        setSKeyword(this.sKeyword);
    }

    public GetMobileMomentByKeywordReq(UserId tId, int iPageNumber, String sKeyword) {
        setTId(tId);
        setIPageNumber(iPageNumber);
        setSKeyword(sKeyword);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageNumber() {
        return this.iPageNumber;
    }

    public void setIPageNumber(int iPageNumber) {
        this.iPageNumber = iPageNumber;
    }

    public String getSKeyword() {
        return this.sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileMomentByKeywordReq t = (GetMobileMomentByKeywordReq) o;
        // The class is not final, yet the getClass check means a subclass instance never equals an
        // instance of this class.
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iPageNumber, t.iPageNumber) && JceUtil.equals(this.sKeyword, t.sKeyword)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the three field hashes in tag order, so two requests that are equal under
        // equals also get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPageNumber), JceUtil.hashCode(this.sKeyword)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Example: with tId null, iPageNumber 2 and sKeyword "abc", only tags 1 and 2 are emitted, and
     * tag 0 is skipped because the user is null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPageNumber, 1);
        if (this.sKeyword != null) {
            _os.write(this.sKeyword, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIPageNumber(_is.read(this.iPageNumber, 1, false));
        // The keyword is read as optional, so a message without tag 2 does not fail the read.
        setSKeyword(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPageNumber, "iPageNumber");
        _ds.display(this.sKeyword, "sKeyword");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are not used; the whole struct travels as one byte array that createFromParcel expects
     * to read back in one piece.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
