/*
 * Holds a response message of five fields under tags 0 to 4 and converts it to and from the JCE
 * binary form. writeTo emits the fields in tag order and skips sMsg and sProtoName when they are
 * null. readFrom reads the same tags back through the setters and treats every tag as optional.
 * Field names and null handling match the request class, but the tags differ: here sMsg is tag 2,
 * iUri tag 3 and sProtoName tag 4.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetInfoFromCdnVGRsp extends JceStruct implements Cloneable {
	public long lUid;
	public long ServerId;
	public byte sMsg[];
	public long iUri;
	public String sProtoName;

	// Prototype value that tells the input stream which type to decode.
	static byte[] defaultSMsg;
	/**
	 * Assigns the defaults and reapplies them through the setters; because sProtoName starts as
	 * the empty string, a fresh response still writes tag 4.
	 */
	public GetInfoFromCdnVGRsp() {
		this.lUid = 0L;
		this.ServerId = 0L;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";

		setLUid(this.lUid);
		setServerId(this.ServerId);
		setSMsg(this.sMsg);
		setIUri(this.iUri);
		setSProtoName(this.sProtoName);
	}

	/**
	 * Keeps the given sMsg array by reference without copying it.
	 */
	public GetInfoFromCdnVGRsp(long lUid, long ServerId,
			byte[] sMsg, long iUri, String sProtoName) {
		this.lUid = 0L;
		this.ServerId = 0L;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";

		setLUid(lUid);
		setServerId(ServerId);
		setSMsg(sMsg);
		setIUri(iUri);
		setSProtoName(sProtoName);
	}

	public String className() {
		return "HUYA.GetInfoFromCdnVGRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetInfoFromCdnVGRsp";
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public long getServerId() {
		return this.ServerId;
	}

	public void setServerId(long ServerId) {
		this.ServerId = ServerId;
	}

	public byte[] getSMsg() {
		return this.sMsg;
	}

	public void setSMsg(byte[] sMsg) {
		this.sMsg = sMsg;
	}

	public long getIUri() {
		return this.iUri;
	}

	public void setIUri(long iUri) {
		this.iUri = iUri;
	}

	public String getSProtoName() {
		return this.sProtoName;
	}

	public void setSProtoName(String sProtoName) {
		this.sProtoName = sProtoName;
	}

	/**
	 * Equal only when the other object is the same class and all five fields match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;
		GetInfoFromCdnVGRsp other = (GetInfoFromCdnVGRsp) o;
		return (JceUtil.equals(this.lUid, other.lUid))
				&& (JceUtil.equals(this.ServerId, other.ServerId))
				&& (JceUtil.equals(this.sMsg, other.sMsg))
				&& (JceUtil.equals(this.iUri, other.iUri))
				&& (JceUtil.equals(this.sProtoName, other.sProtoName));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace on each call, so equal responses
	 * share a hash code.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * These tag numbers must stay in step with readFrom; a null sMsg or sProtoName is skipped, so
	 * its tag is absent from the output.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.lUid, 0);
		os.write(this.ServerId, 1);
		if (this.sMsg != null)
			os.write(this.sMsg, 2);
		os.write(this.iUri, 3);
		if (this.sProtoName != null) {
			os.write(this.sProtoName, 4);
		}
	}

	/**
	 * Every read passes required as false, so a response that lacks a tag still decodes without
	 * error.
	 */
	public void readFrom(JceInputStream is) {
		setLUid(is.read(this.lUid, 0, false));
		setServerId(is.read(this.ServerId, 1, false));
		// Builds the shared byte-array prototype on first use; its one zero byte only marks the
		// type to decode for tag 2.
		if (defaultSMsg == null) {
			defaultSMsg = new byte[1];
			defaultSMsg[0] = 0;

		}
		setSMsg(is.read(defaultSMsg, 2, false));
		setIUri(is.read(this.iUri, 3, false));
		setSProtoName(is.readString(4, false));
	}

	/**
	 * Appends the five fields with their names in tag order at the nesting given by level.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.lUid, "lUid");
		displayer.display(this.ServerId, "ServerId");
		displayer.display(this.sMsg, "sMsg");
		displayer.display(this.iUri, "iUri");
		displayer.display(this.sProtoName, "sProtoName");
	}
}
