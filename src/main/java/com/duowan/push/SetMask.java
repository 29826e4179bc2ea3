/*
 * Carries an imei string and an integer mask as a JCE struct, encoded under tags 0 and 1. writeTo
 * and readFrom use the same tag numbers, so changing the tag on one side alone breaks
 * round-tripping. display prints both fields by name through JceDisplayer.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SetMask extends JceStruct implements Cloneable {

	public String imei = "";
	public int mask = 0;

	public String getShortClassName() {
		return "push.SetMask";
	}

	public String getFullClassName() {
		return "com.duowan.push.SetMask";
	}

	/**
	 * Runs the field defaults through the setters, leaving imei as "" and mask as 0.
	 */
	public SetMask() {
		setImei(this.imei);
		setMask(this.mask);
	}

	public SetMask(String _imei, int _mask) {
		setImei(_imei);
		setMask(_mask);
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String _imei) {
		this.imei = _imei;
	}

	public int getMask() {
		return mask;
	}

	public void setMask(int _mask) {
		this.mask = _mask;
	}

	@Override
	public boolean equals(Object myObj) {
		if (null == myObj) {
			return false;
		}
		SetMask myClass = (SetMask) myObj;
		return JceUtil.equals(this.imei, myClass.imei) && JceUtil.equals(this.mask, myClass.mask);
	}

	@Override
	public int hashCode() {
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
			assert false;
		}
		return o;
	}

	/**
	 * A null imei is left out of the stream entirely, while mask is always written, so a reader
	 * can see tag 1 without tag 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.imei)
			_os.write(this.imei, 0);
		_os.write(this.mask, 1);
	}

	/**
	 * Both tags are read as optional (false), and the current mask is passed in alongside tag 1.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setImei(_is.readString(0, false));
		this.setMask(_is.read(this.mask, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.imei, "imei");
		_ds.display(this.mask, "mask");
	}
}
