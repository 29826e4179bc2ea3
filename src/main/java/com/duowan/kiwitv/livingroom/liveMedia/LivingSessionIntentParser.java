/*
 * Keeps the latest launch Intent and the ILiveTicket used for playback, and can read third-party
 * caller details from an Intent. Each updateIntent call replaces both fields: it either exchanges
 * the Intent for a ticket through ChannelHelper or adopts a ticket the caller built, then logs the
 * new ticket in a background task. getLiveTicket returns whatever the most recent update stored.
 * The third-party parser returns a ThirdAppInfo that carries login details only when the calling
 * package is not on a fixed skip list.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.kiwitv.livingroom.tools.GameLiveHelper;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.data.LiveTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会话Intent解析器，主要负责Intent解析，第三方登录信息解析以及视频播放所需的LiveTicket换取
 */
public class LivingSessionIntentParser {

    public static final String KEY_CALLING_PKG = "calling_pkg";

    private Intent mIntent;
    /**
     * Starts as a fresh LiveTicket, so getLiveTicket returns a ticket object even before the first
     * updateIntent call.
     */
    private ILiveTicket mLiveTicket = new LiveTicket();


    /**
     * 不需要同步登录的第三方应用包名列表
     */
    private static final List<String> NOT_SYNC_LOGIN = new ArrayList<>();

    static {
        NOT_SYNC_LOGIN.add("com.duowan.lolbox");
        NOT_SYNC_LOGIN.add("com.duowan.test");
    }


    public void updateIntent(Intent intent) {
        mIntent = intent;
        final ILiveTicket newTicket = ChannelHelper.exchangeTicket(intent);
        // Only the log line runs asynchronously. The field assignment below happens on the calling
        // thread, and the runnable captures newTicket, so it logs this ticket even if another
        // update replaces the field first.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                KLog.info("LivingSession", "ticket updated, new ticket = %s", newTicket);
            }
        });
        mLiveTicket = newTicket;
    }

    /**
     * 当我们自己构建liveTicket时调用，liveTicket为空时从intent换取
     */
    public void updateIntent(Intent intent, final ILiveTicket liveTicket) {
        mIntent = intent;
        // A null ticket falls back to the same exchange path as the one-argument overload.
        if (null == liveTicket) {
            final ILiveTicket newTicket = ChannelHelper.exchangeTicket(intent);
            mLiveTicket = newTicket;
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    KLog.info("LivingSession", "ticket updated, new ticket = %s", newTicket);
                }
            });
        } else {
            mLiveTicket = liveTicket;
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    KLog.info("LivingSession", "ticket updated, new ticket = %s", liveTicket);
                }
            });
        }
    }

    /**
     * Returns null for a null Intent, for a missing or empty calling package, or when the caller
     * is this app's own package. Otherwise the package is always set, and the user name and
     * password are read only when needSyncLogin is true. For example, a calling_pkg of
     * "com.duowan.test" yields an info object with the package set and null credentials.
     */
    private ThirdAppInfo parseThirdAppInfo(Intent intent) {
        if (null == intent) {
            return null;
        }
        String callingPkg = intent.getStringExtra(KEY_CALLING_PKG);
        if (TextUtils.isEmpty(callingPkg) ||
                callingPkg.equals(BaseApp.gContext.getPackageName())) {
            return null;
        }

        // creating third-app info
        ThirdAppInfo thirdAppInfo = new ThirdAppInfo();
        thirdAppInfo.setCallingPackage(callingPkg);

        // parse user-id and password
        if (thirdAppInfo.needSyncLogin()) {
            thirdAppInfo.setUserName(intent.getStringExtra(GameLiveHelper.KEY_USERNAME));
            thirdAppInfo.setPassword(intent.getStringExtra(GameLiveHelper.KEY_PASSWORD));
        }

        return thirdAppInfo;
    }

    public ILiveTicket getLiveTicket() {
        return mLiveTicket;
    }


    /**
     * 第三方应用信息
     */
    public static class ThirdAppInfo {
        //调用包名
        private String mCallingPackage;
        // 用户名
        private String mUserName;
        // 密码
        private String mPassword;

        public String getCallingPackage() {
            return mCallingPackage;
        }

        public void setCallingPackage(String callingPackage) {
            this.mCallingPackage = callingPackage;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            this.mUserName = userName;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String password) {
            this.mPassword = password;
        }

        public boolean needSyncLogin() {
            // True only for a non-empty package that is absent from NOT_SYNC_LOGIN.
            return !TextUtils.isEmpty(mCallingPackage) && !NOT_SYNC_LOGIN.contains(mCallingPackage);
        }

        public boolean needLogout() {
            // Also true when the credentials were skipped because needSyncLogin was false, since
            // the user name then stays null.
            return TextUtils.isEmpty(mUserName);
        }

    }


}
