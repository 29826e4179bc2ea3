/*
 * Describes an interaction request for the director console: a UserId, a target, a source type,
 * sPwd, JSON info and a command type, carried as JCE tags 0 to 5. writeTo writes the tags in
 * ascending order and skips null object fields. readFrom reads them back in the same order, using
 * a static UserId template for tag 0. equals, hashCode and display walk the same six fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/*
* 导播台交互请求
*/
public class MATVInteractReq extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.MATVInteractReq";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.MATVInteractReq";
	}

	// 用户ID
	public UserId tId = null;

	// 目标
	public String sTarget = "";

	// 来源类型参考EActionSrcType
	public int iSrcType = 0;

	// 场景目标
	public String sPwd = "";

	// 通知内容（json）
	public String sInfo = "";

	// 命令类型
	public int iCommandType = 0;

	public MATVInteractReq() {
	}

	public MATVInteractReq(UserId tId, String sTarget, int iSrcType, String sPwd, String sInfo, int iCommandType) {
		this.tId = tId;
		this.sTarget = sTarget;
		this.iSrcType = iSrcType;
		this.sPwd = sPwd;
		this.sInfo = sInfo;
		this.iCommandType = iCommandType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MATVInteractReq t = (MATVInteractReq) o;
		return (JceUtil.equals(tId, t.tId)
				&& JceUtil.equals(sTarget, t.sTarget)
				&& JceUtil.equals(iSrcType, t.iSrcType)
				&& JceUtil.equals(sPwd, t.sPwd)
				&& JceUtil.equals(sInfo, t.sInfo)
				&& JceUtil.equals(iCommandType, t.iCommandType));
	}

	@Override
	public int hashCode() {
		int[] result = new int[6];
		result[0] = JceUtil.hashCode(tId);
		result[1] = JceUtil.hashCode(sTarget);
		result[2] = JceUtil.hashCode(iSrcType);
		result[3] = JceUtil.hashCode(sPwd);
		result[4] = JceUtil.hashCode(sInfo);
		result[5] = JceUtil.hashCode(iCommandType);
		return Arrays.hashCode(result);
	}

	/**
	 * Shallow copy: the clone shares the same UserId object referenced by tId, so changes made
	 * inside it show through both.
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

	/**
	 * A null tId or null string is not written, so the reader sees that tag as absent; both ints
	 * are always written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sTarget) {
			_os.write(sTarget, 1);
		}
		_os.write(iSrcType, 2);
		if (null != sPwd) {
			_os.write(sPwd, 3);
		}
		if (null != sInfo) {
			_os.write(sInfo, 4);
		}
		_os.write(iCommandType, 5);
	}
	/**
	 * Type template for decoding tag 0, created on the first readFrom and shared by all instances.
	 */
	static UserId cache_tId;

	/**
	 * Tag order must match writeTo. Missing string tags come back as null, and missing int tags
	 * keep the current field values as defaults.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.sTarget = _is.readString(1, false);
		this.iSrcType = _is.read(iSrcType, 2, false);
		this.sPwd = _is.readString(3, false);
		this.sInfo = _is.readString(4, false);
		this.iCommandType = _is.read(iCommandType, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sTarget, "sTarget");
		_ds.display(iSrcType, "iSrcType");
		_ds.display(sPwd, "sPwd");
		_ds.display(sInfo, "sInfo");
		_ds.display(iCommandType, "iCommandType");
	}

}
