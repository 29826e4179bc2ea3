/*
 * Pairs an Activity with an int count as a JCE struct. writeTo puts the Activity on tag 0,
 * skipping it when null, and the count on tag 1, and readFrom reads both back from the same tags.
 * Because clone is shallow, a clone shares the same Activity object with the original.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SubscribeCount extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.SubscribeCount";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SubscribeCount";
	}
	public Activity to = null;
	public int count = 0;
	public SubscribeCount() {
		this.setTo(this.to);
		this.setCount(this.count);
	}
	public SubscribeCount(Activity to, int count) {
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
		SubscribeCount t = (SubscribeCount) o;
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
	public void writeTo(JceOutputStream _os) {
			if (null != this.to) {
			_os.write(this.to, 0);
		}
		_os.write(this.count, 1);
	}
	/**
	 * Created on the first readFrom and then shared by every instance of this class; it is handed
	 * to the stream as the Activity template for decoding tag 0.
	 */
	static Activity defaultActivity;
	public void readFrom(JceInputStream _is) {
		if (null == defaultActivity) {
			defaultActivity = new Activity();
		}
		this.setTo( (Activity) _is.read(defaultActivity, 0, false));
		// The current count is the fallback kept when tag 1 is missing.
		this.setCount(_is.read(this.count, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.to, "tTo");
		_ds.display(this.count, "iCount");
	}
}
