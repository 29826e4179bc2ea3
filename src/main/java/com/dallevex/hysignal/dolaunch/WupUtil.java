package com.dallevex.hysignal.dolaunch;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Wup封装
 */
public class WupUtil {

    private static final String TAG = "WupUtil";

    /**
     * 创建wup请求packet
     *
     * @param serviceName    服务端对应服务名称
     * @param funcName       服务端对应方法名称
     * @param reqParamKey    请求参数key
     * @param requestParam   请求参数
     * @param reqOtherParams 其他请求参数
     * @return wup请求包
     */
    public static UniPacket create(String serviceName, String funcName, String reqParamKey,
                                   JceStruct requestParam, Map<String, Object> reqOtherParams) {
        // A null map is replaced with a new one so the request parameter is still sent. A map the
        // caller passes in is changed in place.
        if (null == reqOtherParams) {
            reqOtherParams = new HashMap<>();
        }
        // This entry replaces any entry in reqOtherParams that already uses the same key.
        reqOtherParams.put(reqParamKey, requestParam);
        return create(serviceName, funcName, reqOtherParams);
    }

    /**
     * 创建wup请求packet
     *
     * @param serviceName 服务端对应服务名称
     * @param funcName    服务端对应方法名称
     * @param params      请求参数
     * @return wup请求包
     */
    public static UniPacket create(String serviceName, String funcName, Map<String, Object> params) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.useVersion3();
        uniPacket.setServantName(serviceName);
        uniPacket.setFuncName(funcName);
        // A null map gives a packet that carries only the service and function names.
        if (null != params) {
            for (String key : params.keySet()) {
                Object param = params.get(key);
                uniPacket.put(key, param);
            }
        }
        return uniPacket;
    }


    /**
     * 根据指定类型，获取Wup包中的对象
     *
     * @param wupRsp 返回数据包
     * @param name   需要返回的对象的key
     * @param proxy  返回类型
     * @param <T>    参数类型
     * @return 对象
     * @throws Exception Exception
     */
    public static <T> T getObject(UniPacket wupRsp, String name, T proxy) throws Exception {
        T resultObject = null;
        // A null proxy returns null without reading the packet. Otherwise the runtime class of
        // proxy sets the type that is read and returned.
        if (null != proxy) {
            try {
                resultObject = wupRsp.getByClass(name, proxy);
                Class<? extends T> clazz = (Class<? extends T>) (proxy.getClass());
                resultObject = (T) NullPointerTerminator.terminate(resultObject, clazz);
            } catch (Exception e) {
                throw e;
            }
        }
        return resultObject;
    }

    /**
     * 获取业务结果编码
     *
     * @param uniPacket wup返回数据包
     * @param key       业务代码返回key
     * @return 业务代码
     */
    public static int getCode(UniPacket uniPacket, String key) {
        // 0 is passed as the fallback value for this key.
        int resultCode = uniPacket.get(key, Integer.valueOf(0), Integer.valueOf(0)).intValue();
        return resultCode;
    }
}
