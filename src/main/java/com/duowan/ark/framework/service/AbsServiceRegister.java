package com.duowan.ark.framework.service;

import java.util.Map;

/** Names each service interface's implementation class, both as class names. */
public abstract class AbsServiceRegister {
    public abstract Map<String, String> getServicesMap();

    public abstract Map<Class<?>, String> getTestServicesMap();

    public abstract void onRegisterSuccess(Class<?> service);

    public abstract void onRegisterFail(Class<?> service);
}
