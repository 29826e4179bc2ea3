/*
 * Pairs an Activity with an int count as a JCE struct, using the same tag layout as the count
 * struct: Activity on tag 0, count on tag 1. writeTo omits a null Activity, while the count is
 * always written, so a default instance produces only tag 1. readFrom reads the two tags back in
 * order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SubscribedCountResp extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.SubscribedCountResp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SubscribedCountResp";
	}
	public Activity to = null;
	public int count = 0;
	public SubscribedCountResp() {
		this.setTo(this.to);
		this.setCount(this.count);
	}
	public SubscribedCountResp(Activity to, int count) {
		this.setTo(to);
		this.setCount(count);
	}
	public Activity getTo() {
		return this.to;
	}
	public void setTo(Activity to) {
		this.to = to;
	}
	public int getCount() {
		return this.count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		SubscribedCountResp t = (SubscribedCountResp) o;
		return (
		JceUtil.equals(this.to, t.to)
		 && JceUtil.equals(this.count, t.count)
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
	/**
	 * Only the Activity can be null here, so it alone is guarded; the int count is written
	 * unconditionally.
	 */
	public void writeTo(JceOutputStream _os) {
			if (null != this.to) {
			_os.write(this.to, 0);
		}
		_os.write(this.count, 1);
	}
	/**
	 * Built on the first readFrom and shared by all instances; it serves as the type template
	 * passed to the stream when reading tag 0.
	 */
	static Activity defaultActivity;
	public void readFrom(JceInputStream _is) {
		if (null == defaultActivity) {
			defaultActivity = new Activity();
		}
		this.setTo( (Activity) _is.read(defaultActivity, 0, false));
		this.setCount(_is.read(this.count, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.to, "tTo");
		_ds.display(this.count, "iCount");
	}
}
