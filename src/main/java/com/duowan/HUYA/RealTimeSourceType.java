/*
 * Gives each real-time statistics source a fixed int code, and also wraps each code in one shared
 * instance that carries the code and its printable name, in the manner of a hand-written enum.
 * Each constructor stores its instance in the static values array at its own slot, so class
 * initialization fills the array as it runs the declarations in order. The two convert methods
 * scan that array to map a code or a name back to its instance. Slots run 0 to 50 without gaps,
 * while codes come in ranges with gaps, so no slot equals its code.
 */
package com.duowan.HUYA;

// 实时统计的来源定义
public final class RealTimeSourceType
{
	/**
	 * Codes are what value() returns and convert(int) looks up; they fall in runs (1-19, 31-35,
	 * 41-43, 100-102, 111-115, 201-211, 301-305), so a code is never an index into values and
	 * lookups must go through convert.
	 */
	public static final int _GET_WEB_URL_RET = 1;

	/**
	 * Within the first run the slot is always the code minus one, e.g. ANCHOR_SVR_RTMP_TO_WS has
	 * code 5 and slot 4.
	 */
	public static final int _ANCHOR_GET_LIVE = 2;
	public static final int _ANCHOR_GET_RTMP = 3;
	public static final int _ANCHOR_GET_RTMP_PUSH = 4;
	public static final int _ANCHOR_SVR_RTMP_TO_WS = 5;
	public static final int _ANCHOR_SVR_RTMP_TO_YY = 6;
	public static final int _ANCHOR_SVR_RTMP_TO_OAM = 7;
	public static final int _ANCHOR_SVR_RTMP_TO_ACC = 8;
	public static final int _ANCHOR_SVR_ACC_TO_LIVE = 9;
	public static final int _ANCHOR_SVR_WS_TO_ACC = 10;
	public static final int _ANCHOR_SVR_RTMP_DIS_WS = 11;
	public static final int _ANCHOR_SVR_RTMP_DIS_YY = 12;
	public static final int _ANCHOR_SVR_RTMP_NO_AUDIO = 13;
	public static final int _ANCHOR_SVR_RTMP_NO_VIDEO = 14;
	public static final int _ANCHOR_SVR_WS_NO_AUDIO = 15;
	public static final int _ANCHOR_SVR_WS_NO_VIDEO = 16;
	public static final int _SVR_ACC_TO_LIVE = 17;
	public static final int _ACC_FROM_CDN = 18;
	public static final int _GET_ANCHOR_INFO = 19;
	
	/**
	 * This run starts at 31 after a gap while slots carry on from 19, so ANCHOR_HELPER_GET_IN has
	 * code 31 but slot 19.
	 */
	public static final int _ANCHOR_HELPER_GET_IN = 31;
	public static final int _ANCHOR_HELPER_SET_TEMPLATE = 32;
	public static final int _ANCHOR_HELPER_GET_ANCHOR_INFO = 33;
	public static final int _ANCHOR_HELPER_GET_GAMELIST = 34;
	public static final int _ANCHOR_HELPER_ON_WHEAT = 35;

	public static final int _ANCHOR_HJW_PUSH_CDN = 41;    //资源上传cdn
	
	public static final int _ANCHOR_COMM_ERROR = 42; //主播错误信息
	public static final int _ANCHOR_LIVE = 43;  //获取开播状态
	
	public static final int _ANCHOR_CANNOT_GET_ANCHOR_INFO = 100;

	public static final int _ANCHOR_COMPONENT = 101;
	public static final int _ANCHOR_COMPONENT_DLSPEED = 102;
	
	public static final int _CLIENT_GET_TEMPLATE = 111;
	public static final int _CLIENT_DOWNLOAD_TIME = 112;
	public static final int _CLIENT_SENT_ITEM = 113;
	public static final int _CLIENT_GET_VIDEO_LIST = 114;
	public static final int _CLIENT_GET_LIVING_INFO = 115;

	/**
	 * The 201-211 codes take slots 35 to 45 and the 301-305 codes slots 46 to 50, the end of the
	 * array.
	 */
	public static final int _CLIENT_WEB_LOGIN_IN = 201;
	public static final int _CLIENT_WEB_ENTER_CHANNEL = 202;
	public static final int _CLIENT_WEB_P2P = 203;
	public static final int _CLIENT_WEB_P2P_EXECEPTION = 204;
	public static final int _CLIENT_WEB_FEEDBACK = 205;
	public static final int _CLIENT_WEB_GETDATA_STATUS = 206;
	public static final int _CLIENT_WEB_FlASH_CRASH = 207;
    public static final int _CLIENT_WEB_CDN_REQ_FAIL = 208;
	//测试用接口
	public static final int _CLIENT_WEB_REPORT_TEST1 = 209;
	public static final int _CLIENT_WEB_REPORT_TEST2 = 210;
	public static final int _CLIENT_WEB_REPORT_TEST3 = 211;
	
