/*
 * Carries a request made of two nested structs in Jce tagged form: a UserId under tag 0 and a
 * com.duowan.HUYA Subscriber under tag 1. Both fields start null, and writeTo omits each field
 * that is null. readFrom reads both tags as optional, using static prototype instances that are
 * created on first use and shared by every instance.
 */
package com.duowan.MLIVE;

import com.duowan.HUYA.Subscriber;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 全订阅列表请求
 */
public final class SubscribeToAllListReq extends JceStruct implements Cloneable {

	/**
	 * 用户ID
	 */
	public UserId userId = null;
	/**
	 * 订阅者
	 */
	public Subscriber from = null;

	/**
	 * Leaves both fields null, so a default instance serialises to no tags at all.
	 */
	public SubscribeToAllListReq() {
		setUserId(userId);
		setFrom(from);
	}

	public String className() {
		return "MLIVE.SubscribeToAllListReq";
	}
	public String fullClassName() {
		return "com.duowan.MLIVE.SubscribeToAllListReq";
	}

	/**
	 * Either argument may be null; writeTo then leaves the matching tag out.
	 */
	public SubscribeToAllListReq(UserId userId, Subscriber from) {
		setUserId(userId);
		setFrom(from);
	}

	public UserId getUserId() {
		return userId;
	}

	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	public Subscriber getFrom() {
		return from;
	}

	public void setFrom(Subscriber from) {
		this.from = from;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SubscribeToAllListReq t = (SubscribeToAllListReq) o;
		return (
		  JceUtil.equals(this.userId, t.userId) &&
		  JceUtil.equals(this.from, t.from)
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
		if (null != userId) {
			_os.write(userId, 0);
		}
		if (null != from) {
			_os.write(from, 1);
		}
	}

	/**
	 * Prototypes handed to the stream for tags 0 and 1. Because they are static and created lazily
	 * in readFrom, all instances reuse the same objects.
	 */
	static UserId cache_userId;
	static Subscriber cache_from;
	public void readFrom(JceInputStream _is) {
		if (cache_userId == null) {
			cache_userId = new UserId();
		}
		// The result of read is cast back to UserId, the type of the prototype passed in. The tag
		// 1 read below does the same with Subscriber.
		this.setUserId((UserId) _is.read(cache_userId, 0, false));
		if (cache_from == null) {
			cache_from = new Subscriber();
		}
		this.setFrom((Subscriber) _is.read(cache_from, 1, false));
	}

	/**
	 * Prints the two structs under the labels tId and tFrom instead of the field names.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(userId, "tId");
		_ds.display(from, "tFrom");
	}

}
