/*
 * Holds a sender's two long ids, two int codes and a nickname as a JCE struct that is written to
 * and read from a tagged binary stream. writeTo emits the five fields under tags 0 to 4, and
 * readFrom reads the same tags back, so the tag numbers in the two methods must stay in step.
 * display renders the fields as labelled text, and equals compares all five by value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SenderItem extends JceStruct implements Cloneable{
	public String className() {
		return "HUYA.SenderItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SenderItem";
	}
	public long senderUid = 0l;
	public long yyId = 0l;
	public int senderRole = 0;
	public int senderGender = 0;
	public String senderNick = "";
	/**
	 * Passes each field's initializer value back through its setter, so a new instance holds zeros
	 * and an empty nickname.
	 */
	public SenderItem() {
		this.setSenderUid(this.senderUid);
		this.setYyId(this.yyId);
		this.setSenderRole(this.senderRole);
		this.setSenderGender(this.senderGender);
		this.setSenderNick(this.senderNick);
	}
	public SenderItem(long senderUid, long yyId, int senderRole, int senderGender, String senderNick) {
		this.setSenderUid(senderUid);
		this.setYyId(yyId);
		this.setSenderRole(senderRole);
		this.setSenderGender(senderGender);
		this.setSenderNick(senderNick);
	}
	public long getSenderUid() {
		return this.senderUid;
	}
	public void setSenderUid(long senderUid) {
		this.senderUid = senderUid;
	}
	public long getYyId() {
		return this.yyId;
	}
	public void setYyId(long yyId) {
		this.yyId = yyId;
	}
	public int getSenderRole() {
		return this.senderRole;
	}
	public void setSenderRole(int senderRole) {
		this.senderRole = senderRole;
	}
	public int getSenderGender() {
		return this.senderGender;
	}
	public void setSenderGender(int senderGender) {
		this.senderGender = senderGender;
	}
	public String getSenderNick() {
		return this.senderNick;
	}
	public void setSenderNick(String senderNick) {
		this.senderNick = senderNick;
	}
	/**
	 * Two instances are equal only when they have the same runtime class and all five fields match
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		SenderItem t = (SenderItem) o;
		return (
		JceUtil.equals(this.senderUid, t.senderUid)
		 && JceUtil.equals(this.yyId, t.yyId)
		 && JceUtil.equals(this.senderRole, t.senderRole)
		 && JceUtil.equals(this.senderGender, t.senderGender)
		 && JceUtil.equals(this.senderNick, t.senderNick)
		);
	}
	/**
	 * Returns 0 for every instance after printing the stack trace of an exception it throws and
	 * catches itself, so equal objects always share a hash.
	 */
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
		_os.write(this.senderUid, 0);
		_os.write(this.yyId, 1);
		_os.write(this.senderRole, 2);
		_os.write(this.senderGender, 3);
			// A null nickname is left out entirely, so tag 4 is then absent from the stream rather
			// than written as an empty string.
			if (null != this.senderNick) {
			_os.write(this.senderNick, 4);
		}
	}
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value as the fallback and false as the
		// required flag, so a missing tag keeps that value instead of failing.
		this.setSenderUid(_is.read(this.senderUid, 0, false));
		this.setYyId(_is.read(this.yyId, 1, false));
		this.setSenderRole(_is.read(this.senderRole, 2, false));
		this.setSenderGender(_is.read(this.senderGender, 3, false));
		this.setSenderNick(_is.readString( 4, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.senderUid, "lSenderUid");
		_ds.display(this.yyId, "lYYid");
		_ds.display(this.senderRole, "iSenderRole");
		_ds.display(this.senderGender, "iSenderGender");
		_ds.display(this.senderNick, "sSenderNick");
	}
}
