/*
 * On module start, moves login data kept in older storage into the login SDK, and passes logout
 * events on to the push helper. onStart first copies the last-login preference fields into
 * YY.login, then has AccountStore migrate the old account rows, and only then runs the base start.
 */
package com.duowan.biz;

import android.app.Application;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Tables;
import com.duowan.sdk.login.LoginCallback;
import com.duowan.sdk.login.LoginModule;
import com.duowan.sdk.model.Account;
import com.duowan.sdk.model.LoginInfo;
import com.yyproto.misc.YYPushHelper;

import common.AccountMigrationCallback;
import common.AccountStore;
import common.AppContextHolder;
import common.ModuleBinding;
import common.PreferenceStore;
import ryxq.Subscribe;

@ModuleBinding(module = LoginModule.class)
public class CompatModule extends ArkModule {

    /**
     * Called for each LogOutFinished event posted for the bound login module; it tells the push
     * helper the user logged out.
     */
    @Subscribe
    public void onLogOutFinished(LoginCallback.LogOutFinished event) {
        YYPushHelper.getInstance().onLogout();
    }

    @Override
    public void onStart() {
        syncLastLoginInfo();
        syncOldAccounts();
        super.onStart();
    }

    private void syncLastLoginInfo() {
        PreferenceStore store = PreferenceStore.of(AppContextHolder.application);
        int type = store.get("lastType", -1);
        // A type of -1 means nothing is left to move; the fields are reset after saving, so later
        // starts skip this block.
        if (type != -1) {
            LoginInfo info = new LoginInfo();
            info.account = store.get("lastUsername", "");
            info.password = store.get("lastPassword", "");
            info.token = store.get("lastToken", "");
            info.type = type;
            YY.login.saveLoginInfo(info);

            store.put("lastType", -1);
            store.put("lastUsername", "");
            store.put("lastPassword", "");
            store.put("lastToken", "");
        }
    }

    private void syncOldAccounts() {
        AccountStore.migrateOldAccounts(AppContextHolder.application, Tables.UserAccount.class, new AccountMigrationCallback(this));
    }

    /**
     * Converts one old account row: the username and password are copied into a new Account with
     * lastLoginTime 0.
     */
    public final void syncOldAccount(Tables.UserAccount ua) {
        Application application = AppContextHolder.application;

        Account newAccount = new Account();
        newAccount.account = ua.username;
        newAccount.password = ua.password;
        newAccount.lastLoginTime = 0;
        // Saving runs before deleting, so an exception thrown by saveAccounts leaves the old row
        // in place.
        AccountStore.saveAccounts(application, newAccount);
        AccountStore.deleteOldAccounts(application, ua);
    }

}
