/*
 * Holds a list of IP strings and an expiry value for one DNS lookup result, read and written in
 * the JCE format under tags 0 and 1. Unlike the plain-field structs, construction and readFrom go
 * through the setters, so any change to setVIp or setIExpireTime also applies to decoded data.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DnsQueryResItem extends JceStruct implements Cloneable{

	/**
	 * Field initializers have already run by this point, so these calls just reassign null and 0.
	 */
	public DnsQueryResItem() {
		setVIp(vIp);
		setIExpireTime(iExpireTime);
	}

	public DnsQueryResItem(ArrayList<String> vIp, int iExpireTime) {
		setVIp(vIp);
		setIExpireTime(iExpireTime);
	}

	public String className() {
		return "HUYA.DnsQueryResItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.DnsQueryResItem";
	}

	public ArrayList<String> getVIp() {
		return vIp;
	}

	public void setVIp(ArrayList<String> vIp) {
		this.vIp = vIp;
	}

	public int getIExpireTime() {
		return iExpireTime;
	}

	public void setIExpireTime(int iExpireTime) {
		this.iExpireTime = iExpireTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DnsQueryResItem t = (DnsQueryResItem) o;
		return (
		        JceUtil.equals(vIp, t.vIp) &&
				JceUtil.equals(iExpireTime, t.iExpireTime) 
		);
	}

	public int hashCode() {
		try {
		    throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch(CloneNotSupportedException ex) {
			assert(false);
		}

		return o;
	}

	public ArrayList<String> vIp = null;
	public int iExpireTime = 0;

	/**
	 * vIp is left off the wire when it is null, while iExpireTime is always written under tag 1.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != vIp) {
			_os.write(vIp, 0);
		}
		_os.write(iExpireTime, 1);
	}

	/**
	 * This one-element prototype tells the reader that the list holds strings. It is built on the
	 * first readFrom and shared by every instance.
	 */
	static ArrayList<String> cache_vIp;

	public void readFrom(JceInputStream _is) {
		if (null == cache_vIp) {
			cache_vIp = new ArrayList<String>();
			String tmp_String = "";
			cache_vIp.add(tmp_String);
		}
		setVIp((ArrayList<String>) _is.read(cache_vIp, 0, false));
		setIExpireTime(_is.read(iExpireTime, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vIp, "vIp");
		_ds.display(iExpireTime, "iExpireTime");
	}

}
