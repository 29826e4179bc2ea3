/*
 * Records a reflected result-handler method together with its delivery thread type and the request
 * keys it accepts, and decides whether a given request key reaches it.
 */
package com.duowan.lang.wup;

import android.text.TextUtils;

import java.lang.reflect.Method;

class ReceiverMethod {

	public final Method method;
	public final ThreadType mThreadType;
	public final String[] requestKeys; //用于过滤方法定义

	public ReceiverMethod(Method method, ThreadType threadType, String[] requestKey) {
		this.method = method;
		mThreadType = threadType;
		requestKeys = requestKey;
	}

	public boolean hasRequestKey(String requestKey) {
		if(TextUtils.isEmpty(requestKey)) {
			requestKey = "";
		}
		// No keys, or a single empty key, accepts every request; otherwise an exact match is
		// needed, so keys {"a","b"} reject a null request key, which was turned into "" above.
		if(requestKeys.length==0 || (requestKeys.length==1 && requestKeys[0].equals(""))) {
			return true;
		} else {
			for(String key : requestKeys) {
				if(key.equals(requestKey)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("method=").append(method.getDeclaringClass().getName() + "." + method.getName());
		sb.append(" threadType=").append(mThreadType);
		sb.append(" requestKeys=");
		if(requestKeys!=null) {
			sb.append("[");
			for (String requestKey : requestKeys) {
				sb.append(requestKey + ",");
			}
			sb.append("]");
		}
		return sb.toString();
	}
}
