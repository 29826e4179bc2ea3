/*
 * Response message holding a list of Integer game ids at Jce tag 0. writeTo omits a null list, and
 * readFrom decodes it through a static one-element template list. equals compares the list through
 * JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMUserFavorSectionRsp extends JceStruct implements
		Cloneable {

	 
	/**
	 * Static template list shared by all instances and built on the first readFrom.
	 */
	static ArrayList<Integer> cache_vGameId;
	public ArrayList<Integer> vGameId = null;

	public GetMUserFavorSectionRsp() {
	}

	public String className() {
		return "HUYA.GetMUserFavorSectionRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetMUserFavorSectionRsp";
	}

	public GetMUserFavorSectionRsp(ArrayList<Integer> vGameId) {
		this.vGameId = vGameId;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		GetMUserFavorSectionRsp t = (GetMUserFavorSectionRsp) o;
		return (JceUtil.equals(vGameId, t.vGameId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy, so the clone and the original share one vGameId list.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (vGameId != null) {
			_os.write(vGameId, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The Integer 0 placeholder only serves as a sample of the element type; it is added once,
		// while the static field is still null.
		if (null == cache_vGameId) {
			cache_vGameId = new ArrayList<Integer>();
			Integer element = 0;
			cache_vGameId.add(element);
		}
		// Unchecked cast from the stream's Object result to the list type, with required false so
		// an absent tag 0 does not throw.
		vGameId = ((ArrayList<Integer>) _is
				.read(cache_vGameId, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vGameId, "vGameId");
	}
}
