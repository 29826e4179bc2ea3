/*
 * Mutable, serializable record of one app download: what to fetch and where to save it (name, file
 * suffix, URL, optional package name, target folder, expected MD5), plus live state written by the
 * downloader (byte counts, progress, speed text, status). Every field is set and read only through
 * plain accessors; the one derived value is progress, which is rounded on write and can be read
 * back as an int.
 */
package com.duowan.kiwi.services.downloadservice.entity;

import com.duowan.ark.NoProguard;

import java.io.Serializable;

public class AppDownloadInfo implements Serializable, NoProguard {
    /**
     * Codes held in status; setStatus accepts any int unchecked, and a new instance starts at 0,
     * STATUS_NOT_DOWNLOAD, because int fields default to zero.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 4;
    public static final int STATUS_COMPLETE = 5;
    public static final int STATUS_INSTALLED = 6;

    private String fileSuffix;  //文件后缀
    private String name;        //app的名字
    private String packageName; //目标app的包名

    private String url;

    private long total;

    private long finished;

    private String downloadPerSize;

    private String downloadSpeed;

    private float progress;

    private int status;

    private String fileMd5; //文件md5

    private String downloadFolderDir;

    /**
     * Leaves every string null and every number zero until setters fill them in.
     */
    public AppDownloadInfo() {

    }

    /**
     * Leaves packageName null; use the five-argument form when the target package is known.
     */
    public AppDownloadInfo(String name,String fileSuffix, String url, String downloadFolderDir) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.downloadFolderDir = downloadFolderDir;
    }

    public AppDownloadInfo(String name, String fileSuffix, String url, String packageName, String downloadFolderDir) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.packageName = packageName;
        this.downloadFolderDir = downloadFolderDir;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix(){
        return fileSuffix;
    }

    public void setDownloadFolderDir(String downloadFolderDir) {
        this.downloadFolderDir = downloadFolderDir;
    }

    public String getDownloadFolderDir() {
        return downloadFolderDir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Math.round on a float rounds half up to an int, so 42.5 gives 43 and 42.49 gives 42.
     */
    public int getIntProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        // Keeps two decimal places: 37.456 times 100 is 3745.6, which rounds to 3746, and dividing
        // by 100 stores 37.46.
        this.progress = Math.round(progress * 100) / (float) 100;
    }


    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Neither finished nor total updates progress, so the caller must call setProgress separately
     * to keep them in step.
     */
    public void setFinished(long finished) {
        this.finished = finished;
    }

    public long getFinished() {
        return finished;
    }
}
