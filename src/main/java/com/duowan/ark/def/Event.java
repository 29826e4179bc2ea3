package com.duowan.ark.def;

import java.io.File;

import ryxq.EventBinding;
import ryxq.EventDef;
import ryxq.EventDispatcher;

/**
 * 全局的事件
 */
public enum Event implements EventDef {

	/* App Level */
	/** App 启动完成 **/
	AppLaunched,
	/** App 开始退出 **/
	AppTerminate,
	
	/** App 内存不足 **/
	AppLowMemory,

	/* Network Level */

	/** 网络状态变化 **/
	NetworkStatusChanged(Boolean.class),

	/* Service level */

	DownloadStart,
	
	/*Crash*/
	GotLastNativeCrash(File.class),

	End(Void.class);

	private EventDispatcher dispatcher;

	/**
	 * One dispatcher per constant, built from the payload types; a constant with none declared
	 * passes an empty array.
	 */
	Event(Class<?>... kinds) {
		this.dispatcher = new EventDispatcher(kinds);
	}

	/**
	 * Despite its name, this binds the listener rather than dispatching, with removeOnCall false.
	 */
	public void post(Object listener, String action) {
		postWithFlag(listener, action, false);
	}

	/**
	 * 绑定事件回调
	 * 
	 * @param listener 监听对象
	 * @param action 监听方法
	 * @param removeOnCall 传给绑定的标志
	 */
	public void postWithFlag(Object listener, String action, boolean removeOnCall) {
		final EventBinding me = new EventBinding(listener, removeOnCall, action, getParamTypes());
		this.bind(me);
	}

	/**
	 * 绑定事件回调
	 * 
	 * @param listener 监听对象
	 * @param action 监听方法
	 */
	public void postOnce(Object listener, String action) {
		// The flag is always false here; the one-shot behaviour is left to bindOnce.
		final EventBinding me = new EventBinding(listener, false, action, getParamTypes());
		this.bindOnce(me);
	}

	/** Binds the listener's method (as post does). */
	public void register(Object listener, String action) {
		post(listener, action);
	}

	public void connect(Object listener, String action) {
		post(listener, action);
	}

	/** Drops the listener's method. */
	public synchronized void unregister(Object listener, String action) {
		dispatcher.unbind(new EventBinding(listener, false, action, getParamTypes()));
	}

	public void disconnect(Object listener, String action) {
		unregister(listener, action);
	}

	public void unbind(Object listener, String action) {
		unregister(listener, action);
	}

	/**
	 * 派发事件
	 * 
	 * @param eventArgs 事件参数
	 */
	public synchronized void dispatch(Object... eventArgs) {
		// dispatch, bind and bindOnce all lock the same constant, so on one event they never run
		// at the same time.
		dispatcher.dispatch(eventArgs);
	}

	@Override
	public Class<?>[] getParamTypes() {
		return dispatcher.getParamTypes();
	}

	@Override
	public synchronized void bind(EventBinding event) {
		dispatcher.bind(event);
	}

	@Override
	public synchronized void bindOnce(EventBinding event) {
		dispatcher.bindOnce(event);
	}
}
