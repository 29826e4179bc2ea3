/*
 * Common contract for barrage renderers: callers feed MessageNotice items, turn display on or off,
 * change size, transparency and mode, read the frame rate, and release. Each implementation maps
 * these calls onto its own view.
 */
package com.duowan.kiwitv.barrage.factory;

import com.duowan.HUYA.MessageNotice;
import com.duowan.kiwi.barrage.config.BarrageConfig;

public interface IBarrage {
    void addBarrage(MessageNotice messageNotice);

    /**
     * 开启/关闭弹幕
     */
    void switchBarrage(boolean open);

    /**
     * 弹幕字体
     */
    boolean setBarrageSize(int barrageSize);

    /**
     * 弹幕透明度
     */
    void setBarrageTransparency(float barrageTrans);

    /**
     * 弹幕的样式
     */
    void setBarrageMode(@BarrageConfig.BarrageMode int barrageId);

    void release();

    float getFps();

    /**
     * 清空弹幕
     */
    void reset();

    String getViewName();

    String getType();

}
