/*
 * Carries one download update: a status code drawn from the constants below, a progress number and
 * a text message, all public and mutable.
 */
package com.duowan.kiwitv.event;

public class DownloadEvent {
    /*下载成功*/
    public static final int STATUS_DOWNLOAD_SUCCESS = 1;

    /*下载中*/
    public static final int STATUS_DOWNLOAD_ING = 2;

    /*下载失败*/
    public static final int STATUS_DOWNLOAD_FAIL = 3;

    /*下载进度*/
    public int process;

    /*下载状态*/
    public int status;

    /*下载信息*/
    public String info;

    public static final int STATUS_DOWNLOAD_ED = 4;

    /**
     * Stores the arguments as given, with no check that status matches a defined constant.
     */
    public DownloadEvent(int status, int process, String info) {
        this.status = status;
        this.process = process;
        this.info = info;
    }
}
