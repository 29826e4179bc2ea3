/*
 * Pairs an integer stream type (tag 0) with a stream string (tag 1) as a Jce struct. StreamGroup
 * holds a list of these. writeTo and readFrom handle the two tags in the same order, and writeTo
 * skips the string when it is null.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 流信息
 */
public final class StreamInfo extends JceStruct implements Cloneable {

	/**
	 * 流类型
	 */
	public int streamType = 0;
	/**
	 * 流
	 */
	public String stream = "";

	/**
	 * A new instance starts with type 0 and an empty string, so writeTo emits both tags.
	 */
	public StreamInfo() {
		setStreamType(streamType);
		setStream(stream);
	}

	public String className() {
		return "MLIVE.StreamInfo";
	}
	public String fullClassName() {
		return "com.duowan.MLIVE.StreamInfo";
	}

	public StreamInfo(int streamType, String stream) {
		setStreamType(streamType);
		setStream(stream);
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		StreamInfo t = (StreamInfo) o;
		return (
		  JceUtil.equals(this.streamType, t.streamType) &&
		  JceUtil.equals(this.stream, t.stream)
		);
	}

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
			assert false; // impossible
		}
		return o;
	}

	/**
	 * streamType is always written. stream is written only when non-null; otherwise tag 1 is left
	 * out.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(streamType, 0);
		if (null != stream) {
			_os.write(stream, 1);
		}
	}

	/**
	 * The type read passes the current value as the default for an absent tag 0, while the string
	 * is read with readString.
	 */
	public void readFrom(JceInputStream _is) {
		this.setStreamType(_is.read(this.streamType, 0, false));
		this.setStream(_is.readString(1, false));
	}

	/**
	 * The labels are iType and sStream rather than the field names.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(streamType, "iType");
		_ds.display(stream, "sStream");
	}

}
