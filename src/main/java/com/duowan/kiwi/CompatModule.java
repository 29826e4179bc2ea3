/*
 * Migrates legacy login data when the module starts and forwards logout to the push helper.
 * onStart first copies any saved last-login fields from preferences into YYProperties.loginInfo,
 * then queries all stored Tables.UserAccount rows and hands this module to an
 * OldAccountSyncCallback, and only after both runs the base start. syncOldAccount turns one old
 * row into an Account row and removes the old row. After each LogOutFinished event, YYPushHelper
 * is told the user logged out.
 */
package com.duowan.kiwi;

import android.app.Application;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.yy.YYProperties;
import com.duowan.biz.yy.model.Account;
import com.duowan.biz.yy.model.LoginInfo;
import com.duowan.biz.yy.module.login.LoginCallback;
import com.duowan.biz.yy.module.login.LoginModule;
import com.duowan.sdk.def.Tables;
import com.yyproto.misc.YYPushHelper;

import ryxq.AppContext;
import ryxq.DatabaseHelper;
import ryxq.DependsOn;
import ryxq.MethodEventHandler;
import ryxq.OldAccountSyncCallback;
import ryxq.Preferences;

@DependsOn(value = LoginModule.class)
public class CompatModule extends ArkModule {

    @MethodEventHandler
    public void onLogOutFinished(LoginCallback.LogOutFinished event){
        YYPushHelper.getInstance().onLogout();
    }

    @Override public void onStart() {
        syncLastLoginInfo();
        syncOldAccounts();
        super.onStart();
    }

    private void syncLastLoginInfo() {
        Preferences prefs = Preferences.getInstance(AppContext.sApplication);
        // A lastType of -1 means no saved login, so the block is skipped; any other value, say 2,
        // produces a LoginInfo with type 2 and the three saved strings.
        int type = prefs.get("lastType", -1);
        if (type != -1) {
            LoginInfo li = new LoginInfo();
            li.account = prefs.get("lastUsername", "");
            li.password = prefs.get("lastPassword", "");
            li.token = prefs.get("lastToken", "");
            li.type = type;
            YYProperties.loginInfo.set(li);
            // Resetting the keys to their defaults makes the copy happen once: on the next start
            // lastType reads -1 again.
            prefs.put("lastType", -1);
            prefs.put("lastUsername", "");
            prefs.put("lastPassword", "");
            prefs.put("lastToken", "");
        }
    }

    /**
     * sync old accounts
     */
    private void syncOldAccounts() {
        DatabaseHelper.queryAll(AppContext.sApplication, Tables.UserAccount.class, new OldAccountSyncCallback(this));
    }

    /**
     * sync old account
     */
    public final void syncOldAccount(Tables.UserAccount oldAccount) {
        Application context = AppContext.sApplication;
        Account newAccount = new Account();
        newAccount.account = oldAccount.username;
        newAccount.password = oldAccount.password;
        // The old row carries no login time, so the new one starts at 0; the new row is written
        // before the old one is deleted.
        newAccount.lastLoginTime = 0L;
        DatabaseHelper.saveAll(context, new Account[]{newAccount});
        DatabaseHelper.deleteAll(context, new Tables.UserAccount[]{oldAccount});
    }

}
