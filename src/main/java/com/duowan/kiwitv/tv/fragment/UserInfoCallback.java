/*
 * Forwards LoginBizModel notifications to a MyRecordFragment. Message 3 refreshes its user block.
 * Message 2 refreshes it as well and, if the fragment's isTipsLogout flag is set, first shows one
 * logout toast and clears the flag.
 */
package com.duowan.kiwitv.tv.fragment;

import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.Toast2;

class UserInfoCallback extends CallbackHandler {
    UserInfoCallback(MyRecordFragment fragment) {
        this.fragment = fragment;
    }

    final MyRecordFragment fragment;

    @EventNotifyCenter.MessageHandler(
            message = 3
    )
    public void onMyInfo() {
        this.fragment.updateInfos();
    }

    @EventNotifyCenter.MessageHandler(
            message = 2
    )
    public void onLogOut() {
        if (this.fragment.isTipsLogout) {
            Toast2.showToast(R.string.myrecord_logout_success);
            this.fragment.isTipsLogout = false;
        }
        this.fragment.updateInfos();
    }
}
