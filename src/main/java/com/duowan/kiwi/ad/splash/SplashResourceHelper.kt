package com.duowan.kiwi.ad.splash

import com.duowan.ark.util.KLog
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig
import com.duowan.kiwi.ad.splash.entity.SplashConfig
import com.google.gson.Gson
import java.io.File

/**
 * Reads an unzipped splash resource: its screen config (js/mobile.json) and the image it names.
 */
object SplashResourceHelper {
    private const val TAG = "SplashResourceHelper"

    private fun screenConfigFile(splashConfig: SplashConfig) =
            File(SplashFileUtils.getSplashResourceFolder(splashConfig), SplashFileUtils.DEFAULT_SCREEN_CONFIG)

    fun isFileReady(splashConfig: SplashConfig): Boolean = screenConfigFile(splashConfig).isFile

    /**
     * The display config the resource describes, bound to its splash config; null when the
     * resource can't be read.
     */
    fun getAdDisplayConfig(splashConfig: SplashConfig): AdDisplayConfig? {
        return try {
            Gson().fromJson(screenConfigFile(splashConfig).readText(), AdDisplayConfig::class.java)?.apply { config = splashConfig }
        } catch (e: Exception) {
            KLog.error(TAG, "#${splashConfig.serverId} read screen config failed: $e")
            null
        }
    }

    /** The image of a display config, or null when it names none or the file is missing. */
    fun getImageResourceFile(displayConfig: AdDisplayConfig): File? {
        val splashConfig = displayConfig.config ?: return null
        val image = displayConfig.splashImage ?: return null
        val file = File(SplashFileUtils.getSplashResourceFolder(splashConfig), image)
        return if (image.isNotEmpty() && file.isFile) file else null
    }
}
