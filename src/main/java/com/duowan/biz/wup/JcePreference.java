/*
 * Preference that stores a JCE structure as Base64 text in Config. getConfigValue decodes the text
 * and reads tag 0, using defVal as the template. updateConfig writes the value at tag 0 and stores
 * the Base64 text. Both sides use tag 0, so they must be changed together.
 */
package com.duowan.biz.wup;

import android.util.Base64;

import com.duowan.ark.preference.Preference;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

/**
 * Configuration of jce data structure
 */
public class JcePreference<T> extends Preference<T> {

    private static final String TAG = "JcePreference";

    public JcePreference(T defVal, String key) {
        super(defVal, key);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T getConfigValue(Config config, String key, T defVal) {
        String jcebase64Zip = config.getString(key, "");
        // A missing or empty entry gives the default without decoding.
        if (jcebase64Zip == null || "".equals(jcebase64Zip)) {
            return defVal;
        }
        Object body = null;
        try {
            byte[] bytesZip = Base64.decode(jcebase64Zip.getBytes(), Base64.DEFAULT);
            // defVal serves as the template for the type to read. A decode or read failure is
            // logged, and the default is returned.
            body = new JceInputStream(bytesZip).read(defVal, 0, true);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        if (body != null) {
            // The unchecked cast assumes the stored structure has the same type as defVal.
            defVal = (T)body;
        }
        return defVal;
    }

    @Override
    protected void updateConfig(Config config, String key, T value) {
        JceOutputStream bao = new JceOutputStream();
        try {
            // A write failure is logged and nothing is stored, so the previous value is kept.
            bao.write(value, 0);
        } catch (Exception e) {
            KLog.error(TAG, e);
            return;
        }
        // Text produced with Base64.DEFAULT includes line breaks, which the DEFAULT decode in
        // getConfigValue accepts.
        String strJce = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));
        config.setString(key, strJce);
    }
}
