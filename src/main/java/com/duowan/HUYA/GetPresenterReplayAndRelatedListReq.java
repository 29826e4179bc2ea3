/*
 * Holds a request made of a UserId, the numeric lUid, a page number and a free flag, and converts
 * it to and from JCE binary with each field under a fixed tag from 0 to 3. writeTo and readFrom
 * must use the same tags. writeToParcel and CREATOR reuse those two methods, so an Android Parcel
 * carries the same JCE bytes as one byte array. equals and hashCode cover the same four fields
 * through JceUtil. A static UserId, built lazily, tells readFrom which struct type to decode at
 * tag 0.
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
 * 获取点播相关信息（包含主播信息）
 */
public class GetPresenterReplayAndRelatedListReq extends JceStruct implements Cloneable, Parcelable{
	
	/**
	 * Starts null from the no-argument constructor, and writeTo leaves tag 0 out while it stays
	 * null.
	 */
	public UserId tId = null;
    /**
     * The three numeric fields are always written, so a zero still takes up its tag (1, 2 or 3) in
     * the encoding.
     */
    public long lUid = 0L;
    public int iPageNum = 0;
    public int iFreeFlag = 0;

	/**
	 * Returns the name without the Java package, unlike fullClassName. Both are literal strings,
	 * so renaming the class does not change them.
	 */
	public String className() {
		return "HUYA.GetPresenterReplayAndRelatedListReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterReplayAndRelatedListReq";
	}

	/**
	 * Routes each field's initializer back through its setter, which leaves tId null and the three
	 * numbers at zero.
	 */
	public GetPresenterReplayAndRelatedListReq() {
		this.setTId(this.tId);
		this.setLUid(this.lUid);
		this.setIPageNum(this.iPageNum);
		this.setIFreeFlag(this.iFreeFlag);
	}
	public GetPresenterReplayAndRelatedListReq(UserId tId, long lUid, int iPageNum, int iFreeFlag) {
		this.setTId(tId);
		this.setLUid(lUid);
		this.setIPageNum(iPageNum);
		this.setIFreeFlag(iFreeFlag);
	}
	
	public UserId getTId() {
	    return tId;
	}
	public void setTId(UserId tId) {
	    this.tId = tId;
	}
	
	public long getLUid() {
	    return lUid;
	}
	public void setLUid(long lUid) {
	    this.lUid = lUid;
	}
	
	public int getIPageNum() {
	    return iPageNum;
	}
	public void setIPageNum(int iPageNum) {
	    this.iPageNum = iPageNum;
	}
	
	public int getIFreeFlag() {
	    return iFreeFlag;
	}
	public void setIFreeFlag(int iFreeFlag) {
	    this.iFreeFlag = iFreeFlag;
	}
	
	/**
	 * Two requests are equal only when they are exactly the same class and all four fields match
	 * through JceUtil. The getClass test means a subclass instance never equals a base instance.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetPresenterReplayAndRelatedListReq t = (GetPresenterReplayAndRelatedListReq) o;
		return (
		JceUtil.equals(this.tId, t.tId) && 
		JceUtil.equals(this.lUid, t.lUid) && 
		JceUtil.equals(this.iPageNum, t.iPageNum) && 
		JceUtil.equals(this.iFreeFlag, t.iFreeFlag) && 
		true);
	}
	
	/**
	 * Hashes the same four fields as equals, so equal requests get equal hashes. Arrays.hashCode
	 * folds the per-field values in order.
	 */
	public int hashCode() {
		int[] hc = {
			JceUtil.hashCode(this.tId), 
			JceUtil.hashCode(this.lUid), 
			JceUtil.hashCode(this.iPageNum), 
			JceUtil.hashCode(this.iFreeFlag), 
			};
		return Arrays.hashCode(hc);
	}
	
	/**
	 * Nothing here copies tId, so any deeper copy than super.clone() gives must come from the
	 * superclass.
	 */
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
	 * Tags here must match readFrom's. For example, swapping tags 2 and 3 on one side would load
	 * iPageNum into iFreeFlag on the other.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
            _os.write(this.tId, 0);
        }
		_os.write(this.lUid, 1);
		_os.write(this.iPageNum, 2);
		_os.write(this.iFreeFlag, 3);
	}
	
	/**
	 * Shared by all instances and created on the first readFrom call. It is passed to the stream
	 * as the type template for tag 0.
	 */
	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
            cache_tId = new UserId();
        }
		// Every read passes false as required, so a missing tag raises no error. For the numbers,
		// the current field value is handed in as the default, so a missing tag 2 leaves iPageNum
		// as it was.
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setLUid(_is.read(this.lUid, 1, false));
		this.setIPageNum(_is.read(this.iPageNum, 2, false));
		this.setIFreeFlag(_is.read(this.iFreeFlag, 3, false));
	}
	
	/**
	 * Appends each field with its name at the given indent level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.iPageNum, "iPageNum");
		_ds.display(this.iFreeFlag, "iFreeFlag");
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only a byte array and no file descriptors.
		return 0;
	}

	public static final Creator<GetPresenterReplayAndRelatedListReq> CREATOR = new Creator<GetPresenterReplayAndRelatedListReq>() {
        @Override
        public GetPresenterReplayAndRelatedListReq createFromParcel(Parcel source) {
            // Reads the byte array written by writeToParcel, wraps it in a JceInputStream and
            // decodes it into a fresh request through readFrom.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetPresenterReplayAndRelatedListReq pGetPresenterReplayAndRelatedListReq = new GetPresenterReplayAndRelatedListReq();
            pGetPresenterReplayAndRelatedListReq.readFrom(jceInputStream);
            return pGetPresenterReplayAndRelatedListReq;
        }

        @Override
        public GetPresenterReplayAndRelatedListReq[] newArray(int size) {
            return new GetPresenterReplayAndRelatedListReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the whole struct through writeTo and stores the result as one byte array, the
        // form CREATOR expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
