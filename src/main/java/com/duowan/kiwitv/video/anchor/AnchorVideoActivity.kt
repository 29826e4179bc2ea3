/*
 * Opens AnchorVideoActivity from routed URIs that carry a numeric uid. The router calls
 * toAnchorVideoList with the URI, and the URI has to carry that uid. The method puts the fragment
 * class and the parsed presenter uid into an intent, then passes the intent to ActivityNavigation
 * along with the original URI.
 */
package com.duowan.kiwitv.video.anchor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.duowan.ark.app.BaseApp
import com.duowan.kiwitv.simpleactivity.SingleFragmentActivity
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.router.annotation.Router

class AnchorVideoActivity : SingleFragmentActivity() {

    companion object {
        val UID = "uid"

        @Router(path = "video/anchor")
        @JvmStatic
        fun toAnchorVideoList(data: Uri) {
            val uid = data.getQueryParameter(UID)
            // An empty or missing uid ends the call, and the null check in the second branch lets
            // uid be used as a non-null String.
            when {
                TextUtils.isEmpty(uid) -> {
                    return
                }
                uid != null -> {
                    // A non-numeric or overflowing uid gives null here, so the method returns
                    // without navigating.
                    val presenterUid = uid.toLongOrNull() ?: return
                    val intent = Intent(BaseApp.gContext, AnchorVideoActivity::class.java)
                    intent.putExtra("fragment_class", AnchorVideoFragment::class.java)
                    intent.putExtra("presenter_uid", presenterUid)
                    // The application context is used here because the routed call has no Activity
                    // context to start from.
                    ActivityNavigation.determineNaviMain(BaseApp.gContext, intent, data)
                }
            }

        }

    }

    override fun enableFocusBorder(): Boolean {
        return false
    }
}
