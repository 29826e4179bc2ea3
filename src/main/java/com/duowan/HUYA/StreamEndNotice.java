/*
 * Carries a stream-end message: stream name, CDN type, line index and live id. It encodes the
 * message to the JCE tagged format with tags 0 to 3 and decodes it back, and writeTo, readFrom and
 * display all use the same field order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StreamEndNotice extends JceStruct implements Cloneable {
	public String className() {
		return "HUYA.StreamEndNotice";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.StreamEndNotice";
	}

	/**
	 * Strings start empty rather than null, so writeTo emits tags 0 and 1 for a default notice.
	 */
	public StreamEndNotice() {
		this.sStreamName = "";
		this.sCdnType = "";
		this.iLineIndex = 0;
		this.lLiveId = 0L;
	}

	public StreamEndNotice(String sStreamName, String sCdnType,
			int iLineIndex, long lLiveId) {
		this.sStreamName = sStreamName;
		this.sCdnType = sCdnType;
		this.iLineIndex = iLineIndex;
		this.lLiveId = lLiveId;
	}

	/**
	 * Requires the exact same runtime class, then compares all four fields through JceUtil.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		StreamEndNotice t = (StreamEndNotice) o;
		return (JceUtil.equals(sStreamName, t.sStreamName))
				&& (JceUtil.equals(sCdnType, t.sCdnType))
				&& (JceUtil.equals(iLineIndex, t.iLineIndex))
				&& (JceUtil.equals(lLiveId, t.lLiveId));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Relies on Object.clone, so the copy holds the same String references as the original.
	 */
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
		// Null strings are skipped, so a notice built with null names writes only tags 2 and 3.
		if (null != this.sStreamName) {
			_os.write(this.sStreamName, 0);
		}
		if (null != this.sCdnType) {
			_os.write(this.sCdnType, 1);
		}
		_os.write(this.iLineIndex, 2);
		_os.write(this.lLiveId, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The strings are read by tag alone, while the two numbers pass their current value along
		// with the tag.
		this.sStreamName = _is.readString(0, false);
		this.sCdnType = _is.readString(1, false);
		this.iLineIndex = _is.read(this.iLineIndex, 2, false);
		this.lLiveId = _is.read(this.lLiveId, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sStreamName, "sStreamName");
		_ds.display(this.sCdnType, "sCdnType");
		_ds.display(this.iLineIndex, "iLineIndex");
		_ds.display(this.lLiveId, "lLiveId");
	}

	public String sStreamName;

	public String sCdnType;

	public int iLineIndex;

	public long lLiveId;
}
