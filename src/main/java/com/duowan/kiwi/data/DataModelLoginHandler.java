/*
 * Keeps DataModel's registration cache tied to the signed-in account. On message 9 it resets the
 * RegManager only when the stored "lastLoginUid" is nonzero and differs from the current uid, so a
 * first login with stored 0 keeps the cache, then stores the current uid; on message 2 it always
 * resets.
 */
package com.duowan.kiwi.data;

import com.duowan.ark.app.BaseApp;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.AppDataHolder;
import ryxq.Preferences;

class DataModelLoginHandler extends CallbackHandler {
	final DataModel model;

	DataModelLoginHandler(DataModel model) {
		this.model = model;
	}
	  

	@EventNotifyCenter.MessageHandler(message = 9)
	public void onMyInfo() {
		int uid = AppDataHolder.userUid.get().intValue();
		int oldUid = Preferences.getInstance(BaseApp.gContext).get("lastLoginUid", 0);
		if (oldUid != uid && oldUid != 0) {
			DataModel.getRegManager(model).reset();
		}
		Preferences.getInstance(BaseApp.gContext).put("lastLoginUid", uid);
	}

	@EventNotifyCenter.MessageHandler(message = 2)
	public void onLogOut() {
		DataModel.getRegManager(model).reset();
	}
}
