/*
 * Holds a type string and a msg string as a JCE struct under tags 0 and 1. writeTo and readFrom
 * use matching tags, so the two fields round-trip in tag order, and display prints them by name.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Subcmd extends JceStruct implements Cloneable {

	public String type = "";
	public String msg = "";

	public String getShortClassName() {
		return "push.Subcmd";
	}

	public String getFullClassName() {
		return "com.duowan.push.Subcmd";
	}

	/**
	 * Passes the "" defaults through the setters, so a fresh instance writes both tags.
	 */
	public Subcmd() {
		setType(this.type);
		setMsg(this.msg);
	}

	public Subcmd(String _type, String _msg) {
		setType(_type);
		setMsg(_msg);
	}

	public String getType() {
		return type;
	}

	public void setType(String _type) {
		this.type = _type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String _msg) {
		this.msg = _msg;
	}

	/**
	 * Compares type and then msg with JceUtil.equals.
	 */
	@Override
	public boolean equals(Object myObj) {
		if (null == myObj) {
			return false;
		}
		Subcmd myClass = (Subcmd) myObj;
		return JceUtil.equals(this.type, myClass.type) && JceUtil.equals(this.msg, myClass.msg);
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
	 * Each field is written only when non-null; a null type or msg omits its tag, which readFrom
	 * accepts because both of its reads are optional.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.type)
			_os.write(this.type, 0);
		if (null != this.msg)
			_os.write(this.msg, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.setType(_is.readString(0, false));
		this.setMsg(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.msg, "msg");
	}
}
