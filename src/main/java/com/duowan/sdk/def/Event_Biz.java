package com.duowan.sdk.def;

import com.duowan.sdk.channel.ChannelModule;

import common.BizEvent;
import common.EventDispatcher;
import common.EventRegistration;

public enum Event_Biz implements BizEvent {
	
	App_ServiceCreated,
	
	App_ServiceStarted,
	
	// Upgrade
	UpgradeArrived,
	
	// 登陆成功
	LoginSuccessful,
	
	// 静默反馈结果
	FeedbadkQuitely,
	
	// 入驻频道
	JoinChannel,

	// 重新加入频道
	RejoinChannel,

	// 加入频道开始
	JoinChannelStart(Long.class, Long.class),
	
	// 加入频道失败
	JoinChannelFailed(ChannelModule.JoinChannelFailed.class, Integer.class, Integer.class),
	
	// 加入频道失败，需要先kick out旧的客户端
	JoinChannelNeedKickOtherClient(String.class),
	
	SessionEvent(Integer.class),
	
	// 被踢的事件
	ChannelKickOut, 

	// 被踢下线
	AppLoginKickOut,
	
	// 退出业务
	QuitChannel,
	
	// 离开频道
	LeaveChannel,
	
	// 切换子频道
	ChangeSubChannel(Integer.class),
			
	// 接受文字
	PubText(ChannelModule.PubTextMessage.class),

	// 接受作弊的的文字消息
	PubTextCheat(ChannelModule.PubTextMessage.class),

	// 发言消息发送前事件
	TextAboutToSend(String.class, Integer.class),
	
	// 发送频道消息失败
	SendTextFailed(Integer.class),
	
	// 上传日志
	UploadLog(Integer.class, Integer.class, Integer.class, Integer.class),
	
	// 通知房间人数
	AttendeeCount(Integer.class),
	
	// 连麦变化
	SessionMicChanged(Integer.class, Integer.class),
	
	//event for LoginRegisterModule	
	LoginRegister_GetServerTime_Fail,	
	LoginRegister_GetServerTime_Success,	
	
	LoginRegister_GetVerifyCode_Success,
	LoginRegister_GetVerifyCode_Fail,
	
	LoginRegister_CheckUserName_Success(Integer.class),
	LoginRegister_CheckUserName_Fail,
	
	LoginRegister_CheckPassword_Success(Integer.class),
	LoginRegister_CheckPassword_Fail,
	
	LoginRegister_CheckVerifyCode_Success(Integer.class),
	LoginRegister_CheckVerifyCode_Fail,
	
	LoginRegister_Register_Fail,
	LoginRegister_Register_Success,
	
	// request view port size event for OMXModule
	OMX_RequestViewPortSize,
	
	Transmit_State_Ready,
	
	// 查询余额
	QueryBalance, 
	
	// omx exception
	OMXGotException,

	NOOMXDecoder,
	
	end_signal, NoOMXWithSpecialMachine;
	
	private EventDispatcher handler = null;
	
	Event_Biz(Class<?> ... types)
	{
		handler = new EventDispatcher(types);
	}
	
	public void register(Object delegate, String callback)
	{
		register(delegate, callback, false);
	}
	
	/**
	 * Register the delegate object's callback for this event.
	 */
	public void register(Object delegate, String callback, boolean ui)
	{
		register(new EventRegistration(delegate, ui, callback, getTypes()));
	}
	
	public void unregister(Object delegate, String callback)
	{
		unregister(new EventRegistration(delegate, false, callback, getTypes()));
	}
	
	public synchronized void dispatch(Object... args)
	{
		handler.dispatch(args);
	}

	public void send(Object... args)
	{
		dispatch(args);
	}

	public void connect(Object delegate, String callback)
	{
		register(delegate, callback);
	}

	public void disconnect(Object delegate, String callback)
	{
		unregister(delegate, callback);
	}

	@Override
	public Class<?>[] getTypes() {
		return handler.getTypes();
	}
	
	@Override
	public synchronized void register(EventRegistration r) {
		handler.register(r);
	}

	@Override
	public synchronized void unregister(EventRegistration r) {
		handler.unregister(r);
	}
}
