/*
 * Keeps cached byte arrays Base64-encoded in a private SharedPreferences file and stores each
 * entry's expiry time under "expire_" plus its key. A stored expiry of 0 means the entry never
 * expires.
 */
package com.duowan.lang.wup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

class DefaultLocalCache implements LocalCache {
	private SharedPreferences mPreferences;

	public DefaultLocalCache(Application appContext) {
		mPreferences = appContext.getSharedPreferences("wup_local_cache", Context.MODE_PRIVATE);
	}

	@Override
	public byte[] getCache(String key) {
		try {
			if(!TextUtils.isEmpty(key)) {
				String dataBase64 = mPreferences.getString(key, null);
				if(!TextUtils.isEmpty(dataBase64)) {
					long expire = mPreferences.getLong("expire_"+key,0);
					// A stored value of 0 means no expiry; otherwise the entry is served until the
					// stored time passes, and any read or decode failure yields null.
					if(expire<=0 || expire >= System.currentTimeMillis()) {
						return Base64.decode(dataBase64, Base64.DEFAULT);
					}
				}
			}
		} catch(Exception e) {
			return null;
		}
		return null;
	}

	@Override
	public boolean putCache(String key, byte[] data, int expireMillis) {
		if(!TextUtils.isEmpty(key) && data!=null && data.length!=0) {
			try {
				// E.g. expireMillis 60000 at time T stores T+60000; a zero or negative value
				// stores 0, which getCache treats as never expiring.
				long endTimeMillis = expireMillis<=0 ? 0 : System.currentTimeMillis() + expireMillis;
				mPreferences.edit()
						.putString(key, Base64.encodeToString(data, Base64.DEFAULT))
						.putLong("expire_"+key, endTimeMillis)
						.commit();
				return true;
			} catch (Exception e) {
				WupLog.e(this, "putCache error", e);
			}
		}
		return false;
	}
}
