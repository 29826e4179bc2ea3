/*
 * Carries three strings, a start and end time, and an int validity value as a JCE struct. writeTo
 * puts the six fields on tags 0 to 5 in order, and readFrom reads them back from the same tags, so
 * a change to the tag numbers in one method must be mirrored in the other. clone gives a
 * field-by-field copy, equals compares all six fields, and display writes them as labelled text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StampItem extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.StampItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.StampItem";
	}
	public String sealIconPath = "";
	public String keyImg = "";
	public long stampTime = 0l;
	public long stampEndTime = 0l;
	public int validity = 0;
	public String stampUserNick = "";
	/**
	 * Passes each field's initializer value back through its setter, leaving empty strings and
	 * zeros.
	 */
	public StampItem() {
		this.setSealIconPath(this.sealIconPath);
		this.setKeyImg(this.keyImg);
		this.setStampTime(this.stampTime);
		this.setStampEndTime(this.stampEndTime);
		this.setValidity(this.validity);
		this.setStampUserNick(this.stampUserNick);
	}
	/**
	 * Stores the arguments as given; null strings are accepted here and are later skipped by
	 * writeTo.
	 */
	public StampItem(String sealIconPath, String keyImg, long stampTime, long stampEndTime, int validity, String stampUserNick) {
		this.setSealIconPath(sealIconPath);
		this.setKeyImg(keyImg);
		this.setStampTime(stampTime);
		this.setStampEndTime(stampEndTime);
		this.setValidity(validity);
		this.setStampUserNick(stampUserNick);
	}
	public String getSealIconPath() {
		return this.sealIconPath;
	}
	public void setSealIconPath(String sealIconPath) {
		this.sealIconPath = sealIconPath;
	}
	public String getKeyImg() {
		return this.keyImg;
	}
	public void setKeyImg(String keyImg) {
		this.keyImg = keyImg;
	}
	public long getStampTime() {
		return this.stampTime;
	}
	public void setStampTime(long stampTime) {
		this.stampTime = stampTime;
	}
	public long getStampEndTime() {
		return this.stampEndTime;
	}
	public void setStampEndTime(long stampEndTime) {
		this.stampEndTime = stampEndTime;
	}
	public int getValidity() {
		return this.validity;
	}
	public void setValidity(int validity) {
		this.validity = validity;
	}
	public String getStampUserNick() {
		return this.stampUserNick;
	}
	public void setStampUserNick(String stampUserNick) {
		this.stampUserNick = stampUserNick;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		StampItem t = (StampItem) o;
		return (
		JceUtil.equals(this.sealIconPath, t.sealIconPath)
		 && JceUtil.equals(this.keyImg, t.keyImg)
		 && JceUtil.equals(this.stampTime, t.stampTime)
		 && JceUtil.equals(this.stampEndTime, t.stampEndTime)
		 && JceUtil.equals(this.validity, t.validity)
		 && JceUtil.equals(this.stampUserNick, t.stampUserNick)
		);
	}
	/**
	 * Every instance hashes to 0, and each call prints the stack trace of an exception created and
	 * caught inside the method.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * Relies on Object.clone, so the copy shares its String references with the original; strings
	 * are immutable, so the two objects stay independent. The catch branch cannot run because the
	 * class implements Cloneable.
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
			// Each string field is written only when non-null, so a null leaves its tag out of the
			// stream; the three numeric fields are always written.
			if (null != this.sealIconPath) {
			_os.write(this.sealIconPath, 0);
		}
			if (null != this.keyImg) {
			_os.write(this.keyImg, 1);
		}
		_os.write(this.stampTime, 2);
		_os.write(this.stampEndTime, 3);
		_os.write(this.validity, 4);
			if (null != this.stampUserNick) {
			_os.write(this.stampUserNick, 5);
		}
	}
	public void readFrom(JceInputStream _is) {
		// Strings are read without any fallback value, unlike the numeric reads below, which pass
		// the current field value to keep when their tag is missing.
		this.setSealIconPath(_is.readString( 0, false));
		this.setKeyImg(_is.readString( 1, false));
		this.setStampTime(_is.read(this.stampTime, 2, false));
		this.setStampEndTime(_is.read(this.stampEndTime, 3, false));
		this.setValidity(_is.read(this.validity, 4, false));
		this.setStampUserNick(_is.readString( 5, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sealIconPath, "sSealIconPath");
		_ds.display(this.keyImg, "sKeyImg");
		_ds.display(this.stampTime, "lStampTime");
		_ds.display(this.stampEndTime, "lStampEndTime");
		_ds.display(this.validity, "iValidity");
		_ds.display(this.stampUserNick, "sStampUserNick");
	}
}
