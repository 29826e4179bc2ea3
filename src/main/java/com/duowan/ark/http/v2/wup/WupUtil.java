/*
 * Static helpers that build and read UniPacket objects: create fills a version-3 packet with the
 * servant name, the function name and key-value entries, getObject reads a typed value by key
 * using a prototype, and getCode reads an int entry.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.util.json.NullPointerTerminator;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class WupUtil {
    private final static String TAG = "WupUtil";

    /**
     * 根据servant和funcName去打包我们所需要用于访问的wup对象
     *
     * @return
     */
    public static UniPacket create(String servantName, String funcName, String requestKey,
            JceStruct request, Map<String, Object> otherParams) {
        if (otherParams == null) {
            // A missing map is replaced with a new one; a supplied map is modified in place,
            // because the request is added to it.
            otherParams = new HashMap<String, Object>();
        }
        // The request overwrites any entry in otherParams that uses the same key.
        otherParams.put(requestKey, request);
        return create(servantName, funcName, otherParams);
    }

    /**
     * 根据servant和funcName去打包我们所需要用于访问的wup对象
     *
     * @param servantName
     * @param funcName
     * @param params
     * @return
     */
    public static UniPacket create(String servantName, String funcName, Map<String, Object> params) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName(servantName);
        uniPacket.setFuncName(funcName);
        // A null map gives a packet that holds only the servant and function names.
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                uniPacket.put(key, value);
            }
        }
        return uniPacket;
    }

    /**
     * 从包中获取一个具体对象，因为存储方法对于对象，List及Map会进行不同的处理，在取出队形时一定要使用对应的相同proxy,否则
     * 将不能正确取出对象
     *
     * @param rsp  {@link UniPacket}
     * @param key  解析wupPacket所需的key
     * @param bean 如果bean是数组，也请将组件对象的proxy类型传进来（一般来说传进来的都是rspProxy）
     * @param <T>  泛型
     * @return 解析后的对象
     * @throws ParseException
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(UniPacket rsp, String key, T bean) throws ParseException {
        T ret = null;
        if (bean == null) {
            // With no prototype, nothing is read from the packet and null is returned.
            ret = null;
        }
        else {
            try {
                ret = rsp.getByClass(key, bean);
                // The value read is passed through NullPointerTerminator with the prototype's
                // class before it is returned.
                return (T) NullPointerTerminator.terminate(ret, bean.getClass());
            } catch (Exception e) {
                // Any failure while reading or converting becomes a ParseException, which
                // WupFunction lets propagate.
                throw new ParseException(e);
            }
        }
        return ret;

    }


    /**
     * @param rsp
     * @param key
     * @return 默认为0
     */
    public static int getCode(UniPacket rsp, String key) {
        return rsp.get(key, 0, 0);
    }
}
