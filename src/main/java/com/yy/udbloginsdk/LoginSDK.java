/*
 * Exposes a process-wide singleton entry point to the login SDK. init must run first: it keeps the
 * application context, starts the INetManager network layer with the appid and key, and registers
 * ResultHandler as an event watcher, while destroy undoes these and allows a fresh init.
 * sendRequest marshals a request and hands the bytes to the network layer, refusing with -4 for
 * null and -1 before init. Watchers are kept by AuthEventHandler, and the token, cookie, QR and
 * OTP helpers pass straight through to AuthSDK.
 */
package com.yy.udbloginsdk;

import android.content.Context;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbloginsdk.handler.ResultHandler;
import com.yy.udbloginsdk.impl.AuthEventHandler;
import com.yy.udbloginsdk.net.INetManager;

public class LoginSDK {

	private Context mContext;
	private boolean isInit = false;
	
	private LoginSDK()
	{
		
	}
	
	private static LoginSDK mInstance = null;
	
	/**
	 * 获取类的实例
	 * @return 类的实例
	 */
	public static LoginSDK instance()
	{
		// The unlocked check skips locking once the instance exists, and the recheck inside the
		// lock stops two threads that both saw null from each building one.
		if(mInstance == null)
		{
			synchronized (LoginSDK.class) {
				if(mInstance == null)
					mInstance = new LoginSDK();
			}
		}
		return mInstance;
	}
	
	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public static String getVersion() {
		// Strips the spaces padding Version.name, so callers get the bare version label.
		return Version.name.trim();
	}
	
	/**
	 * 初始化SDK的接口
	 * @param context App Context
	 * @param appid appid
	 * @param encryptKey 加密密钥
	 * @return 0代表成功，其它负数代表出现错误
	 */
	public int init(Context context, String appid, String encryptKey)
	{
		// A second init returns 0 at once and ignores its new arguments, so the first appid and
		// key stay in force.
		if(isInit)
			return 0;
		
		mContext = context.getApplicationContext();
		// The original context, not the application context, goes to the network layer; a nonzero
		// code is returned as is and leaves isInit false, so init can be retried.
		int ret = INetManager.getDefault().init(context, appid, encryptKey);
		if(ret != 0)
			return ret;
		
		addEventWatcher(ResultHandler.getInstance());

		isInit = true;

		return 0;
	}
	
	/**
	 * 销毁接口
	 */
	public void destroy()
	{
		// isInit is cleared here, so a later init starts the network layer again.
		INetManager.getDefault().destroy();
		removeEventWatcher(ResultHandler.getInstance());
		isInit = false;
	}
	
	/**
	 * 发送数据的接口
	 * @return 0代表成功，其它负数代表出现错误
	 */
	public int sendRequest(AuthRequest.AuthBaseReq r)
	{
		// The null check comes before the init check, so a null request gets -4 even before init.
		if(r == null)
			return -4;
		
		if(!isInit)
			return -1;
		
		// Returns whatever code the network layer gives for the marshalled bytes.
		return INetManager.getDefault().sendDataToAuth(r.marshall());
	}
	
	/**
	 * 添加事件的观察者
	 */
	public void addEventWatcher(EventWatcher watcher)
	{
		AuthEventHandler.getInstance().addEventWatcher(watcher);
	}
	
	/**
	 * 移除事件的观察者	
	 */
	public void removeEventWatcher(EventWatcher watcher)
	{
		AuthEventHandler.getInstance().removeEventWatcher(watcher);
	}
	
	
	/**
	 * 设置连接事件观察者
	 * @param listener 观察者
	 */
	public void setOnConnectionChangedListener(OnConnectionChangedListener listener)
	{
		INetManager.getDefault().setOnConnectionChangedListener(listener);
	}
	
	/**
	 * 登出
	 */
	public void logout()
	{
		INetManager.getDefault().logout();
	}
	
	
	
	/**
	 * 连接内网
	 * @param debugIp
	 */
	public void setDebugIp(String debugIp)
	{
		INetManager.getDefault().setDebugIp(debugIp);
	}
	
	/**
	 * 生成上下文的接口
	 * @return 上下文的字符串
	 */
	public String generateContext()
	{
		return AuthSDK.generateContext();
	}

	public String getPasswdSha1(String ctx) {
		return AuthSDK.getPasswdSha1(ctx);
	}

	public String getQRLoginURL(String appid, String safeCtx, String tokenUrl, boolean simpleCqrPage) {
		return AuthSDK.getQRLoginURL(appid, safeCtx, tokenUrl, simpleCqrPage);
	}

	public String getDeviceData() {
		return AuthSDK.getDeviceData();
	}

	public String decodeQRLoginData(String data) {
		return AuthSDK.decodeQRLoginData(data);
	}

	public String getCredit(String ctx) {
		return AuthSDK.getCredit(ctx);
	}

	public void clearCredit(String ctx) {
		AuthSDK.clearCredit(ctx);
	}

	public String getTokenByPassport(String passport, String signctx) {
		return AuthSDK.getTokenByPassport(passport, signctx);
	}

	public byte[] getTokenByPassportB(String passport, String signctx) {
		return AuthSDK.getTokenByPassportB(passport, signctx);
	}

	public String getToken(String signctx) {
		return AuthSDK.getToken(signctx);
	}

	public byte[] getTokenB(String signctx) {
		return AuthSDK.getTokenB(signctx);
	}

	public String getToken2(String signctx, String appKey) {
		return AuthSDK.getToken2(signctx, appKey);
	}

	public byte[] getTokenB2(String signctx, String appKey) {
		return AuthSDK.getTokenB2(signctx, appKey);
	}

	public String getWebToken() {
		return AuthSDK.getWebToken();
	}

	public String getOTP(String signctx) {
		return AuthSDK.getOTP(signctx);
	}

	public String getOTP(String signctx, String otpKey) {
		return AuthSDK.getOTP(signctx, otpKey);
	}

	public byte[] getYYCookies() {
		return AuthSDK.getYYCookies();
	}

	public void insertVerifyAppid(String vid) {
		AuthSDK.insertVerifyAppid(vid);
	}

	public AuthEvent.AuthBaseEvent toAuthEvent(byte[] request) {
		return AuthSDK.toAuthEvent(request);
	}
	
}
