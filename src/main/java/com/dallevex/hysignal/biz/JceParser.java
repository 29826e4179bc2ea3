/*
 * Decodes a JCE byte array into a caller-supplied struct and returns that same instance, or null
 * for null or empty bytes, a null target, or a read error.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.ArkUtils;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

public class JceParser {
    public static <T extends JceStruct> T parseJce(byte[] msg, T resultObj) {
        T result = null;
        if (msg == null || msg.length == 0 || resultObj == null) {
            return null;
        }
        JceInputStream jceInputStream = new JceInputStream(msg);
        try {
            // If readFrom throws, the target may be partly filled but null is returned;
            // crashIfDebug reports the bytes.
            resultObj.readFrom(jceInputStream);
            result = resultObj;
        } catch (Exception e) {
            ArkUtils.crashIfDebug(e, "[parseJce] throws Exception parse msg:%s", Arrays.toString(msg));
        }
        return result;
    }
}
