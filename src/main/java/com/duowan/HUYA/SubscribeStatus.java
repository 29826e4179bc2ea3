/*
 * Pairs an Activity with an int status as a JCE struct. The Activity goes on tag 0 and is written
 * only when non-null, and the status goes on tag 1; readFrom decodes the same two tags in the same
 * order. equals compares both fields, and a clone shares its Activity with the original.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SubscribeStatus extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.SubscribeStatus";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SubscribeStatus";
	}
	public Activity to = null;
	public int status = 0;
	public SubscribeStatus() {
		this.setTo(this.to);
		this.setStatus(this.status);
	}
	public SubscribeStatus(Activity to, int status) {
		this.setTo(to);
		this.setStatus(status);
	}
	public Activity getTo() {
		return this.to;
	}
	public void setTo(Activity to) {
		this.to = to;
	}
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		SubscribeStatus t = (SubscribeStatus) o;
		return (
		JceUtil.equals(this.to, t.to)
		 && JceUtil.equals(this.status, t.status)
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
			if (null != this.to) {
			_os.write(this.to, 0);
		}
		_os.write(this.status, 1);
	}
	/**
	 * Class-wide template built lazily on the first read; it tells the stream which struct type to
	 * decode for tag 0.
	 */
	static Activity defaultActivity;
	public void readFrom(JceInputStream _is) {
		if (null == defaultActivity) {
			defaultActivity = new Activity();
		}
		this.setTo( (Activity) _is.read(defaultActivity, 0, false));
		// Passing the current status means a stream without tag 1 leaves the status unchanged, for
		// example 0 on a new instance.
		this.setStatus(_is.read(this.status, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.to, "tTo");
		_ds.display(this.status, "iStatus");
	}
}