	public static final int _CLIENT_SVR_NOCCONNECT = 301;
	public static final int _CLIENT_UITPL_LOAD_SPEED = 302;
	public static final int _CLIENT_TEMPLATE_CRASH = 303;
	public static final int _CLIENT_UPLINK_VELOCITY = 304;
	public static final int _CLIENT_SENDITEM_EXCEPTION = 305;
	
	/**
	 * Must stay above the first instance: static fields initialize in textual order, and each
	 * constructor below stores into this array, which would still be null if declared later. Its
	 * length must equal the instance count (51, slots 0 to 50): one more instance without growing
	 * it fails class initialization with ArrayIndexOutOfBoundsException, and an unfilled slot
	 * would make convert throw NullPointerException when it calls value() or toString() on it.
	 */
	private static RealTimeSourceType[] values = new RealTimeSourceType[51];
	/**
	 * The first argument is the slot and must be unique and below the array length; a repeated
	 * slot would overwrite an earlier instance, which convert could then no longer find. The third
	 * is the name toString returns and convert(String) matches.
	 */
	public static final RealTimeSourceType GET_WEB_URL_RET = new RealTimeSourceType(0, _GET_WEB_URL_RET, "GET_WEB_URL_RET");
	public static final RealTimeSourceType ANCHOR_GET_LIVE = new RealTimeSourceType(1, _ANCHOR_GET_LIVE, "ANCHOR_GET_LIVE");
	public static final RealTimeSourceType ANCHOR_GET_RTMP = new RealTimeSourceType(2, _ANCHOR_GET_RTMP, "ANCHOR_GET_RTMP");
	public static final RealTimeSourceType ANCHOR_GET_RTMP_PUSH = new RealTimeSourceType(3, _ANCHOR_GET_RTMP_PUSH, "ANCHOR_GET_RTMP_PUSH");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_WS = new RealTimeSourceType(4, _ANCHOR_SVR_RTMP_TO_WS, "ANCHOR_SVR_RTMP_TO_WS");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_YY = new RealTimeSourceType(5, _ANCHOR_SVR_RTMP_TO_YY, "ANCHOR_SVR_RTMP_TO_YY");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_OAM = new RealTimeSourceType(6, _ANCHOR_SVR_RTMP_TO_OAM, "ANCHOR_SVR_RTMP_TO_OAM");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_ACC = new RealTimeSourceType(7, _ANCHOR_SVR_RTMP_TO_ACC, "ANCHOR_SVR_RTMP_TO_ACC");
	public static final RealTimeSourceType ANCHOR_SVR_ACC_TO_LIVE = new RealTimeSourceType(8, _ANCHOR_SVR_ACC_TO_LIVE, "ANCHOR_SVR_ACC_TO_LIVE");
	public static final RealTimeSourceType ANCHOR_SVR_WS_TO_ACC = new RealTimeSourceType(9, _ANCHOR_SVR_WS_TO_ACC, "ANCHOR_SVR_WS_TO_ACC");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_WS = new RealTimeSourceType(10, _ANCHOR_SVR_RTMP_DIS_WS, "ANCHOR_SVR_RTMP_DIS_WS");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_YY = new RealTimeSourceType(11, _ANCHOR_SVR_RTMP_DIS_YY, "ANCHOR_SVR_RTMP_DIS_YY");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_AUDIO = new RealTimeSourceType(12, _ANCHOR_SVR_RTMP_NO_AUDIO, "ANCHOR_SVR_RTMP_NO_AUDIO");
	public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_VIDEO = new RealTimeSourceType(13, _ANCHOR_SVR_RTMP_NO_VIDEO, "ANCHOR_SVR_RTMP_NO_VIDEO");
	public static final RealTimeSourceType ANCHOR_SVR_WS_NO_AUDIO = new RealTimeSourceType(14, _ANCHOR_SVR_WS_NO_AUDIO, "ANCHOR_SVR_WS_NO_AUDIO");
	public static final RealTimeSourceType ANCHOR_SVR_WS_NO_VIDEO = new RealTimeSourceType(15, _ANCHOR_SVR_WS_NO_VIDEO, "ANCHOR_SVR_WS_NO_VIDEO");
	public static final RealTimeSourceType SVR_ACC_TO_LIVE = new RealTimeSourceType(16, _SVR_ACC_TO_LIVE, "SVR_ACC_TO_LIVE");
	public static final RealTimeSourceType ACC_FROM_CDN = new RealTimeSourceType(17, _ACC_FROM_CDN, "ACC_FROM_CDN");
	public static final RealTimeSourceType GET_ANCHOR_INFO = new RealTimeSourceType(18, _GET_ANCHOR_INFO, "GET_ANCHOR_INFO");
	public static final RealTimeSourceType ANCHOR_HELPER_GET_IN = new RealTimeSourceType(19, _ANCHOR_HELPER_GET_IN, "ANCHOR_HELPER_GET_IN");
	public static final RealTimeSourceType ANCHOR_HELPER_SET_TEMPLATE = new RealTimeSourceType(20, _ANCHOR_HELPER_SET_TEMPLATE, "ANCHOR_HELPER_SET_TEMPLATE");
	public static final RealTimeSourceType ANCHOR_HELPER_GET_ANCHOR_INFO = new RealTimeSourceType(21, _ANCHOR_HELPER_GET_ANCHOR_INFO, "ANCHOR_HELPER_GET_ANCHOR_INFO");
	public static final RealTimeSourceType ANCHOR_HELPER_GET_GAMELIST = new RealTimeSourceType(22, _ANCHOR_HELPER_GET_GAMELIST, "ANCHOR_HELPER_GET_GAMELIST");
	public static final RealTimeSourceType ANCHOR_HELPER_ON_WHEAT = new RealTimeSourceType(23, _ANCHOR_HELPER_ON_WHEAT, "ANCHOR_HELPER_ON_WHEAT");
	public static final RealTimeSourceType ANCHOR_HJW_PUSH_CDN = new RealTimeSourceType(24, _ANCHOR_HJW_PUSH_CDN, "ANCHOR_HJW_PUSH_CDN");
	public static final RealTimeSourceType ANCHOR_COMM_ERROR = new RealTimeSourceType(25, _ANCHOR_COMM_ERROR, "ANCHOR_COMM_ERROR");
	public static final RealTimeSourceType ANCHOR_LIVE = new RealTimeSourceType(26, _ANCHOR_LIVE, "ANCHOR_LIVE");
	public static final RealTimeSourceType ANCHOR_CANNOT_GET_ANCHOR_INFO = new RealTimeSourceType(27, _ANCHOR_CANNOT_GET_ANCHOR_INFO, "ANCHOR_CANNOT_GET_ANCHOR_INFO");
	public static final RealTimeSourceType ANCHOR_COMPONENT = new RealTimeSourceType(28, _ANCHOR_COMPONENT, "ANCHOR_COMPONENT");
	public static final RealTimeSourceType ANCHOR_COMPONENT_DLSPEED = new RealTimeSourceType(29, _ANCHOR_COMPONENT_DLSPEED, "ANCHOR_COMPONENT_DLSPEED");
	public static final RealTimeSourceType CLIENT_GET_TEMPLATE = new RealTimeSourceType(30, _CLIENT_GET_TEMPLATE, "CLIENT_GET_TEMPLATE");
	public static final RealTimeSourceType CLIENT_DOWNLOAD_TIME = new RealTimeSourceType(31, _CLIENT_DOWNLOAD_TIME, "CLIENT_DOWNLOAD_TIME");
	public static final RealTimeSourceType CLIENT_SENT_ITEM = new RealTimeSourceType(32, _CLIENT_SENT_ITEM, "CLIENT_SENT_ITEM");
	public static final RealTimeSourceType CLIENT_GET_VIDEO_LIST = new RealTimeSourceType(33, _CLIENT_GET_VIDEO_LIST, "CLIENT_GET_VIDEO_LIST");
	public static final RealTimeSourceType CLIENT_GET_LIVING_INFO = new RealTimeSourceType(34, _CLIENT_GET_LIVING_INFO, "CLIENT_GET_LIVING_INFO");
	public static final RealTimeSourceType CLIENT_WEB_LOGIN_IN = new RealTimeSourceType(35, _CLIENT_WEB_LOGIN_IN, "CLIENT_WEB_LOGIN_IN");
	public static final RealTimeSourceType CLIENT_WEB_ENTER_CHANNEL = new RealTimeSourceType(36, _CLIENT_WEB_ENTER_CHANNEL, "CLIENT_WEB_ENTER_CHANNEL");
	public static final RealTimeSourceType CLIENT_WEB_P2P = new RealTimeSourceType(37, _CLIENT_WEB_P2P, "CLIENT_WEB_P2P");
	public static final RealTimeSourceType CLIENT_WEB_P2P_EXECEPTION = new RealTimeSourceType(38, _CLIENT_WEB_P2P_EXECEPTION, "CLIENT_WEB_P2P_EXECEPTION");
	public static final RealTimeSourceType CLIENT_WEB_FEEDBACK = new RealTimeSourceType(39, _CLIENT_WEB_FEEDBACK, "CLIENT_WEB_FEEDBACK");
	public static final RealTimeSourceType CLIENT_WEB_GETDATA_STATUS = new RealTimeSourceType(40, _CLIENT_WEB_GETDATA_STATUS, "CLIENT_WEB_GETDATA_STATUS");
	public static final RealTimeSourceType CLIENT_WEB_FlASH_CRASH = new RealTimeSourceType(41, _CLIENT_WEB_FlASH_CRASH, "CLIENT_WEB_FlASH_CRASH");
	public static final RealTimeSourceType CLIENT_WEB_CDN_REQ_FAIL = new RealTimeSourceType(42, _CLIENT_WEB_CDN_REQ_FAIL, "CLIENT_WEB_CDN_REQ_FAIL");
	public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST1 = new RealTimeSourceType(43, _CLIENT_WEB_REPORT_TEST1, "CLIENT_WEB_REPORT_TEST1");
	public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST2 = new RealTimeSourceType(44, _CLIENT_WEB_REPORT_TEST2, "CLIENT_WEB_REPORT_TEST2");
	public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST3 = new RealTimeSourceType(45, _CLIENT_WEB_REPORT_TEST3, "CLIENT_WEB_REPORT_TEST3");
	public static final RealTimeSourceType CLIENT_SVR_NOCCONNECT = new RealTimeSourceType(46, _CLIENT_SVR_NOCCONNECT, "CLIENT_SVR_NOCCONNECT");
	public static final RealTimeSourceType CLIENT_UITPL_LOAD_SPEED = new RealTimeSourceType(47, _CLIENT_UITPL_LOAD_SPEED, "CLIENT_UITPL_LOAD_SPEED");
	public static final RealTimeSourceType CLIENT_TEMPLATE_CRASH = new RealTimeSourceType(48, _CLIENT_TEMPLATE_CRASH, "CLIENT_TEMPLATE_CRASH");
	public static final RealTimeSourceType CLIENT_UPLINK_VELOCITY = new RealTimeSourceType(49, _CLIENT_UPLINK_VELOCITY, "CLIENT_UPLINK_VELOCITY");
	/**
	 * Slot 50 is the last index of the 51-element array, so a new source needs both a larger array
	 * and slot 51.
	 */
	public static final RealTimeSourceType CLIENT_SENDITEM_EXCEPTION = new RealTimeSourceType(50, _CLIENT_SENDITEM_EXCEPTION, "CLIENT_SENDITEM_EXCEPTION");

