/*
 * Declares the contract for a module that serves dynamic configuration: presence checks, the whole
 * result through getConfig, which may be null, and typed single-key getters that take fallback
 * defaults. Rate checks take the key names of a numerator and denominator pair, such as the
 * NUM/DEN keys declared in DynamicConfigInterface. The remaining methods return player, decoder
 * and barrage settings.
 */
package com.duowan.biz.dynamicconfig.api;

import android.support.annotation.Nullable;

import java.util.List;

public interface IDynamicConfigModule {

    /**
     * 是否含有动态配置数据
     */
    boolean hasValue();

    boolean hasLastLaunchCache();

    /**
     * 返回动态配置的最新数据
     */
    @Nullable
    DynamicConfigInterface.DynamicConfigResult getConfig();

    /**
     * An immutable event object that carries only whether a load succeeded.
     */
    class LoadDynamicFinished {
        public final boolean isSuccess;

        public LoadDynamicFinished(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    /**
     * Unlike getString, this overload takes no fallback value.
     */
    String getConfig(String key);

    String getString(String key, String defaultVal);

    boolean getBoolean(String key, boolean defaultVal);

    int getInt(String key, int defaultVal);

    long getLong(String key, long defaultVal);

    float getFloat(String key, float defaultVal);

    /**
     * 比率控制
     * @param numerator 分子的key
     * @param denominator 分母的key
     * @param defaultValue 默认值
     */
    boolean isWithinRate(String numerator, String denominator, boolean defaultValue);

    String[] getNoticeInfo();

    /**
     * @return 获取播放器黑名单信息
     */
    String[] getDisablePlayer();

    /**
     * @return 获取强制播放器信息
     */
    String getForcePlayer();

    /**
     * @return 获取推荐播放器信息
     */
    String getRecomPlayer();

    /**
     * @return 获取强制解码信息
     */
    String getForceDecode();

    /**
     * @return 获取推荐解码信息
     */
    String getRecomDecode();

    /**
     * 获取软解最大码率
     */
    int getSoftMaxDecodeRate();

    /**
     * 从服务器获取TV播放器相关系数
     * @return List<Double> 系数列表
     */
    List<Double> getTVPlayerConfigFromServer();

    /**
     * 从服务器获取TV 弹幕配置相关信息
     */
    boolean getTVBarrageConfigFromServer();

}
