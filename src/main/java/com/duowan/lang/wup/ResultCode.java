package com.duowan.lang.wup;

/**
 *后台返回结果码
 *
 */
public interface ResultCode {
	/**
	 * Server codes: 0 is success, -1 to -7 are service faults, -101 to -117 are request-level
	 * rejections.
	 */
	int ERR_AUTH = -101; //鉴权失败  服务之间相互调用权限认证不通过
	int ERR_BLACKED = -117; //已加入黑名单
	int ERR_CACHE = -5; //缓存服务异常
	int ERR_COUNT_LIMIT = -113; //达到限制的最大数量(如对活动次数的限制等)
	int ERR_DB = -3; //数据库服务异常
	int ERR_FREQUENCY_LIMIT = -115; //达到限制的频率(如对活动时间的限制等)
	int ERR_INNER = -4; //内部异常: 如内存溢出、解析协议失败等服务器异常
	int ERR_INVAILDINPUT = -109; //非法的输入，如果用户的输入不在期望的策略范围内认为非法
	int ERR_MAINTENANCE = -6; //维护
	int ERR_NOEXISTS = -104; //等记录不存在
	int ERR_NOOFDATE = -107; //请求时间过期
	int ERR_NOSERVICE = -106; //没有可用服务异常
	int ERR_OP_BAN = -116; //操作禁用
	int ERR_OUTOFRANGE = -105; //请求参数越界
	int ERR_OVERLOAD = -7; //服务超载 达到服务器承受的最大并发上限
	int ERR_RETRY = -103; //可重试
	int ERR_SENSITIVEWORDS = -112; //敏感词语判断没通过
	int ERR_SIZE_LIMIT = -114; //达到限制的大小
	int ERR_TIMESCREW = -110; //客户端与服务端时间不同步
	int ERR_TOOLONG = -108; //请求长度过长
	int ERR_UNIQUE = -111; //需要唯一的内容但该内容已存在
	int ERR_UNKOWN = -1; //未知异常
	int ERR_VER = -102; //版本过低或版本非法
	int ERR_WEBTOKEN = -2; //access_token验证失败超过最大尝试次数、无权限等认证失败
	/**
	 * A placeholder far below every real code, so it cannot be taken for a server result.
	 */
	int NULL = -1000000; //在一些场景用于占位
	int SUCCESS = 0; //成功
}
