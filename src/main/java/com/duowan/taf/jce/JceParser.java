/*
 * Reads a byte array into the caller's struct and returns that same instance, or null when data is
 * null or empty, t is null, or reading throws.
 */
package com.duowan.taf.jce;

public class JceParser {
    /**
     * 解析 jce对象
     */
    public static <T extends JceStruct> T parseJce(byte[] data, T t) {
        T tmpT = null;
        if (data != null && data.length != 0 && t != null) {
            JceInputStream is = new JceInputStream(data);
            try {
                t.readFrom(is);
                tmpT = t;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmpT;
    }

}
