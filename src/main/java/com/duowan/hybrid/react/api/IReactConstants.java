/*
 * Shared constants for the React Native hybrid layer. They cover string and int error codes,
 * success and boolean-style result codes, and the query and extra keys used to describe a bundle
 * or page. They also cover page visibility event names, the bridge app types, the four bundle load
 * strategies, and the download result markers. Everything is an implicit public static final field
 * of the interface, so implementers and callers read the values directly.
 */
package com.duowan.hybrid.react.api;

public interface IReactConstants {

    /**
     * These codes are strings, while the bundle download and load codes further down
     * (ERR_CODE_...) are ints; the two families are separate.
     */
    String ERROR_CODE_UNKNOWN = "1";
    String ERROR_CODE_HAS_SUBSCRIBED = "9004";
    String ERROR_CODE_TOAST_NOT_READY = "9008";

    int CODE_SUCCESS = 0;

    int CODE_TRUE = 1;

    int CODE_FALSE = 0;

    /**
     * Module name to use when none is given.
     */
    String DEFAULT_MODULE_NAME = "kiwi-react-native";

    /**
     * 业务端使用沙盒加载bundle
     */
    String KEY_RN_USE_SANDBOX = "rnuseSandbox";

    /**
     * 下载bundle
     */
    String KEY_RN_URL = "rnurl";

    /**
     * bundle的MD5值
     */
    String KEY_RN_MD5 = "rnmd5";

    /**
     * Keys from here on are plain lower-case strings, so a lookup must use exactly these
     * spellings.
     */
    String KEY_RN_NEED_NET = "rnneednet";

    String KEY_RN_VERSION = "rnversion";

    String KEY_RN_BASE_URL = "rnbaseurl";
    String KEY_RN_BASE_MD5 = "rnbasemd5";

    String KEY_RN_BASE_ASSETS = "rnbaseassets";

    /**
     * 指定运行在RN哪个版本
     */
    String KEY_RN_MODULE = "rnmodule";

    String KEY_RN_EXT = "rnext";

    /**
     * 使用bundle
     */
    String KEY_RN_USE_BUNDLE = "rnusebundle";

    /**
     * 预加载
     */
    String KEY_RN_PRELOAD = "rnpreload";

    /**
     * 启动页面名称
     */
    String KEY_RN_ENTRY = "rnentry";

    /**
     * 强制更新，不校验version
     */
    String KEY_RN_FORCE = "rnforce";

    String KEY_RN_TITLE = "rntitle";

    /**
     * 是否为外部应用
     */
    String KEY_IS_EXTENSION = "isExtApp";

    String KEY_IMAGE_INTERCEPTOR = "imageInterceptor";

    /**
     * rn router extra params
     */
    String ROUTER_PARAMS = "routerParams";

    /**
     * Extra keys for page presentation: title text, hiding the bar, a translucent bar, and hiding
     * the share button.
     */
    String EXTRA_TITLE = "title";
    String EXTRA_HIDE_BAR = "hideBar";
    String EXTRA_BAR_TRANSLUCENT = "barTranslucent";
    String EXTRA_HIDE_SHARE = "hideShareButton";


    /**
     * Event names for the four visibility transitions of a page: will appear, did appear, will
     * disappear and did disappear.
     */
    String EVENT_VIEW_WILL_APPEAR = "viewWillAppear";
    String EVENT_VIEW_DID_APPEAR = "viewDidAppear";
    String EVENT_VIEW_WILL_DISAPPEAR = "viewWillDisappear";
    String EVENT_VIEW_DID_DISAPPEAR = "viewDidDisappear";

    /******* Bridge的App类型 ********/
    int TYPE_HUYA = 0;
    /**
     * 外部应用
     */
    int TYPE_EXTENSION = 1;

    /******* Bundle的加载类型 ********/
    /**
     * 仅从本地加载业务bundle，如果没有业务bundle直接报错
     */
    int BUNDLE_LOAD_TYPE_LOCAL = 0;
    /**
     * 检查远端最新的业务bundle，如果和本地业务bundle版本一致则从本地加载；否则直接从下载的bundle通过sandbox加载并告知下载的新bundle
     */
    int BUNDLE_LOAD_TYPE_LATEST = 1;
    /**
     * 检测本地是否有业务bundle，如果没有则从远端下载业务bundle，并通过sandbox加载
     */
    int BUNDLE_LOAD_TYPE_DOWNLOAD = 2;
    /**
     * 从远端获取业务bundle，如果和本地版本一致，则下载新业务bundle;如果版本不一致则直接从下载的bundle通过sandbox加载
     */
    int BUNDLE_LOAD_TYPE_FETCH = 3;

    /******* Bundle的基础版的下载结果 ********/
    int BUNDLE_DOWNLOAD_BASE = 1 << 0;
    /**
     * 1 << 0 evaluates to 1 and 0 << 0 to 0, so the base marker is 1 and the business marker is 0;
     * a bitwise test against BUNDLE_DOWNLOAD_BUSI is always zero.
     */
    int BUNDLE_DOWNLOAD_BUSI = 0 << 0;

    /******* Bundle的下载结果 ********/
    int BUNDLE_DOWNLOAD_FAILED = 0;
    /**
     * FAILED and SUCCESS share the numeric values 0 and 1 with the base/business markers above, so
     * which meaning applies depends on where the value is read.
     */
    int BUNDLE_DOWNLOAD_SUCCESS = 1;

    /******* Bundle的下载、校验错误码 ********/
    /** 未知错误*/
    int ERR_CODE_DOWNLOAD_UNKNOWN = 890;
    /** 下载后校验失败*/
    int ERR_CODE_DOWNLOAD_CHECK_FAILED = 891;
    /** 下载后copy失败*/
    int ERR_CODE_DOWNLOAD_COPY_FAILED = 892;

    /******* Bundle的加载错误码 ********/
    /** 404错误*/
    int ERR_CODE_NOT_FOUND = 404;
    /** 开关未开启*/
    int ERR_CODE_DISABLE = 991;
    /** 超时*/
    int ERR_CODE_TIMEOUT = 992;
    /** ReactInstanceManager为空*/
    int ERR_CODE_BRIDGE_IS_NULL = 993;
    /** 请求最新的业务包失败*/
    int ERR_CODE_FETCH_FAILED = 994;
}
