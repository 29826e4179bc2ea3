/*
 * Holds a response listing ReplayAndRelatedVideoItem entries together with an iHasMore number. It
 * turns them into and out of JCE binary, with the list at tag 0 and iHasMore at tag 1. The first
 * time readFrom runs, it builds a static one-item prototype list and hands it to the stream so the
 * stream knows the element type. writeToParcel and CREATOR carry the same JCE bytes inside an
 * Android Parcel, and equals and hashCode cover both fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 点播详情
 */
public class GetPresenterReplayAndRelatedListRsp extends JceStruct implements Cloneable, Parcelable{
	
	/**
	 * Left null by the no-argument constructor. writeTo skips a null list, while an empty list is
	 * still written at tag 0.
	 */
	public ArrayList<ReplayAndRelatedVideoItem> vVideoList = null;
    /**
     * Always written at tag 1, so a zero is sent as well.
     */
    public int iHasMore = 0;

	public String className() {
		return "HUYA.GetPresenterReplayAndRelatedListRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterReplayAndRelatedListRsp";
	}

	/**
	 * Passes the field initializers back through the setters, so vVideoList starts null and
	 * iHasMore starts at zero.
	 */
	public GetPresenterReplayAndRelatedListRsp() {
		this.setVVideoList(this.vVideoList);
		this.setIHasMore(this.iHasMore);
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show up in this response.
	 */
	public GetPresenterReplayAndRelatedListRsp(ArrayList<ReplayAndRelatedVideoItem> vVideoList, int iHasMore) {
		this.setVVideoList(vVideoList);
		this.setIHasMore(iHasMore);
	}
	
	public ArrayList<ReplayAndRelatedVideoItem> getVVideoList() {
	    return vVideoList;
	}
	public void setVVideoList(ArrayList<ReplayAndRelatedVideoItem> vVideoList) {
	    this.vVideoList = vVideoList;
	}
	
	public int getIHasMore() {
	    return iHasMore;
	}
	public void setIHasMore(int iHasMore) {
	    this.iHasMore = iHasMore;
	}
	
	/**
	 * Compares the list and iHasMore through JceUtil, and only objects of exactly this class can
	 * match.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetPresenterReplayAndRelatedListRsp t = (GetPresenterReplayAndRelatedListRsp) o;
		return (
		JceUtil.equals(this.vVideoList, t.vVideoList) && 
		JceUtil.equals(this.iHasMore, t.iHasMore) && 
		true);
	}
	
	/**
	 * Uses the same two fields as equals, folded in order by Arrays.hashCode.
	 */
	public int hashCode() {
		int[] hc = {
			JceUtil.hashCode(this.vVideoList), 
			JceUtil.hashCode(this.iHasMore), 
			};
		return Arrays.hashCode(hc);
	}
	
	/**
	 * Only super.clone() is called, so the list is not copied here.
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
	 * Tag 0 is written only for a non-null list, and tag 1 always follows.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.vVideoList) {
            _os.write(this.vVideoList, 0);
        }
		_os.write(this.iHasMore, 1);
	}
	
	/**
	 * Holds one default ReplayAndRelatedVideoItem so the stream can tell which type to decode each
	 * list element as. It is built once and shared by every instance.
	 */
	static ArrayList<ReplayAndRelatedVideoItem> cache_vVideoList;

	public void readFrom(JceInputStream _is) {
		if (null == cache_vVideoList) {
            cache_vVideoList = new ArrayList<ReplayAndRelatedVideoItem>();
            ReplayAndRelatedVideoItem item = new ReplayAndRelatedVideoItem();
            cache_vVideoList.add(item);
        }
		// With required set to false, an absent tag 0 raises no error. The unchecked cast trusts
		// the stream to return a list of the prototype's element type.
		this.setVVideoList((ArrayList<ReplayAndRelatedVideoItem>) _is.read(cache_vVideoList, 0, false));
		// The current iHasMore serves as the default if tag 1 is missing.
		this.setIHasMore(_is.read(this.iHasMore, 1, false));
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vVideoList, "vVideoList");
		_ds.display(this.iHasMore, "iHasMore");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetPresenterReplayAndRelatedListRsp> CREATOR = new Creator<GetPresenterReplayAndRelatedListRsp>() {
        @Override
        public GetPresenterReplayAndRelatedListRsp createFromParcel(Parcel source) {
            // Decodes the bytes that writeToParcel stored into a new response via readFrom.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetPresenterReplayAndRelatedListRsp pGetPresenterReplayAndRelatedListRsp = new GetPresenterReplayAndRelatedListRsp();
            pGetPresenterReplayAndRelatedListRsp.readFrom(jceInputStream);
            return pGetPresenterReplayAndRelatedListRsp;
        }

        @Override
        public GetPresenterReplayAndRelatedListRsp[] newArray(int size) {
            return new GetPresenterReplayAndRelatedListRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs writeTo's output as a single byte array, so the parcel and the JCE encoding share
        // one format.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
