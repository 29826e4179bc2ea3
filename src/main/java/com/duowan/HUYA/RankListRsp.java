/*
 * Response record holding one list of RankListInfo entries under JCE tag 0. writeTo skips the list
 * when it is null, and readFrom decodes it using a lazily built static one-element prototype list.
 * equals compares the lists and hashCode returns a constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取排行榜单信息返回
 */
public final class RankListRsp extends JceStruct implements Cloneable {

	/**
	 * Null until set, in which case writeTo emits nothing at all for this record.
	 */
	public ArrayList<RankListInfo> vRankLists = null;

	public String className() {
		return "HUYA.RankListRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.RankListRsp";
	}

	public RankListRsp() {
		setVRankLists( vRankLists );
	}

	public RankListRsp(ArrayList<RankListInfo> vRankLists) {
		setVRankLists( vRankLists );
	}

	public ArrayList<RankListInfo> getVRankLists() {
		return vRankLists;
	}

	public void setVRankLists(ArrayList<RankListInfo> vRankLists) {
		this.vRankLists = vRankLists;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		RankListRsp t = (RankListRsp) o;
		return (JceUtil.equals(vRankLists, t.vRankLists));
	}

	@Override
	public int hashCode() {
		// No key fields are defined, so hashing is not supported.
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
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null list is left out entirely, while an empty list is still written.
		if (null != vRankLists) {
			_os.write(vRankLists, 0);
		}
	}

	/**
	 * Static and shared by every instance; built once on the first readFrom call.
	 */
	static ArrayList<RankListInfo> cache_vRankLists;

	@Override
	public void readFrom(JceInputStream _is) {
		// The prototype list carries one element so the stream knows the element type.
		if (null == cache_vRankLists) {
			cache_vRankLists = new ArrayList<RankListInfo>();
			RankListInfo info = new RankListInfo();
			cache_vRankLists.add(info);
		}
		// Each decoded element is a RankListInfo read through its own readFrom, so the tag rules
		// of that class apply to every entry.
		this.setVRankLists((ArrayList<RankListInfo>) _is.read(cache_vRankLists, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vRankLists, "vRankLists");
	}

}
