package com.duowan.lang.wup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 与Lifecycle相关的WupClient
 * <br/>
 * <li>支持多个call，call数量达到上限时移除已完成的call</li>
 * <li>解注册时自动取消所有call</li>
 *
 */

public class LifecycleWupClient {

	private List<WupCall> mWupCalls;
	private Object mReceiver;

	/**
	 * 注册接收者
	 * 必须在组件的onCreate()处注册，且只能注册一次
	 * 必须与{@link #unregister()} 成对出现
	 */
	public void register(Object receiver) {
		// One receiver per instance; a second register throws, even for the same object.
		if(mReceiver!=null) {
			throw new UnsupportedOperationException("不可多次注册");
		}
		mReceiver = receiver;
		WupClient.register(receiver);
	}

	/**
	 * 解除注册接收者，并取消所有call
	 * 必须在组件的onDestroy()处解注册
	 */
	public void unregister() {
		// Does nothing if register was never called. mReceiver is not cleared, so this instance
		// can never register again.
		if(mReceiver!=null) {
			WupClient.unregister(mReceiver);
			if(mWupCalls!=null){
				for(WupCall c : mWupCalls){
					c.cancel();
				}
				mWupCalls.clear();
			}
		}
	}

	/**
	 * 通过接收者中的接收方法提交请求
	 * 必须调用过{@link #register(Object)} 来注册接收者
	 * 有回调时，有接收者自动管理取消
	 *
	 * @param protocols 要请求的接口
	 * @return 返回请求句柄，可用于取消这次请求，如果返回0，表示没有发起请求
	 * @see #cancelCall(int)
	 */
	public int newCall(WupProtocol... protocols) {
		return newCall(CachePolicy.ONLY_NET, null, protocols);
	}

	/**
	 * 通过接收者中的接收方法提交请求
	 * 必须调用过{@link #register(Object)} 来注册接收者
	 * 有回调时，有接收者自动管理取消
	 *
	 * @param requestKey 用于过滤接收方法，则本次调用的result只能被requestKey相同的方法接收到.
	 * @param protocols 要请求的接口
	 * @return 返回请求句柄，可用于取消这次请求，如果返回0，表示没有发起请求
	 * @see #cancelCall(int)
	 */
	public int newCall(String requestKey, WupProtocol... protocols) {
		return newCall(CachePolicy.ONLY_NET, requestKey, protocols);
	}

	/**
	 * 通过接收者中的接收方法提交请求
	 * 必须调用过{@link #register(Object)} 来注册接收者
	 * 有回调时，有接收者自动管理取消
	 *
	 * @param cachePolicy 缓存策略
	 * @param requestKey 用于过滤接收方法，则本次调用的result只能被requestKey相同的方法接收到.
	 * @param protocols 要请求的接口
	 * @return 返回请求句柄，可用于取消这次请求，如果返回0，表示没有发起请求
	 * @see #cancelCall(int)
	 */
	public int newCall(CachePolicy cachePolicy, String requestKey, WupProtocol... protocols) {
		if(mReceiver==null) {
			throw new IllegalStateException("必须先注册接收者");
		}
		// A null or empty protocol list starts no call and returns 0, the no-call handle.
		if(protocols==null || protocols.length == 0){
			return 0;
		}
		WupCall call = WupClient.newCall(protocols);
		if(mWupCalls==null){
			mWupCalls = new LinkedList<>();
		}
		// Once MAX_COUNT calls are held, finished ones are pruned; unfinished ones stay, so the
		// list can grow past the limit.
		if(mWupCalls.size()>=MAX_COUNT) {
			Iterator<WupCall> iterator = mWupCalls.iterator();
			WupCall tmp;
			while (iterator.hasNext()) {
				tmp = iterator.next();
				if(tmp.isDone()){
					iterator.remove();
				}
			}
		}
		// Tracked before publish so that unregister and cancelCall can find it.
		mWupCalls.add(call);
		call.publish(cachePolicy, requestKey, mReceiver);
		// The handle is the call's hashCode; cancelCall matches on it.
		return call.hashCode();
	}

	/**
	 * 按请求句柄取消请求
	 * 如果有缓存回调时，有可能已执行了回调
	 *
	 * @param cancelHandle {@link #newCall(WupProtocol...)}返回的请求句柄
	 * @see #newCall(WupProtocol...)
	 */
	public void cancelCall(int cancelHandle) {
		// 0 means no call was started, so there is nothing to cancel.
		if(cancelHandle==0 || mWupCalls==null) return;
		WupCall toRemoveCall = null;
		// Scans every call; if several share the hash, the last match is the one cancelled.
		for (WupCall call : mWupCalls) {
			if(call.hashCode() == cancelHandle) {
			 	toRemoveCall = call;
			}
		}
		if(toRemoveCall!=null) {
			mWupCalls.remove(toRemoveCall);
			toRemoveCall.cancel();
		}
	}

	/**
	 * The size at which finished calls are pruned, not a hard cap.
	 */
	private static final int MAX_COUNT = 5;
}
