/*
 * Persists the activation response in private SharedPreferences and restores it. saveActiveResult
 * encrypts the text with EncryptUtils under SEED, Base64-encodes the ciphertext bytes and commits
 * the result under ACTIVE_RESULT. getActiveResult reverses those steps, then parses the text with
 * ParseUtils.parseActiveResult. Both need a Context in PayConfig, since getCommonsPreference
 * returns null without one.
 */
package com.yy.android.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.entity.ActiveResult;
import com.yy.android.paysdk.log.LogUtil;

public class DbUtils {

    private static final String TAG = "DbUtils";
    /**
     * 种子
     */
    private static final String SEED = "pay_secret";
    private static final String COMMON_PREF = "Pay_CommonsPref";
    // 保存激活的返回数据的key值
    private static final String ACTIVE_RESULT = "active_result";

    public static SharedPreferences getCommonsPreference() {
        Context context = PayConfig.INSTANCE.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(COMMON_PREF, Context.MODE_PRIVATE);
    }

    /**
     * 保存激活的信息
     */
    public static void saveActiveResult(String result) {
        String encryptingCode = EncryptUtils.encrypt(SEED, result);
        // getBytes uses the platform default charset, as does new String(data) in getActiveResult,
        // so both sides of the round trip use the same charset.
        String baseCode = Base64Util.encode(encryptingCode.getBytes());
        LogUtil.i(TAG, "saveActiveResult length = %s ", baseCode == null ? 0 : baseCode.length());
        SharedPreferences preferences = getCommonsPreference();
        // When preferences are unavailable or the encoding is empty, nothing is stored and only an
        // error is logged.
        if (preferences != null && !TextUtils.isEmpty(baseCode)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ACTIVE_RESULT, baseCode);
            // commit writes synchronously and blocks the calling thread until the value is stored.
            editor.commit();
        } else {
            LogUtil.e(TAG, " saveToken error");
        }
    }

    /**
     * 获取激活的结果
     */
    public static ActiveResult getActiveResult() {
        ActiveResult activeResult = null;
        SharedPreferences preferences = getCommonsPreference();
        if (preferences != null) {
            String baseCode = preferences.getString(ACTIVE_RESULT, "");
            if (!TextUtils.isEmpty(baseCode)) {
                byte[] data = Base64Util.decode(baseCode); // base64 解码
                String encryptingCode = new String(data);
                String result = EncryptUtils.decrypt(SEED, encryptingCode);
                LogUtil.e(TAG, " DBUtil ActiveResult loaded = %s ", !TextUtils.isEmpty(result));
                if (!TextUtils.isEmpty(result)) {
                    // parseActiveResult saves its decoded input through saveActiveResult, so a
                    // successful load also rewrites the stored value.
                    activeResult = ParseUtils.parseActiveResult(result);
                    // A result that reports isTimeOut is dropped. Callers therefore get null alike
                    // for expired, missing or undecryptable data.
                    if (activeResult != null && activeResult.isTimeOut()) {
                        activeResult = null;
                    }
                }
            }
        }
        return activeResult;
    }


}
