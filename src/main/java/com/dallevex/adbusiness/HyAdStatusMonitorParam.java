/*
 * Status-monitoring event made of an int code, optional text and an optional object. The codes
 * group by range: 1001 for a rejected thread-pool task, 2000 to 2003 for exposure, 3000 to 3008
 * for download and install, and 4001 to 4003 for click. The newInstance factories build an event
 * in one call.
 */
package com.dallevex.adbusiness;

/**
 * 状态检测透传参数
 */
public class HyAdStatusMonitorParam {

    /**
     * 透传线程池拒绝任务
     */
    public static final int AdEventCode_ThreadPool_RejectTask = 1001;



    //*******************************         曝光上报  ***********************************/
    /**
     * 曝光处理
     */
    public static final int AdEventCode_Exposure_Handle = 2000;

    /**
     * 曝光成功
     */
    public static final int AdEventCode_Exposure_Success = AdEventCode_Exposure_Handle + 1;

    /**
     * 曝光失败
     */
    public static final int AdEventCode_Exposure_Failed = AdEventCode_Exposure_Handle + 2;

    /**
     * 重复曝光
     */
    public static final int AdEventCode_Exposure_REPEAT = AdEventCode_Exposure_Handle + 3;



    /**
     * 开始下载处理
     */
    public static final int AdEventCode_Download_Begin_Exposure_Handle = 3000;

    /**
     * 开始下载曝光成功
     */
    public static final int AdEventCode_Download_Begin_Exposure_Success = AdEventCode_Download_Begin_Exposure_Handle + 1;

    /**
     * 开始下载曝光失败
     */
    public static final int AdEventCode_Download_Begin_Exposure_Failed = AdEventCode_Download_Begin_Exposure_Handle + 2;

    /**
     * 完成下载处理
     */
    public static final int AdEventCode_Download_Complete_Exposure_Handle =  3007;

    /**
     * 下载完成曝光成功
     */
    public static final int AdEventCode_Download_Complete_Exposure_Success = 3003;

    /**
     * 下载完成曝光失败
     */
    public static final int AdEventCode_Download_Complete_Exposure_Failed = 3004;

    /**
     * 安装完成处理
     */
    public static final int AdEventCode_Install_Complete_Exposure_Handle = 3008;

    /**
     * 安装完成曝光失败
     */
    public static final int AdEventCode_Install_Exposure_Failed = 3006;
    /**
     * 安装完成曝光成功
     */
    public static final int AdEventCode_Install_Exposure_Success = 3005;

    /**
     * 点击处理
     */
    public static final int AdEventCode_Click_Handle = 4001;

    /**
     * 点击成功
     */
    public static final int AdEventCode_Click_Success = AdEventCode_Click_Handle + 1;
    /**
     * 点击失败
     */
    public static final int AdEventCode_Click_Failed = AdEventCode_Click_Handle + 2;



    /**
     * Any int is accepted here. The 3000 block mixes offsets (3001, 3002) with literals (3003 to
     * 3008), so every value from 3000 to 3008 is already taken, and a new download or install code
     * must avoid all of them.
     */
    private int eventCode;
    private String eventContent;
    private Object eventObj;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public Object getEventObj() {
        return eventObj;
    }

    public void setEventObj(Object eventObj) {
        this.eventObj = eventObj;
    }

    public static HyAdStatusMonitorParam newInstance(int eventCode) {
        // Defaults content to the empty string and obj to null, so getEventContent returns ""
        // rather than null for events built this way.
        return newInstance(eventCode,"",null);
    }

    public static HyAdStatusMonitorParam newInstance(int eventCode, String content, Object obj) {
        // Stores the arguments without checks; content and obj are null when passed as null.
        HyAdStatusMonitorParam eventParam = new HyAdStatusMonitorParam();
        eventParam.setEventCode(eventCode);
        eventParam.setEventContent(content);
        eventParam.setEventObj(obj);
        return eventParam;
    }
}
