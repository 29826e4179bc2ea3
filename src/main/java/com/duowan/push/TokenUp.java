/*
 * Pairs an imei with a token string as a JCE struct, encoded as tag 0 and tag 1 respectively.
 * readFrom mirrors writeTo tag for tag, and display emits both fields in the same order.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TokenUp extends JceStruct implements Cloneable {

	public String imei = "";
	public String token = "";

	public String getShortClassName() {
		return "push.TokenUp";
	}

	public String getFullClassName() {
		return "com.duowan.push.TokenUp";
	}

	/**
	 * Keeps the "" defaults for imei and token by routing them through the setters.
	 */
	public TokenUp() {
		setImei(this.imei);
		setToken(this.token);
	}

	public TokenUp(String _imei, String _token) {
		setImei(_imei);
		setToken(_token);
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String _imei) {
		this.imei = _imei;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String _token) {
		this.token = _token;
	}

	@Override
	public boolean equals(Object myObj) {
		if (null == myObj) {
			return false;
		}
		TokenUp myClass = (TokenUp) myObj;
		return JceUtil.equals(this.imei, myClass.imei) && JceUtil.equals(this.token, myClass.token);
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
	 * Null fields are skipped rather than written, so only non-null values occupy their tag in the
	 * output stream.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.imei)
			_os.write(this.imei, 0);
		if (null != this.token)
			_os.write(this.token, 1);
	}

	/**
	 * Both reads pass false for the required flag, so a stream lacking either tag is still
	 * accepted.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setImei(_is.readString(0, false));
		this.setToken(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.imei, "imei");
		_ds.display(this.token, "token");
	}
}
