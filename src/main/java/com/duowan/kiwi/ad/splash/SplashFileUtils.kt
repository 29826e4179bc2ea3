/*
 * Defines where splash files live in app-private storage: archives in filesDir/splash/splash_zips
 * and unpacked content in filesDir/splash/splash_resources/<serverId>_resource. Each folder getter
 * creates its directory when missing, on every access, and ignores the mkdir result. Deletion goes
 * through the recursive deleteDir, both for a full wipe and for per-config cleanup.
 */
package com.duowan.kiwi.ad.splash

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.kiwi.ad.splash.entity.SplashConfig
import java.io.File

object SplashFileUtils {
    private const val DEFAULT_RESOURCE_DIR = "splash_resources"
    private const val DEFAULT_ZIP_DIR = "splash_zips"
    const val RESOURCE_SUFFIX = "_resource"
    const val ZIP_SUFFIX = ".zip"
    private const val DEFAULT_SPLASH_DIR = "splash"
    const val DEFAULT_WEB_HTML_FILE_NAME = "index.html"
    /**
     * Relative path built with the platform separator, e.g. "js/mobile.json" on Android.
     */
    val DEFAULT_SCREEN_CONFIG = "js" + File.separator + "mobile.json"
    private const val TAG = "SplashFileUtils"

    val zipFolder: File
        get() {
            // mkdir creates only the last level. That works because reading splashDir has already
            // created filesDir/splash.
            val zipFile = File(splashDir, DEFAULT_ZIP_DIR)
            if (!zipFile.exists()) {
                zipFile.mkdir()
            }
            return zipFile
        }

    val resourceFileFolder: File
        get() {
            val file = File(splashDir, DEFAULT_RESOURCE_DIR)
            if (!file.exists()) {
                file.mkdir()
            }
            return file
        }

    /**
     * For serverId 7 this is splash_resources/7_resource.
     */
    fun getSplashResourceFolder(splashConfig: SplashConfig): File {
        return File(resourceFileFolder, "${splashConfig.serverId}$RESOURCE_SUFFIX")
    }

    fun clearAllResource() {
        KLog.debug(TAG, "clearAllResource,delete zip and splash content")
        // Each getter recreates its folder before it is deleted, so both roots are gone afterwards
        // until the next access.
        deleteDir(zipFolder)
        deleteDir(resourceFileFolder)
    }

    /**
     * Only unpacked folders are removed; the zip archives stay.
     */
    fun deleteResource(splashConfigList: List<SplashConfig>) {
        KLog.info(TAG, "deleteResource:$splashConfigList")
        for (splashConfig in splashConfigList) {
            deleteResource(splashConfig)
        }
    }

    private fun deleteResource(splashConfig: SplashConfig) {
        val file = getSplashResourceFolder(splashConfig)
        deleteDir(file)
    }

    /**
     * Returns false for null and true for a missing path. It deletes depth-first and stops at the
     * first child that fails, returning false and leaving the remaining entries in place.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir == null)
            return false
        if (!dir.exists())
            return true
        if (dir.isDirectory) {
            val children = dir.listFiles()
            if (children != null && children.size != 0) {
                for (i in children.indices) {
                    val child = children[i]
                    if (child.isFile) {
                        val isDelete = child.delete()
                        if (!isDelete) return false
                    } else if (child.isDirectory) {
                        val isDelete = deleteDir(child)
                        if (!isDelete) return false
                    }
                }
            }
            return dir.delete()
        }
        // a plain file is not deleted here
        return false
    }

    private val splashDir: File
        get() {
            // Creates filesDir/splash on first use; every other folder here sits under it.
            val dir = File(BaseApp.gContext.filesDir, SplashFileUtils.DEFAULT_SPLASH_DIR)
            if (!dir.exists()) {
                dir.mkdir()
            }
            return dir
        }
}
