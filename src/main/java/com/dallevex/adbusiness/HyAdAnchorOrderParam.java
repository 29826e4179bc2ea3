/*
 * Value holder for anchor-order events given to HyAdBusinessSdk's anchorOrder methods: a business
 * type (Type_Live or Type_Plugin), a position and a video duration in milliseconds, and a push
 * count. One static factory sets only type and count, and the other sets all four fields. The
 * setters allow later changes, and nothing here checks that type is one of the two constants.
 */
package com.dallevex.adbusiness;

/**
 *
 * 主播订单事件 透传参数
 * 参数里面包含 业务类型、 进度条数值、 视频时长以及当前次数
 */
public class HyAdAnchorOrderParam {
    /**
     * 直播业务
     */
    public static final int Type_Live = 1;

    /**
     * 插件业务
     */
    public static final int Type_Plugin = 2;

    private
    int	type;                      //业务类型
    private
    long    curPosition;               //直播使用    透传进度条ms值
    private
    long    duration;                  //视频使用    透传总的视频时长ms值
    private
    int     pushTimes;                 //透传次数

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPushTimes() {
        return pushTimes;
    }

    public void setPushTimes(int pushTimes) {
        this.pushTimes = pushTimes;
    }

    public long getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(long curPosition) {
        this.curPosition = curPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 构造只带业务类型和次数的参数
     * @param type
     * @param pushTimes
     * @return
     */
    public static HyAdAnchorOrderParam newInstance(int type, int pushTimes) {
        // Position and duration keep their default 0 here, so use conversionInstance when a report
        // needs them.
        HyAdAnchorOrderParam anchorParam = new HyAdAnchorOrderParam();
        anchorParam.setType(type);
        anchorParam.setPushTimes(pushTimes);
        return anchorParam;
    }

    /**
     * 构造转化上报的参数
     * @param type
     * @param curPosition
     * @param duration 视频使用
     * @param pushTimes
     * @return
     */
    public static HyAdAnchorOrderParam conversionInstance(int type, long curPosition, long duration, int pushTimes) {
        // Values are copied as given with no range check; for example Type_Live, 15000, 0 and 2
        // give getters returning exactly 1, 15000, 0 and 2.
        HyAdAnchorOrderParam anchorParam = new HyAdAnchorOrderParam();
        anchorParam.setType(type);
        anchorParam.setCurPosition(curPosition);
        anchorParam.setDuration(duration);
        anchorParam.setPushTimes(pushTimes);
        return anchorParam;
    }
}
