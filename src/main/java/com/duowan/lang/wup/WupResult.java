/*
 * Carries the outcome of a wup call: the response code, data source and request key, plus the
 * protocol objects that took part. setProtocol files each protocol twice, by its runtime class and
 * by its hashCode, so callers can look it up either way. The getResultCode and getResult methods
 * fetch a protocol and ask it for its code or result for the recorded data source, and they print
 * and swallow any exception.
 */
package com.duowan.lang.wup;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * wup的回调结果
 *
 */
public class WupResult {

	/**
	 * 包含一个或多个协议的字典
	 */
	private Map<Class<?>, WupProtocol<?>> protocolMap = new HashMap<Class<?>, WupProtocol<?>>();

	private SparseArray<WupProtocol<?>> protocolMap2 = new SparseArray<WupProtocol<?>>();
	/**
	 * 收到的网络响应码
	 */
	ResponseCode code = ResponseCode.INITIAL;
	/**
	 * 数据来源
	 */
	DataFrom from;
	/**
	 * 此次请求的标识
	 */
	String requestKey;

	void setProtocol(WupProtocol<?> protocol) {
		if (protocol != null) {
			protocolMap.put(protocol.getClass(), protocol);
			// Protocols of the same class overwrite each other in protocolMap, while protocolMap2
			// keeps one per hashCode, so the hash lookup is the way to tell two same-class
			// protocols apart.
			protocolMap2.put(protocol.hashCode(), protocol);
		}
	}

	public ResponseCode getResponseCode() {
		return code;
	}

	public DataFrom getDataFrom() {
		return from;
	}

	public String getRequestKey() {
		return requestKey;
	}

	@SuppressWarnings("unchecked")
	public <T extends WupProtocol<?>> T getProtocol(Class<T> requestProtocol) {
		return (T) protocolMap.get(requestProtocol);
	}

	@SuppressWarnings("unchecked")
	public <T extends WupProtocol<?>> T getProtocol(Class<T> requestProtocol, int hashCode) {
		// Only hashCode picks the entry here; requestProtocol just fixes the cast type.
		WupProtocol<?> ret = null;
		try {
			ret = protocolMap2.get(hashCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) ret;
	}

	public <T extends WupProtocol<?>> int getResultCode(Class<T> requestProtocol) {
		int ret;
		try {
			ret = protocolMap.get(requestProtocol).getResultCode(from);
		} catch (Exception e) {
			e.printStackTrace();
			// -1000000 comes back when nothing is stored under the key, because the null
			// dereference lands in this catch, or when the protocol's own call throws.
			ret = -1000000;
		}
		return ret;
	}

	public int getResultCode(int hashCode) {
		int ret;
		try {
			ret = protocolMap2.get(hashCode).getResultCode(from);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1000000;
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public <A, B extends WupProtocol<A>> A getResult(Class<B> requestProtocol) {
		A ret = null;
		try {
			ret = (A) protocolMap.get(requestProtocol).getResult(from);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public <A, B extends WupProtocol<A>> A getResult(Class<B> requestProtocol, int hashCode) {
		A ret = null;
		try {
			ret = (A) protocolMap2.get(hashCode).getResult(from);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
