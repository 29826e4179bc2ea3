package com.duowan.lang.wup;

/**
 * 内部回调值\协议返回值
 * <li>负数不是协议值，是与协议返回值相关的内部回调值,值用于标志错误类型</li>
 * <li>当网络异常时使用ERR_NET_NULL</li>
 *
 */
public enum ResponseCode {
	/**
	 * Internal codes start at -20000 and go down, clear of the server codes in ResultCode; only
	 * SUCCESS is 0.
	 */
	INITIAL(-20000), //初始
	SUCCESS(0),
	ERR_BUILD(-20001), //构建
	ERR_REQUEST(-20002), //请求
	ERR_PARSE(-20003), //解析
	ERR_INPUT(-20004), //输入
	ERR_UNKNOW(-20005), //未知
	ERR_NET_NULL(-20006), //网络异常
	;



	public int value;
	ResponseCode(int value)	 {
		this.value = value;
	}



}
