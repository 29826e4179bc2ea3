/*
 * Downloads, verifies and unpacks the splash ad archive that each SplashConfig describes. A config
 * passes a URL and MD5 check, then either goes to a download or, if its archive is already on
 * disk, to an MD5 recheck. On a mismatch the archive is deleted and downloaded again. On a match
 * it is unzipped when SplashResourceHelper reports the resources are not ready. Downloads end in
 * DownloadCallBack: onCompleted verifies and unzips, and onFailed deletes the archive. Every path
 * comes from SplashFileUtils, keyed by serverId, so the download target and getZipFile must name
 * the same file.
 */
package com.duowan.kiwi.ad.splash

import com.aspsine.multithreaddownload.CallBack
import com.aspsine.multithreaddownload.DownloadException
import com.aspsine.multithreaddownload.DownloadManager
import com.aspsine.multithreaddownload.DownloadRequest
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.ark.util.ZipUtils
import com.duowan.biz.report.huya.Util
import com.duowan.kiwi.ad.splash.entity.SplashConfig
import com.duowan.kiwi.services.downloadservice.util.DownloadUtils
import java.io.File
import java.io.IOException

/**
 * 拉取开屏广告资源文件
 */
object SplashFetcher {

    private var TAG = "SplashFetcher"

    /**
     * An empty list wipes both the zip and resource folders. A non-empty list fetches each config
     * on its own and does not remove files for configs that are no longer listed.
     */
    @JvmStatic
    fun startFetch(splashConfigList: List<SplashConfig>) {
        KLog.info(TAG, "startFetch $splashConfigList")

        if (FP.empty(splashConfigList)) {
            SplashFileUtils.clearAllResource()
        } else {
            for (splashConfig in splashConfigList) {
                startFetch(splashConfig)
            }
        }
    }

    fun startFetch(splashConfig: SplashConfig) {
        if (!preCheckFlashConfig(splashConfig)) {
            KLog.error(TAG, "startFetch error because config is not right:$splashConfig")
            return
        }
        val zipFile = getZipFile(splashConfig)
        // Whether the archive exists decides the path: a missing zip is downloaded, and an
        // existing one is only checked and possibly unzipped, so no network is used.
        if (!zipFile.exists()) {
            KLog.debug(TAG, "#${splashConfig.serverId} startFetch resource not exit")
            scheduleDownload(splashConfig)
        } else {
            KLog.debug(TAG, "#${splashConfig.serverId} startFetch resource exit")
            scheduleCheckExitFileMD5(splashConfig)
        }
    }

    /**
     * Both fields are required: the URL to download from and the MD5 to verify against. This
     * returns true only when neither is empty.
     */
    private fun preCheckFlashConfig(splashConfig: SplashConfig): Boolean {
        if (FP.empty(splashConfig.resourceUrl)) {
            KLog.debug(TAG, "${splashConfig.serverId}preCheckFlashConfig config resource url invalid:$splashConfig")
            return false
        }
        if (FP.empty(splashConfig.resourceMD5)) {
            KLog.debug(TAG, "${splashConfig.serverId}preCheckFlashConfig config md5 invalid:$splashConfig")
            return false
        }
        return true
    }

    private fun scheduleCheckExitFileMD5(splashConfig: SplashConfig) {
        KLog.info(TAG, "#${splashConfig.serverId} scheduleCheckExitFileMD5")
        val fileMd5 = Util.encryptFileMD5(getZipFile(splashConfig))
        // A stale or corrupt archive is removed first, so the new download writes to a fresh path
        // instead of next to the old bytes.
        if (splashConfig.resourceMD5 != fileMd5) {
            KLog.info(TAG, "#${splashConfig.serverId} scheduleCheckExitFileMD5 fail config md5:${splashConfig.resourceMD5},file md5:$fileMd5")
            clearResource(splashConfig)
            //start download
            scheduleDownload(splashConfig)
        } else if (!SplashResourceHelper.isFileReady(splashConfig)) {
            // The archive is valid but its unpacked folder is missing or incomplete, so only the
            // unzip step is repeated.
            KLog.info(TAG, "#${splashConfig.serverId} scheduleCheckExitFileMD5 success but file not ready,so unzip...")
            //unzip file
            scheduleUnzipResource(splashConfig)
        } else {
            KLog.debug(TAG, "#${splashConfig.serverId} scheduleCheckExitFileMD5 success")
        }
    }

    /**
     * @return 如果md5相等则放回true，否则返回false
     */
    fun checkZipMd5(splashConfig: SplashConfig): Boolean {
        // Same comparison as the checks below, but with no side effects: nothing is deleted,
        // downloaded or unzipped.
        val fileMd5 = Util.encryptFileMD5(getZipFile(splashConfig))
        KLog.info(TAG, "#${splashConfig.serverId} checkZipMd5,file md5:$fileMd5,config md5:${splashConfig.resourceMD5}")
        return splashConfig.resourceMD5 == fileMd5
    }

    private fun clearResource(splashConfig: SplashConfig) {
        // Only the archive is deleted; any unpacked folder stays. A failed delete is only logged,
        // so the stale file can remain.
        val file = getZipFile(splashConfig)
        if (file.exists()) {
            val deleteSuccess = file.delete()
            if (!deleteSuccess) {
                KLog.error(TAG, "#${splashConfig.serverId} clearResource error occur!")
            }
        }
    }

