/*
 * Builds a protocol registry for a fixed set of service ids, encodes outgoing protocol messages
 * into service data requests, and subscribes those ids when a channel is joined. The constructor
 * fills the registry, adding extra ids in debug builds, and then queues an async init task that
 * receives this module. Callers register handlers through regProto and send through sendProto. In
 * debug builds with a matching or zero appId, sendProto first swaps the service id through
 * mapServiceId. registerListeners hooks a service watcher and the channel join and leave events,
 * and onJoinChannel also schedules a delayed subscribe task.
 */
package com.duowan.biz.proxyTransmit;

import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.def.Event_Biz;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.SvcRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ryxq.AppContextHolder;
import ryxq.BaseModule;
import ryxq.CollectionUtils;
import ryxq.Logger;
import ryxq.ArgumentChecks;
import ryxq.ProxyInitTask;
import ryxq.SvcWatcher;
import ryxq.DelayedSubscribeTask;
import ryxq.ProtoChannelFactory;
import ryxq.LoginState;
import ryxq.ProtoMessage;
import ryxq.ProtoEncoder;
import ryxq.ProtoUtils;
import ryxq.ProxyProtocols;
import ryxq.ProtoRegistry;

public class ProxyTransmitModule extends BaseModule
{
	private final static String LOG_TAG = "ProxyTransmitModule";
	/**
	 * Set in the constructor, read when subscribing on channel join, and exposed to outside code
	 * through the static getProtoRegistry.
	 */
	private ProtoRegistry protoRegistry = null;

	public ProxyTransmitModule()
	{
		super();
		channel = ProtoChannelFactory.create("yy.proxytransmit");
		// The registry and all its ids are in place before the async init task is queued at the
		// end of the constructor.
		protoRegistry = new ProtoRegistry(88);
		protoRegistry.addServiceId(10057);
		protoRegistry.addServiceId(10058);
		protoRegistry.addServiceId(10066);
		protoRegistry.addServiceId(50017);
		protoRegistry.addServiceId(10910);
		protoRegistry.addServiceId(50017);
		protoRegistry.addServiceId(10201);
		protoRegistry.addServiceId(30091);
		
		protoRegistry.addServiceId(22);
		protoRegistry.addServiceId(10217);
		
		// These ids are exactly the targets of mapServiceId, so in debug builds the redirected ids
		// are in the registry too.
		if (AppContextHolder.isDebugBuild())
		{
			protoRegistry.addServiceId(10060);
			protoRegistry.addServiceId(10061);
			protoRegistry.addServiceId(10062);
			protoRegistry.addServiceId(60021);
			protoRegistry.addServiceId(30090);
			protoRegistry.addServiceId(60045);
		}
		
		// Runs asynchronously, so the constructor can return before the init task has done
		// anything.
		runAsync(new ProxyInitTask(this));
	}
	
    /**
     * 注册ProtoRegistry
     * 
     * @param type 协议类型
     * @param protoClass 协议类
     * @param target 回调类
     * @param method 回调方法
     */
    public void regProto(Integer type, Class<? extends ProtoMessage> protoClass, Object target, String method)
    {
        // The Integer is unboxed, so a null type throws NullPointerException.
        protoRegistry.register(type.intValue(), protoClass, target, method);
    }

