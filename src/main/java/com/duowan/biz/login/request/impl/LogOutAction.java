/*
 * Logout step that forwards to LoginProxy.loginOut and, unlike the login actions, returns true
 * from continueNetBroken.
 */
package com.duowan.biz.login.request.impl;

import com.duowan.biz.login.request.IUdbAction;
import com.solletix.LoginProxy;

public class LogOutAction implements IUdbAction {
    @Override
    public void execute() {
        LoginProxy.getInstance().loginOut();
    }

    @Override
    public boolean continueNetBroken() {
        return true;
    }
}
