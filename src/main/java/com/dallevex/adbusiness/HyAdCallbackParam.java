/*
 * Result handed back to a click callback, telling the caller to open a URL, download a file or
 * handle an error. actionType picks the case and errorType refines only the error case, while
 * urlContent, titleName, fileTitle and description carry the open or download details. newInstance
 * builds the open or download form and newInstanceError builds the error form; the receiver then
 * classifies the result with the is* predicates.
 */
package com.dallevex.adbusiness;

/**
 * 广告点击 触发返回业务
 */
public class HyAdCallbackParam {
    /**
     * 异常
     */
    public static final int Type_Callback_Error = -1;

    /**************************    异常类型 START   *********************************/
    public static final int Type_Callback_Error_TYPE_UNKOWN = -1;                            //默认空--一般不会触发到这条
    /**
     * These codes share numbers with the action constants (1 here equals Type_Callback_OpenUrl),
     * so they are read only through errorType in the predicates below.
     */
    public static final int Type_Callback_Error_TYPE_NO_NETWORK = 1;                         //无网络
    public static final int Type_Callback_Error_TYPE_INNER = 2;                              //服务内异常
    /**************************    异常类型 END     *********************************/

    /**
     * 启动WebView 或者Act 进行打开处理
     */
    public static final int Type_Callback_OpenUrl = 1;

    /**
     * 下载Apk的 任务
     */
    public static final int Type_Callback_DownloadFile = 2;

    /**
     * 行为 见定义
     */
    private int 	actionType;

    /**
     * 异常类型 见定义
     */
    private int     errorType = Type_Callback_Error_TYPE_UNKOWN;

    private String urlContent;                //点击跳转地址
    private String titleName;                 //页面名字
    private String fileTitle;                //下载专用：文件夹名字
    private String description;              //下载专用：文件描述

    /**
     * 设置异常的类型
     * @param errorType
     */
    public void setErrorType (int errorType) {
        this.errorType = errorType;
    }

    /**
     * 判断是否是无网络的异常
     * @return
     */
    public boolean isNoNetwork () {
        // True only when both fields match: actionType Type_Callback_Error with errorType 1
        // passes, but errorType 1 with actionType Type_Callback_OpenUrl does not.
        return (actionType == Type_Callback_Error && errorType == Type_Callback_Error_TYPE_NO_NETWORK ? true : false);
    }

    /**
     * 判断是否是服务内异常的异常
     * @return
     */
    public boolean isInnerError () {
        return (actionType == Type_Callback_Error && errorType == Type_Callback_Error_TYPE_INNER ? true : false);
    }

    /**
     * 判断是否是打开URL类型
     * @return
     */
    public boolean isOpenUrlType () {
        return (actionType == Type_Callback_OpenUrl ? true : false);
    }

    /**
     * 判断是否是进行下载类型
     * @return
     */
    public boolean isDownloadType () {
        return (actionType == Type_Callback_DownloadFile ? true : false);
    }

    /**
     * 判断是否是异常类型
     * @return
     */
    public boolean isErrorType () {
        // actionType defaults to 0, which matches none of the three action constants, so an
        // instance whose actionType was never set returns false from every is* predicate.
        return (actionType == Type_Callback_Error ? true : false);
    }

    /**
     * Unlike the other setters this returns the instance, so calls can be chained.
     */
    public HyAdCallbackParam setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 根据行为类别和信息构造callback
     * @param actionType
     * @param urlContent
     * @param titleName
     * @param description
     * @param fileTitle
     * @return
     */
    public static HyAdCallbackParam newInstance(int actionType, String urlContent, String titleName, String description, String fileTitle) {
        // errorType stays at Type_Callback_Error_TYPE_UNKOWN, so isNoNetwork and isInnerError stay
        // false even if actionType is Type_Callback_Error.
        HyAdCallbackParam callbackParam = new HyAdCallbackParam();
        callbackParam.setActionType(actionType);
        callbackParam.setUrlContent(urlContent);
        callbackParam.setTitleName(titleName);
        callbackParam.setDescription(description);
        callbackParam.setFileTitle(fileTitle);
        return callbackParam;
    }

    /**
     * 构造异常Callback的信息
     * @param actionType
     * @param errorType
     * @return
     */
    public static HyAdCallbackParam newInstanceError (int actionType, int errorType) {
        // actionType comes from the caller rather than being fixed; unless it is
        // Type_Callback_Error, isErrorType, isNoNetwork and isInnerError all return false for this
        // result.
        HyAdCallbackParam callbackParam = new HyAdCallbackParam();
        callbackParam.setActionType(actionType);
        callbackParam.setErrorType(errorType);
        return callbackParam;
    }

}
