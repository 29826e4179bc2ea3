package com.duowan.ark.framework.service;

import java.util.Map;

/** Names each service interface's implementation class, both as class names. */
public abstract class AbsServiceRegister {
    public abstract Map<String, String> getServicesMap();
}
