/*
 * Carries a UserId and an Activity as a JCE struct, with the id on tag 0 and the Activity on tag
 * 1. Both fields start as null, and writeTo leaves out whichever is still null, so a default
 * instance writes nothing. readFrom decodes each tag using a lazily built static instance of the
 * matching type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SubscribedCountReq extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.SubscribedCountReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SubscribedCountReq";
	}
	public UserId id = null;
	public Activity to = null;
	public SubscribedCountReq() {
		this.setId(this.id);
		this.setTo(this.to);
	}
	public SubscribedCountReq(UserId id, Activity to) {
		this.setId(id);
		this.setTo(to);
	}
	public UserId getId() {
		return this.id;
	}
	public void setId(UserId id) {
		this.id = id;
	}
	public Activity getTo() {
		return this.to;
	}
	public void setTo(Activity to) {
		this.to = to;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		SubscribedCountReq t = (SubscribedCountReq) o;
		return (
		JceUtil.equals(this.id, t.id)
		 && JceUtil.equals(this.to, t.to)
		);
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
	 * The clone shares the same UserId and Activity objects, so changing one through the copy also
	 * changes it for the original.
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
			if (null != this.id) {
			_os.write(this.id, 0);
		}
			if (null != this.to) {
			_os.write(this.to, 1);
		}
	}
	/**
	 * One template per nested type, both class-wide and built on first use; readFrom checks each
	 * one just before the read that needs it.
	 */
	static UserId defaultUserId;
	static Activity defaultActivity;
	public void readFrom(JceInputStream _is) {
		if (null == defaultUserId) {
			defaultUserId = new UserId();
		}
		this.setId( (UserId) _is.read(defaultUserId, 0, false));
		if (null == defaultActivity) {
			defaultActivity = new Activity();
		}
		this.setTo( (Activity) _is.read(defaultActivity, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "tId");
		_ds.display(this.to, "tTo");
	}
}
