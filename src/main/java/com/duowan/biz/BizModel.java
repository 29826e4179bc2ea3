/*
 * Base class for business models: start names the lifecycle helper after this class, starts it,
 * then registers with the event registry, and stop undoes these steps in reverse order.
 */
package com.duowan.biz;

import com.duowan.mobile.service.IBizModel;

import shared.ModelConfig;
import shared.ModelLifecycle;
import shared.EventRegistry;

@ModelConfig(priority = 2)
/**
 * 业务模块基类
 */
public class BizModel extends IBizModel {
    private ModelLifecycle<BizModel> lifecycle = new ModelLifecycle<BizModel>(this);

    @Override
    public void start() {
        lifecycle.setName(BizModel.class.getName());
        lifecycle.onStart();
        EventRegistry.register(this);
    }

    @Override
    public void stop() {
        EventRegistry.unregister(this);
        lifecycle.onStop();
    }
}
