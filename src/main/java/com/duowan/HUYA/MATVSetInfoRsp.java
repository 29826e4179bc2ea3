/*
 * Response message holding one CommRet result under JCE tag 0, with equality, hashing and display
 * based on that field alone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MATVSetInfoRsp extends JceStruct implements Cloneable {

	public MATVSetInfoRsp() {
	}

	public MATVSetInfoRsp(CommRet tRet) {
		this.tRet = tRet;
	}

	public String className() {
		return "HUYA.MATVSetInfoRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MATVSetInfoRsp";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		MATVSetInfoRsp t = (MATVSetInfoRsp) o;
		return JceUtil.equals(this.tRet, t.tRet);
	}

	@Override
	public int hashCode() {
		final int[] hc = {JceUtil.hashCode(this.tRet)};
		return Arrays.hashCode(hc);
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
		// tRet defaults to null, so a response with no result writes nothing.
		if (null != this.tRet) {
			_os.write(this.tRet, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A single CommRet is created lazily and shared by all responses. It serves only as the
		// type prototype for decoding tag 0, which is optional.
		if (null == tRetCache) {
			tRetCache = new CommRet();
		}
		this.tRet = (CommRet) _is.read(tRetCache, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tRet, "tRet");
	}

	public CommRet tRet = null;

	static CommRet tRetCache;
}