    /**
     * 注册ProtoRegistry
     * 
     * @param type 协议类型
     * @param protoClass 协议类
     * @param target 回调类
     * @param method 回调方法
     */
    public void regProto(Integer type, Class<? extends ProtoMessage> protoClass, Object target, String method, Boolean onlyThisServiceProto)
    {
        // Same as the four-argument form except that onlyThisServiceProto is forwarded to
        // registerWithFlag; a null type or flag throws NullPointerException on unboxing.
        protoRegistry.registerWithFlag(type.intValue(), protoClass, target, method, onlyThisServiceProto);
    }
    
    
    /**
     *【接口描述】 发送协议接口
     * @param serviceId 服务ID
     * @param protoId 协议ID
     * @param pr 协议内容
     */
    public void sendProto(Integer serviceId, Integer protoId, ProtoMessage pr)
    {
    		// Both session request types get the current login uid, as id bytes, written into the
    		// message before it is encoded, so the uid travels inside the packet.
    		if(pr instanceof ProxyProtocols.ProtoRequestWithSession){
    			byte[] idBytes = ProtoUtils.toIdBytes(LoginState.uid.get().intValue());
    			((ProxyProtocols.ProtoRequestWithSession)pr).uid = idBytes;
    			
    		}else if(pr instanceof ProxyProtocols.ProtoRequestWithSessionAlt){
    			byte[] idBytes = ProtoUtils.toIdBytes(LoginState.uid.get().intValue());
    			((ProxyProtocols.ProtoRequestWithSessionAlt)pr).uid = idBytes;
    			
    		}
    		// The redirect applies only in debug builds when the login appId is that one value or
    		// 0. mapServiceId returns -1 for ids it does not list, and those keep their original
    		// id: 10057 becomes 10060, while 10066 stays 10066.
    		if(AppContextHolder.isDebugBuild() && (LoginState.appId.get().intValue() == 82911092 || LoginState.appId.get().intValue() == 0)){
    			//调试版本切换到测试服务ID
    			int debugSvcId = mapServiceId(serviceId.intValue());
    			if(-1 != debugSvcId){
    				serviceId = debugSvcId;
    			}
    		}
            // The header and body sizes are read only after encode has run.
            ProtoEncoder pe = new ProtoEncoder(protoId.intValue(), pr);
            pe.encode();
            int uproxyLength = pe.getHeaderSize() + pe.getBodySize();
            // Copies header plus body bytes from the start of the backing array, so no trailing
            // capacity of the buffer is sent.
            byte[] packetByteArr = Arrays.copyOfRange(pe.getBuffer().array(), 0, uproxyLength);
            // 发包
            int appId = LoginState.appId.get().intValue();
            // A zero appId gets past the debug check above but is checked again here, before any
            // request is built.
            ArgumentChecks.checkArgument(appId > 0);
            SvcRequest.SvcDataReq svcReq = new SvcRequest.SvcDataReq(serviceId.intValue(), appId, packetByteArr);
            IProtoMgr.instance().getSvc().sendRequest(svcReq);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            int headerSize = pe.getHeaderSize();
            int bodySize = pe.getBodySize();
            
            String logBody = dateFormat.format(new Date()) + "[game]";
            StringBuilder sb = new StringBuilder();
            sb.append(logBody).append("sendProto size: ").append((headerSize + bodySize));
            // The logged uri is protoId shifted right by 8 bits. For example, protoId 0x1234 logs
            // 18 (0x12).
            sb.append(", uri: ").append(protoId.intValue() >> 8);
            sb.append(", srvId: ").append(serviceId.intValue());
            Logger.info(this, sb.toString());
    }

    /**
     * Static entry point that lets outside code run the private listener registration.
     */
    public static void registerListeners(ProxyTransmitModule self) {
        self.registerEventListeners();
    }

    private void registerEventListeners() {
        // The join and leave handlers are named by string, so renaming onJoinChannel or
        // onLeaveChannel must be matched here.
        IProtoMgr.instance().getSvc().watch(new SvcWatcher(this));
        Event_Biz.JoinChannel.register(this, "onJoinChannel");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
    }

    public void onJoinChannel() {
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(null);
        // The subscribe request carries every service id currently held by the registry, including
        // the debug ids when those were added.
        req.mAppIds = CollectionUtils.toArray(protoRegistry.getServiceIds());
        IProtoMgr.instance().getSvc().sendRequest(req);
        Logger.info(LOG_TAG, "onJoinChannel:subscribe req" + req.mAppIds.toString());

        // The subscribe request is sent first, and a further task is queued to run 2000 ms later.
        scheduleSubscribe();

        // Fired only after the subscribe request has been sent.
        Event_Game.ChangedToGameApp.fire();
    }

    public void onLeaveChannel() {
        // Unlike onJoinChannel, mAppIds is never filled before this request is sent.
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(null);
        IProtoMgr.instance().getSvc().sendRequest(req);
        Logger.info(LOG_TAG, "onLeaveChannel:subscribe req");
    }

    private void scheduleSubscribe() {
        BizApp.runAsyncDelayed(new DelayedSubscribeTask(this), 2000L);
    }

    /**
     * Maps a service id to its debug counterpart, for example 50017 to 10062, or returns -1 when
     * the id is not listed, for example 22 or 10201.
     */
    private int mapServiceId(int serviceId) {
		int target = -1;
		switch (serviceId) {
		case 10057:
			target = 10060;
			break;
		case 10058:
			target = 10061;
			break;
		case 10217:
			target = 60045;
			break;
		case 10910:
			target = 60021;
			break;
		case 30091:
			target = 30090;
			break;
		case 50017:
			target = 10062;
			break;
		}

		return target;
	}

	/**
	 * Static accessor to the private registry.
	 */
	public static ProtoRegistry getProtoRegistry(ProxyTransmitModule self) {
		return self.protoRegistry;
	}
}
