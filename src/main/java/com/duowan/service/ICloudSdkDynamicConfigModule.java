/*
 * Lets callers apply a dynamic configuration result to the cloud SDK settings.
 */
package com.duowan.service;

import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;

/**
 * 动态配置接口
 */
public interface ICloudSdkDynamicConfigModule {
    void updateConfig(DynamicConfigInterface.DynamicConfigResult response);
}
