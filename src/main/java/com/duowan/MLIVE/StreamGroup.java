/*
 * Wraps a list of StreamInfo entries as a Jce struct with a single tag, 0. writeTo emits the list
 * only when it is non-null. readFrom reads it back using a static one-element list whose
 * StreamInfo element serves as the prototype. LiveInfo carries one of these under its tag 5.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一组流信息
 */
public final class StreamGroup extends JceStruct implements Cloneable {

	/**
	 * 一组流的信息
	 */
	public ArrayList<StreamInfo> streamList = null;

	/**
	 * The default leaves streamList null, so writeTo writes nothing for a new instance.
	 */
	public StreamGroup() {
		setStreamList(streamList);
	}

	public String className() {
		return "MLIVE.StreamGroup";
	}
	public String fullClassName() {
		return "com.duowan.MLIVE.StreamGroup";
	}

	public StreamGroup(ArrayList<StreamInfo> streamList) {
		setStreamList(streamList);
	}

	public ArrayList<StreamInfo> getStreamList() {
		return streamList;
	}

	public void setStreamList(ArrayList<StreamInfo> streamList) {
		this.streamList = streamList;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		StreamGroup t = (StreamGroup) o;
		return (
		  JceUtil.equals(this.streamList, t.streamList)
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

	public void writeTo(JceOutputStream _os) {
		if (null != streamList) {
			_os.write(streamList, 0);
		}
	}

	/**
	 * The cached list gets exactly one StreamInfo, so it acts as a typed prototype for tag 0. It
	 * is built on the first call and shared by every instance.
	 */
	public void readFrom(JceInputStream _is) {
		if (cache_streamList == null) {
			cache_streamList = new ArrayList<StreamInfo>();
			StreamInfo t = new StreamInfo();
			cache_streamList.add(t);
		}
		this.setStreamList((ArrayList<StreamInfo>) _is.read(cache_streamList, 0, false));
	}

	static ArrayList<StreamInfo> cache_streamList;
	/**
	 * Shows the list under the label vLiveStream, not under the field name.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(streamList, "vLiveStream");
	}

}