	/**
	 * Returns the numeric code, not the slot.
	 */
	public int value() { return value; }
	public String toString() { return description; }

	/**
	 * Linear scan in slot order returning the first instance whose code equals val; convert(31)
	 * passes slots 0 to 18 (codes 1 to 19) and returns ANCHOR_HELPER_GET_IN from slot 19.
	 */
	static public RealTimeSourceType convert(int val) {
		RealTimeSourceType tmp;
		for(int i = 0; i < values.length; i++) { 
			if (values[i].value() == val) {
				tmp = values[i];
				return tmp;
			}
		}
		// Reached for a code with no instance, such as 0 or 20: the result is null, and the assert
		// throws AssertionError only when assertions are enabled, so callers must handle null.
		tmp = null;
		assert false;	// should not get here
		return tmp;
	}

	/**
	 * Matches each instance's name with String.equals, exactly and case-sensitively:
	 * "CLIENT_WEB_FlASH_CRASH" with its lowercase l is found, "CLIENT_WEB_FLASH_CRASH" is not. A
	 * null val matches nothing, since equals(null) is false, and ends at the null return below.
	 */
	static public RealTimeSourceType convert(String val) {
		RealTimeSourceType tmp;
		for(int i = 0; i < values.length; i++) { 
			if (values[i].toString().equals(val)) {
				tmp = values[i];
				return tmp;
			}
		}
		tmp = null;
		assert false;	// should not get here
		return tmp;
	}

	/**
	 * The constructor overwrites this on every construction, so the initial empty string never
	 * reaches toString.
	 */
	private String description = new String();
	private int value;
	/**
	 * Private, so the constants above are the only instances and convert hands back those same
	 * objects, which can be compared with ==.
	 */
	private RealTimeSourceType(int i, int val, String description) { 
		this.description = description;
		this.value = val;
		// This store is what both convert methods depend on; it runs inside the static initializer
		// that builds each constant.
		values[i]=this;
	}
}
