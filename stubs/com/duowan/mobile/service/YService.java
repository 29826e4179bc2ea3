// A small replacement for the YY SDK's YService: creates, starts and keeps one instance of each business model.
package com.duowan.mobile.service;

import java.util.HashMap;
import java.util.Map;

public class YService {
    private static final YService sInstance = new YService();
    private final Map<Class<?>, IBizModel> mModels = new HashMap<Class<?>, IBizModel>();

    public static YService getInstance() {
        return sInstance;
    }

    public synchronized void addBizModel(Class<? extends IBizModel> cls) {
        getBizModel(cls);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends IBizModel> T getBizModel(Class<T> cls) {
        IBizModel model = mModels.get(cls);
        if (model == null) {
            try {
                model = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("can not create " + cls.getName(), e);
            }
            mModels.put(cls, model);
            model.start();
        }
        return (T) model;
    }
}