    private fun scheduleDownload(splashConfig: SplashConfig) {
        KLog.info(TAG, "#${splashConfig.serverId} scheduleDownload,config:$splashConfig")
        val downloadManager = DownloadManager.getInstance()
        // Download settings are initialised with the application context before every request, not
        // once.
        DownloadUtils.initDownloadConfig(BaseApp.gContext)
        // The folder and the title (serverId plus ".zip") give the same location that getZipFile
        // returns, and that absolute path is also passed to download(). This keeps the later MD5
        // check reading the file just written.
        val downloadRequest = DownloadRequest.Builder()
            .setFolder(SplashFileUtils.zipFolder)
            .setFileMd5(splashConfig.resourceMD5)
            .setTitle("${splashConfig.serverId}${SplashFileUtils.ZIP_SUFFIX}")
            .setUri(splashConfig.resourceUrl)
            .build()
        val downloadCallBack = DownloadCallBack(splashConfig)
        // Exceptions thrown while the download is submitted are caught here. They are logged and
        // passed to ArkUtils.crashIfDebug and do not propagate to startFetch.
        try {
            downloadManager.download(downloadRequest, getZipFile(splashConfig).absolutePath, downloadCallBack)
        } catch (e: Exception) {
            KLog.error(TAG, "scheduleDownload,but download manager occur error$e")
            ArkUtils.crashIfDebug("scheduleDownload,but download manager occur error$e")
        }

    }

    private fun scheduleCheckAfterDownload(splashConfig: SplashConfig) {
        KLog.info(TAG, "${splashConfig.serverId} scheduleCheckAfterDownload")
        // On a mismatch the archive is deleted and no retry is made here. The next startFetch
        // finds no zip and downloads again.
        val fileMd5 = Util.encryptFileMD5(getZipFile(splashConfig))
        // 校验zip文件md5值是否吻合
        if (splashConfig.resourceMD5 != fileMd5) {
            KLog.info(TAG, "${splashConfig.serverId} scheduleCheckAfterDownload fail config md5:${splashConfig.resourceMD5},file md5:$fileMd5")
            clearResource(splashConfig)
        } else {
            KLog.info(TAG, "${splashConfig.serverId} scheduleCheckAfterDownload success${splashConfig.resourceMD5},file md5:$fileMd5")
            scheduleUnzipResource(splashConfig)
        }
    }

    /**
     * 解压缩zip文件到指定目录
     */
    @Synchronized
    private fun scheduleUnzipResource(splashConfig: SplashConfig) {
        // Synchronized on the SplashFetcher object, so unzips from download callbacks and from
        // startFetch never run at the same time. Output goes to
        // resourceFileFolder/<serverId>_resource, the same folder
        // SplashFileUtils.getSplashResourceFolder returns.
        KLog.info(TAG, "${splashConfig.serverId} scheduleUnzipResource")
        val zipFile = getZipFile(splashConfig)
        if (!zipFile.exists()) {
            KLog.info(TAG, "${splashConfig.serverId} scheduleUnzipResource error because file not exit")
            return
        }
        // The list stays null when unzipFile throws IOException. A null list and an empty list
        // both count as failure, and the archive is kept in either case.
        var upZipFileList: List<File>? = null
        try {
            upZipFileList = ZipUtils.unzipFile(zipFile, File(SplashFileUtils.resourceFileFolder, "${splashConfig.serverId}${SplashFileUtils.RESOURCE_SUFFIX}"))
        } catch (e: IOException) {
            KLog.error(TAG, e)
        }

        if (upZipFileList == null || upZipFileList.isEmpty()) {
            KLog.info(TAG, "${splashConfig.serverId} scheduleUnzipResource fail")
        } else {
            for (zipFileItem in upZipFileList) {
                KLog.info(TAG, "${splashConfig.serverId} up zip file :" + zipFileItem.getName())
            }
            KLog.info(TAG, "${splashConfig.serverId} scheduleUnzipResource success")
        }
    }

    /**
     * For serverId 42 this is filesDir/splash/splash_zips/42.zip. Reading zipFolder also creates
     * that folder if it is missing.
     */
    private fun getZipFile(splashConfig: SplashConfig): File {
        return File(SplashFileUtils.zipFolder, "${splashConfig.serverId}${SplashFileUtils.ZIP_SUFFIX}")
    }

    /**
     * One callback per request; it holds the config so each completion or failure acts on that
     * config's archive.
     */
    private class DownloadCallBack(private val splashConfig: SplashConfig) : CallBack {
        private var mStartDownLoadTime: Long = 0

        override fun onStarted() {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onStarted")
            mStartDownLoadTime = System.currentTimeMillis()
        }

        override fun onConnecting() {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onConnecting")
        }

        override fun onConnected(total: Long, isRangeSupport: Boolean) {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onConnected,total:$total,isRangeSupport:$isRangeSupport")
        }

        override fun onProgress(finished: Long, total: Long, progress: Float) {
            KLog.debug(TAG, "${splashConfig.serverId}DownloadCallBack onProgress, finished:" + finished + ",total:" + total + ",progress:" + progress)
        }

        override fun onCompleted() {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onCompleted")
            // A completed download is not trusted until its MD5 matches the config.
            scheduleCheckAfterDownload(splashConfig)
        }

        override fun onDownloadPaused() {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onDownloadPaused")
        }

        override fun onDownloadCanceled() {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onDownloadCanceled")
        }

        override fun onFailed(e: DownloadException) {
            KLog.info(TAG, "${splashConfig.serverId}DownloadCallBack onFailed:$e")
            KLog.error(TAG, e)
            if (ArkValue.debuggable()) {
                e.printStackTrace()
            }
            // A partly written archive is removed, so the next startFetch downloads again instead
            // of rechecking a broken file.
            clearResource(splashConfig)
        }


    }

}
