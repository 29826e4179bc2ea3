/*
 * Lets a protocol be declared through its request and response Jce struct types. config reads the
 * request class from the subclass's generic type arguments, creates an empty request, lets
 * simpleConfig fill it and the settings, then copies them into the WupConfig. handle later
 * resolves the response class the same way and decodes it from the packet. config must run before
 * handle, since handle reads responseKey from the settings that config creates.
 */
package com.duowan.lang.wup;

import com.duowan.jce.wup.WupPacket;
import com.duowan.taf.jce.JceStruct;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class SimpleWupProtocol<REQ extends JceStruct, RSP extends JceStruct> extends WupProtocol<RSP> {

    public static final String KEY_REQUEST = "tReq";
    public static final String KEY_RESPONSE = "tRsp";

    private static Map<Class<?>, Class<?>> sRequestClassMap = new HashMap<>();
    private static Map<Class<?>, Class<?>> sResponseClassMap = new HashMap<>();

    private SimpleWupConfig mSimpleWupConfig;

    @SuppressWarnings("unchecked")
    private <T> Class<T> getGenericClass(int i) {
        // Works when the direct superclass is parameterized with concrete classes: for a subclass
        // of SimpleWupProtocol<GetReq, GetRsp>, index 0 gives GetReq and index 1 gives GetRsp; any
        // other shape returns null.
        Type genType = getClass().getGenericSuperclass();
        Class c = null;
        if (genType instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            if (i < params.length && i >= 0 && params[i] instanceof Class) {
                c = (Class) params[i];
            }
        }
        return c;
    }

    @Override
    protected final void config(WupConfig wupConfig) {
        try {
            mSimpleWupConfig = new SimpleWupConfig();
            Class<REQ> requestClass;

            // Per-subclass cache of the resolved request class, so later instances of the same
            // protocol type skip the generic lookup.
            Class<?> cacheRequestClass = sRequestClassMap.get(getClass());
            if(cacheRequestClass!=null){
                requestClass = (Class<REQ>) cacheRequestClass;
            } else {
                requestClass = this.<REQ>getGenericClass(0);
                sRequestClassMap.put(getClass(), requestClass);
            }

            // Needs a public no-arg constructor; a failure here, or a null class, is caught below
            // and logged, and this call then leaves the copied wupConfig fields unset.
            REQ request = requestClass.newInstance();
            //required 必须配置
            simpleConfig(mSimpleWupConfig, request);
            wupConfig.servantName = mSimpleWupConfig.servantName;
            wupConfig.funcName = mSimpleWupConfig.funcName;
            wupConfig.cacheKey = mSimpleWupConfig.cacheKey;
            wupConfig.cacheExpire = mSimpleWupConfig.cacheExpire;
            wupConfig.setParam(mSimpleWupConfig.requestKey, request);
        } catch (Exception e) {
            WupLog.e(this, wupConfig.funcName + " 获取输入数据结构失败", e);
        }

    }

    /**
     * 配置方法，必须重写
     * @param wupConfig 当前协议的高级配置
     * @param request 请求参数
     */
    protected abstract void simpleConfig(SimpleWupConfig wupConfig, REQ request);

    protected void handle(DataFrom dataFrom, int code, RSP handleObject) {
    }

    @Override
    protected final RSP handle(DataFrom dataFrom, int code, WupPacket wupPacket) {
        RSP rsp = null;

        Class<RSP> responseClass;
        Class<?> cacheResponseClass = sResponseClassMap.get(getClass());
        if(cacheResponseClass!=null){
            responseClass = (Class<RSP>) cacheResponseClass;
        } else {
            responseClass = this.<RSP>getGenericClass(1);
            sResponseClassMap.put(getClass(), responseClass);
        }

        if (wupPacket != null) {
            try {
                rsp = responseClass.newInstance();
                // If decoding throws after the instance was created, rsp stays as that empty
                // instance rather than null; a null packet leaves rsp null.
                rsp = wupPacket.getByClass(mSimpleWupConfig.responseKey, rsp);
            } catch (Exception e) {
                WupLog.e(this, config.funcName + " 获取输出数据结构失败", e);
            }
        }

        // Subclass hook that receives the same decoded value, possibly null, together with its
        // data source and code.
        handle(dataFrom, code, rsp);
        return rsp;
    }

}
