/*
 * Holds a command type, a JSON notice text, a session signature string and a source type. It
 * converts them to and from JCE binary under tags 0 to 3, and equals, hashCode and display cover
 * the same four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/*
* NTF_COMMINTERACTION_MA的上行请求数据类型
*/
public class MANotify extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.MANotify";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.MANotify";
	}

	// 命令类型
	public int iCommandType = 0;

	// 通知内容（json）
	public String sInfo = "";

	// 手机入口签名
	public String sSssionID = "";

	// 来源类型参考EActionSrcType
	public int iSrcType = 0;

	/**
	 * Leaves the field initializers in place: zero for both ints and "" for both strings.
	 */
	public MANotify() {
	}

	public MANotify(int iCommandType, String sInfo, String sSssionID, int iSrcType) {
		this.iCommandType = iCommandType;
		this.sInfo = sInfo;
		this.sSssionID = sSssionID;
		this.iSrcType = iSrcType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MANotify t = (MANotify) o;
		return (JceUtil.equals(iCommandType, t.iCommandType)
				&& JceUtil.equals(sInfo, t.sInfo)
				&& JceUtil.equals(sSssionID, t.sSssionID)
				&& JceUtil.equals(iSrcType, t.iSrcType));
	}

	/**
	 * Arrays.hashCode over the four per-field hashes, in the order equals checks them, keeps the
	 * hash consistent with equality.
	 */
	@Override
	public int hashCode() {
		int[] result = new int[4];
		result[0] = JceUtil.hashCode(iCommandType);
		result[1] = JceUtil.hashCode(sInfo);
		result[2] = JceUtil.hashCode(sSssionID);
		result[3] = JceUtil.hashCode(iSrcType);
		return Arrays.hashCode(result);
	}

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
	 * Null strings are left out, so those tags read back as absent; both ints are always written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iCommandType, 0);
		if (null != sInfo) {
			_os.write(sInfo, 1);
		}
		if (null != sSssionID) {
			_os.write(sSssionID, 2);
		}
		_os.write(iSrcType, 3);
	}

	/**
	 * Reads in the tag order writeTo uses. A missing int tag keeps the current field value as its
	 * default, while a missing string tag yields null.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.iCommandType = _is.read(iCommandType, 0, false);
		this.sInfo = _is.readString(1, false);
		this.sSssionID = _is.readString(2, false);
		this.iSrcType = _is.read(iSrcType, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCommandType, "iCommandType");
		_ds.display(sInfo, "sInfo");
		_ds.display(sSssionID, "sSssionID");
		_ds.display(iSrcType, "iSrcType");
	}

}
