/*
 * Placeholder action that Creator.creditLogin returns for non-positive uids. Its execute performs
 * no login and only calls ArkUtils.crashIfDebug, continueNetBroken returns false, and getDes
 * returns the failure text given at construction.
 */
package com.duowan.biz.login.request.impl;

import com.duowan.ark.ArkUtils;
import com.duowan.biz.login.request.IUdbAction;

public class NullAction implements IUdbAction {

    private static final String TAG = "Login_NullAction";
    private final String des;

    public NullAction(String des) {
        this.des = des;
    }

    @Override
    public void execute() {
        ArkUtils.crashIfDebug("do nothing");
    }

    @Override
    public boolean continueNetBroken() {
        return false;
    }

    public String getDes() {
        return des;
    }
}
