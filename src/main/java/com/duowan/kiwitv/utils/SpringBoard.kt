/*
 * Turns an action string into in-app navigation or an install request. doAction parses the string
 * as a URI, reads the action name from its query and hands the URI to one handler per action. Each
 * handler pulls its own query parameters, checks them, and then either opens a screen through
 * ActivityNavigation or posts an InstallApkEvent through ArkUtils. The result is true only when a
 * handler accepted the URI. The object keeps no state, so calls need no set order.
 */
package com.duowan.kiwitv.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.duowan.ark.ArkUtils
import com.duowan.kiwitv.event.InstallApkEvent

object SpringBoard {

    @JvmStatic
    fun doAction(context: Context, action: String): Boolean {
        // A null or empty action is rejected before Uri.parse is reached.
        if (TextUtils.isEmpty(action)) return false
        val uri = Uri.parse(action)
        val actionName = uri.getQueryParameter(ParamsKey.ACTION_NAME)
        // A missing action parameter gives null, and null matches no constant, so it lands in the
        // else branch the same way an unknown name does.
        return when (actionName) {
            ParamsAction.ACTION_LIVE -> {
                execLiveAction(context, uri)
            }
            ParamsAction.ACTION_VIDEO -> {
                execVideoAction(context, uri)
            }
            ParamsAction.ACTION_JUMP_PAGE -> {
                execJumpPage(context, uri)
            }
            ParamsAction.ACTION_INSTALL_APK -> {
                execInstallApk(context, uri)
            }
            else -> {
                false
            }
        }
    }

    private fun execInstallApk(context: Context, uri: Uri): Boolean {
        val packageName = uri.getQueryParameter(ParamsKey.APK_PACKAGE_NAME)
        val downloadUrl = uri.getQueryParameter(ParamsKey.DOWNLOAD_URL)
        // Both the package name and the download URL must be present; if either is missing, no
        // event is sent.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downloadUrl)) return false
        ArkUtils.send(InstallApkEvent(packageName, downloadUrl))
        return true
    }

    private fun execVideoAction(context: Context, uri: Uri): Boolean {
        val videoVid = uri.getQueryParameter(ParamsKey.VIDEO_VID)
        // Only a non-empty all-digit vid gets through, so the !! and toLong below never see null,
        // a sign or letters; for example "123" opens video 123 and "12a" returns false.
        if (!isDigits(videoVid)) {
            return false
        } else {
            val videoId = videoVid!!.toLong()
            ActivityNavigation.toVideoRoom(context, videoId, "视频播放页", "推荐页")
            return true
        }
    }

    private fun execJumpPage(context: Context, uri: Uri): Boolean {
        when (uri.getQueryParameter(ParamsKey.PAGE)) {
            ParamsValue.MAIN_TAB -> {
                // For page=main_tab&tab_id=3 this opens tab 3, while a missing or non-numeric
                // tab_id skips navigation and still returns true.
                val tabId = uri.getQueryParameter(ParamsKey.TAB_ID)?.toIntOrNull()
                tabId?.apply {
                    ActivityNavigation.toMainTabById(context, this)
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    private fun execLiveAction(context: Context, uri: Uri): Boolean {
        val liveId = uri.getQueryParameter(ParamsKey.LIVE_UID)
        // This uses the same digit check as the video action, so "liveuid=88" opens live room 88
        // and "liveuid=-1" returns false.
        if (!isDigits(liveId)) {
            return false
        } else {
            ActivityNavigation.toLiveRoom(context, liveId!!.toLong(), true)
            return true
        }
    }

    @JvmStatic
    private fun isDigits(strSubId: String?): Boolean {
        // The emptiness test is needed because isDigitsOnly returns true for an empty string.
        return !TextUtils.isEmpty(strSubId) && TextUtils.isDigitsOnly(strSubId)
    }

    interface ParamsAction {
        companion object {
            const val ACTION_LIVE = "live"
            const val ACTION_VIDEO = "recordedvideo"
            const val ACTION_MATCH = "match"
            const val ACTION_JUMP_PAGE = "jumppage"
            const val ACTION_INSTALL_APK = "installapk"
        }
    }

    interface ParamsKey {
        companion object {
            const val ACTION_NAME = "hyaction"
            const val LIVE_UID = "liveuid"
            const val LIVE_URL = "liveurl"
            const val VIDEO_VID = "vid"
            const val MATCH_URL = "matchurl"
            const val CHANNEL_ID = "channelid"
            const val UID = "uid"
            const val PAGE = "page"
            const val TAB_ID = "tab_id"
            const val TAB_NAME = "tab_name"
            const val VIDEO_ID = "videoid"
            const val VIDEO_URL = "videourl"
            const val APK_PACKAGE_NAME = "packagename"
            const val DOWNLOAD_URL = "download_url"
        }
    }

    interface ParamsValue {
        companion object {
            const val MAIN_TAB = "main_tab"
            const val MAIN_LIVE = "main_live"
            const val MAIN_VIDEO = "main_video"
            const val MAIN_MATCH = "main_match"
            const val ACTION_LIVE = "live"
            const val ACTION_MATCH = "match"
            const val ACTION_VIDEO = "video"
            const val ACTION_MORE = "more"
        }
    }

}
