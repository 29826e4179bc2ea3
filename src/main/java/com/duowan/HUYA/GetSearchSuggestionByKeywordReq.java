/*
 * Holds a keyword search request made of a UserId and the keyword text, and converts it to and
 * from JCE binary with tId at tag 0 and sKeyword at tag 1. Its Android Parcel form is that same
 * encoding stored as one byte array. writeToParcel writes it, and CREATOR reads it back through
 * readFrom. A static UserId, built on the first readFrom call, tells the stream which struct to
 * decode at tag 0.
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
 * 给定关键字查询相关结果
 */
public class GetSearchSuggestionByKeywordReq extends JceStruct implements Cloneable, Parcelable{
	
	public UserId tId = null;
    /**
     * Starts as an empty string rather than null, so a default request still writes tag 1. Only an
     * explicit null keyword drops the tag.
     */
    public String sKeyword = "";

	public String className() {
		return "HUYA.GetSearchSuggestionByKeywordReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetSearchSuggestionByKeywordReq";
	}

	/**
	 * Feeds the initializers back through the setters, leaving tId null and sKeyword empty.
	 */
	public GetSearchSuggestionByKeywordReq() {
		this.setTId(this.tId);
		this.setSKeyword(this.sKeyword);
	}
	public GetSearchSuggestionByKeywordReq(UserId tId, String sKeyword) {
		this.setTId(tId);
		this.setSKeyword(sKeyword);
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
	
	/**
	 * Matches only objects of the same class whose tId and sKeyword are equal through JceUtil.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetSearchSuggestionByKeywordReq t = (GetSearchSuggestionByKeywordReq) o;
		return (
		JceUtil.equals(this.tId, t.tId) && 
		JceUtil.equals(this.sKeyword, t.sKeyword) && 
		true);
	}
	
	/**
	 * Built from the same two fields as equals, so equal requests hash alike.
	 */
	public int hashCode() {
		int[] hc = {
			JceUtil.hashCode(this.tId), 
			JceUtil.hashCode(this.sKeyword), 
			};
		return Arrays.hashCode(hc);
	}
	
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
			assert false; // Cannot happen
		}
		return o;
	}
	
	/**
	 * Each field is written only when it is non-null, so an object with both fields null encodes
	 * to no fields at all.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
            _os.write(this.tId, 0);
        }
		if (null != this.sKeyword) {
            _os.write(this.sKeyword, 1);
        }
	}
	
	/**
	 * Created on first use and shared by every instance as the decode template for tag 0.
	 */
	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
            cache_tId = new UserId();
        }
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// The keyword is read as a string with required set to false, so a missing tag 1 raises no
		// error.
		this.setSKeyword(_is.readString(1, false));
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sKeyword, "sKeyword");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetSearchSuggestionByKeywordReq> CREATOR = new Creator<GetSearchSuggestionByKeywordReq>() {
        @Override
        public GetSearchSuggestionByKeywordReq createFromParcel(Parcel source) {
            // Rebuilds the request from the byte array left by writeToParcel.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetSearchSuggestionByKeywordReq pGetSearchSuggestionByKeywordReq = new GetSearchSuggestionByKeywordReq();
            pGetSearchSuggestionByKeywordReq.readFrom(jceInputStream);
            return pGetSearchSuggestionByKeywordReq;
        }

        @Override
        public GetSearchSuggestionByKeywordReq[] newArray(int size) {
            return new GetSearchSuggestionByKeywordReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes through writeTo, so the parcel carries exactly the JCE bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
