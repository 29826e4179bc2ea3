/*
 * Holds a request message of twelve fields under tags 0 to 11 and converts it to and from the JCE
 * binary form. A caller fills the fields through either constructor or the setters, then writeTo
 * emits each field under its tag. The receiving side calls readFrom, which reads the same tags
 * back into the fields through the setters. Reference fields left null are not written and every
 * read is optional, so a message that lacks some tags still decodes. display renders the fields as
 * text in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Fields are public and also reachable through getters and setters that only assign; no setter
 * validates or copies its argument.
 */
public final class GetInfoFromCdnVGReq extends JceStruct implements Cloneable {
	public long lUid;
	public int iServiceType;
	public int iClientType;
	public long iClientIp;
	public int iTerminalType;
	public int iRequestVPType;
	/**
	 * sMsg, vStreamName and tId start as null and are written only once set, while sProtoName
	 * starts as the empty string, so tag 8 is written unless a caller sets it to null.
	 */
	public byte sMsg[];
	public long iUri;
	public String sProtoName;
	public long lSid;
	public ArrayList<String> vStreamName;
	public UserId tId;

	/**
	 * Assigns the defaults, then passes those same values through the setters, which leaves them
	 * unchanged.
	 */
	public GetInfoFromCdnVGReq() {
		this.lUid = 0L;
		this.iServiceType = 0;
		this.iClientType = 0;
		this.iClientIp = 0L;
		this.iTerminalType = 0;
		this.iRequestVPType = 0;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";
		this.lSid = 0L;
		this.vStreamName = null;
		this.tId = null;

		setLUid(this.lUid);
		setIServiceType(this.iServiceType);
		setIClientType(this.iClientType);
		setIClientIp(this.iClientIp);
		setITerminalType(this.iTerminalType);
		setIRequestVPType(this.iRequestVPType);
		setSMsg(this.sMsg);
		setIUri(this.iUri);
		setSProtoName(this.sProtoName);
		setLSid(this.lSid);
		setVStreamName(this.vStreamName);
		setTId(this.tId);
	}

	/**
	 * Each argument is stored as given: the byte array, the list and the UserId are kept by
	 * reference, so later changes the caller makes to them show in this request.
	 */
	public GetInfoFromCdnVGReq(long lUid, int iServiceType, int iClientType,
			long iClientIp, int iTerminalType, int iRequestVPType, byte[] sMsg,
			long iUri, String sProtoName, long lSid,
			ArrayList<String> vStreamName, UserId tId) {
		this.lUid = 0L;
		this.iServiceType = 0;
		this.iClientType = 0;
		this.iClientIp = 0L;
		this.iTerminalType = 0;
		this.iRequestVPType = 0;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";
		this.lSid = 0L;
		this.vStreamName = null;
		this.tId = null;

		setLUid(lUid);
		setIServiceType(iServiceType);
		setIClientType(iClientType);
		setIClientIp(iClientIp);
		setITerminalType(iTerminalType);
		setIRequestVPType(iRequestVPType);
		setSMsg(sMsg);
		setIUri(iUri);
		setSProtoName(sProtoName);
		setLSid(lSid);
		setVStreamName(vStreamName);
		setTId(tId);
	}

