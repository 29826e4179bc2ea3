/*
 * Wraps a single CommRet result as the response to the director console interaction, encoded as
 * JCE tag 0. A null tRet is not written, and readFrom decodes tag 0 using a static CommRet
 * template created on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/*
* 导播台交互响应
*/
public class MATVInteractRsp extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.MATVInteractRsp";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.MATVInteractRsp";
	}

	// 返回
	public CommRet tRet = null;

	public MATVInteractRsp() {
	}

	public MATVInteractRsp(CommRet tRet) {
		this.tRet = tRet;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MATVInteractRsp t = (MATVInteractRsp) o;
		return (JceUtil.equals(tRet, t.tRet));
	}

	@Override
	public int hashCode() {
		int[] result = new int[1];
		result[0] = JceUtil.hashCode(tRet);
		return Arrays.hashCode(result);
	}

	/**
	 * Shallow copy: the clone and the original reference the same CommRet object.
	 */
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
		if (null != tRet) {
			_os.write(tRet, 0);
		}
	}
	/**
	 * A single template shared by every instance; it tells the stream which struct type to decode
	 * for tag 0.
	 */
	static CommRet cache_tRet;

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_tRet == null) {
			cache_tRet = new CommRet();
		}
		this.tRet = (CommRet) _is.read(cache_tRet, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tRet, "tRet");
	}

}