	public String className() {
		return "HUYA.GetInfoFromCdnVGReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetInfoFromCdnVGReq";
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public int getIServiceType() {
		return this.iServiceType;
	}

	public void setIServiceType(int iServiceType) {
		this.iServiceType = iServiceType;
	}

	public int getIClientType() {
		return this.iClientType;
	}

	public void setIClientType(int iClientType) {
		this.iClientType = iClientType;
	}

	public long getIClientIp() {
		return this.iClientIp;
	}

	public void setIClientIp(long iClientIp) {
		this.iClientIp = iClientIp;
	}

	public int getITerminalType() {
		return this.iTerminalType;
	}

	public void setITerminalType(int iTerminalType) {
		this.iTerminalType = iTerminalType;
	}

	public int getIRequestVPType() {
		return this.iRequestVPType;
	}

	public void setIRequestVPType(int iRequestVPType) {
		this.iRequestVPType = iRequestVPType;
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

	public long getLSid() {
		return this.lSid;
	}

	public void setLSid(long lSid) {
		this.lSid = lSid;
	}

	public ArrayList<String> getVStreamName() {
		return this.vStreamName;
	}

	public void setVStreamName(ArrayList<String> vStreamName) {
		this.vStreamName = vStreamName;
	}

	public UserId getTId() {
		return this.tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	/**
	 * Two requests are equal only when they are the same class and all twelve fields match under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;
		GetInfoFromCdnVGReq other = (GetInfoFromCdnVGReq) o;
		return (JceUtil.equals(this.lUid, other.lUid))
				&& (JceUtil.equals(this.iServiceType,
						other.iServiceType))
				&& (JceUtil.equals(this.iClientType,
						other.iClientType))
				&& (JceUtil.equals(this.iClientIp, other.iClientIp))
				&& (JceUtil.equals(this.iTerminalType,
						other.iTerminalType))
				&& (JceUtil.equals(this.iRequestVPType,
						other.iRequestVPType))
				&& (JceUtil.equals(this.sMsg, other.sMsg))
				&& (JceUtil.equals(this.iUri, other.iUri))
				&& (JceUtil.equals(this.sProtoName, other.sProtoName))
				&& (JceUtil.equals(this.lSid, other.lSid))
				&& (JceUtil.equals(this.vStreamName,
						other.vStreamName))
				&& (JceUtil.equals(this.tId, other.tId));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace on each call, so equal requests
	 * always share a hash code.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * If super.clone throws, the assert fails only when assertions are enabled; otherwise the
	 * method returns null.
	 */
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
	 * Tags 0 to 11 set the wire layout and must match the tags readFrom uses; renumbering a field
	 * breaks decoding of messages written with the old tags.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.lUid, 0);
		os.write(this.iServiceType, 1);
		os.write(this.iClientType, 2);
		os.write(this.iClientIp, 3);
		os.write(this.iTerminalType, 4);
		os.write(this.iRequestVPType, 5);
		// A null sMsg is left out entirely, so the reader finds no tag 6.
		if (this.sMsg != null)
			os.write(this.sMsg, 6);
		os.write(this.iUri, 7);
		if (this.sProtoName != null)
			os.write(this.sProtoName, 8);
		os.write(this.lSid, 9);
		if (this.vStreamName != null)
			os.write(this.vStreamName, 10);
		if (this.tId != null)
			os.write(this.tId, 11);
	}

	// Prototype values that tell the input stream which types to decode.
	static byte[] defaultSMsg;
	static ArrayList<String> defaultVStreamName;
	static UserId defaultTId;

	/**
	 * Reads tags 0 to 11 in the same ascending order writeTo writes them, each with required set
	 * to false so a missing tag does not throw; for primitive fields the current value is passed
	 * as the value to use when the tag is absent.
	 */
	public void readFrom(JceInputStream is) {
		setLUid(is.read(this.lUid, 0, false));
		setIServiceType(is.read(this.iServiceType, 1, false));
		setIClientType(is.read(this.iClientType, 2, false));
		setIClientIp(is.read(this.iClientIp, 3, false));
		setITerminalType(is.read(this.iTerminalType, 4, false));
		setIRequestVPType(is.read(this.iRequestVPType, 5, false));
		// The prototype is built on first use and shared by all instances; its single zero byte
		// only marks the type to decode as a byte array.
		if (defaultSMsg == null) {
			defaultSMsg = new byte[1];
			defaultSMsg[0] = 0;
		}
		setSMsg(is.read(defaultSMsg, 6, false));
		setIUri(is.read(this.iUri, 7, false));
		setSProtoName(is.readString(8, false));
		setLSid(is.read(this.lSid, 9, false));
		// One empty string in the prototype list marks the element type as String for the decoder.
		if (defaultVStreamName == null) {
			defaultVStreamName = new ArrayList<String>();
			String tmp = "";
			defaultVStreamName.add(tmp);
		}

		// The unchecked cast relies on the decoder returning a list shaped like the prototype.
		setVStreamName((ArrayList<String>) is.read(defaultVStreamName,
				10, false));
		// An empty UserId serves as the prototype for decoding the nested struct under tag 11.
		if (defaultTId == null) {
			defaultTId = new UserId();
		}
		setTId((UserId) is.read(defaultTId, 11, false));
	}

	/**
	 * Appends every field to sb in tag order, each labelled with its field name, at the nesting
	 * given by level.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.lUid, "lUid");
		displayer.display(this.iServiceType, "iServiceType");
		displayer.display(this.iClientType, "iClientType");
		displayer.display(this.iClientIp, "iClientIp");
		displayer.display(this.iTerminalType, "iTerminalType");
		displayer.display(this.iRequestVPType, "iRequestVPType");
		displayer.display(this.sMsg, "sMsg");
		displayer.display(this.iUri, "iUri");
		displayer.display(this.sProtoName, "sProtoName");
		displayer.display(this.lSid, "lSid");
		displayer.display(this.vStreamName, "vStreamName");
		displayer.display(this.tId, "tId");
	}
}
