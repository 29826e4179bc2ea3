/*
 * Parameter object for the video-ad calls on HyAdBusinessSdk: position and total duration in
 * milliseconds, a begin time, and int codes for first and last frame, scene, play type, behavior,
 * network status and sound state. The three newInstance overloads fill different subsets: sound
 * state alone, sound state with position and duration, or the full playback set without sound
 * state. Fields a factory skips keep 0, and no setter checks its value against the listed
 * constants.
 */
package com.dallevex.adbusiness;

/**
 * 为了更好的扩展，采用实例进行参数传递
 */
public class HyAdVideoParam {
    /**
     * 透传当前进度条 毫秒数
     */
    private long curPosition;

    /**
     * 透传视频总时长ms数值
     */
    private long duration;

    /***
     * 播放开始时间
     */
    private long beginTime;


    /**************************   播放类型 Start *******************************/

    /**
     * 用户第一次进行进行播放的行为类型
     */
    public static final int Type_First_Play = 1;

    /**
     * 用户暂停后进行播放的行为类型
     */
    public static final int Type_Pause_Play = 2;

    /**
     * 用户播放后重新播放的行为类型
     */
    public static final int Type_Restart_Play = 3;

    /**************************   播放类型 End *******************************/


    /***
     * 播放第一帧（1：是   0：否）
     */
    public static final int Play_First_Frame_True = 1;
    public static final int Play_First_Frame_False = 0;
    /**
     * Holds Play_First_Frame_True or Play_First_Frame_False by convention; like the other int
     * codes, the setter accepts any value.
     */
    private int playFirstFrame;

    /***
     * 播放最后一帧（1：是   0：否）
     */
    public static final int Play_Last_Frame_True = 1;
    public static final int Play_Last_Frame_False = 0;
    private int playLastFrame;

    /***
     * 应用场景
     */
    public static final int Scene_Area = 1;
    /**
     * Only Scene_Area is defined; the default 0 matches no constant until a factory or setter
     * writes scene.
     */
    private int scene;

    /***
     * 播放场景类型
     */
    private int type;

    /**************************   行为Start   *******************************/
    public static final int Behavior_Auto_Play = 1;                     //自动播放场景
    public static final int Behavior_Click_Play = 2;                    //用户点击播放
    /**************************  行为End      *******************************/
    private int behavior;                                    //行为字段

    /**************************   状态Start   *******************************/
    public static final int Status_Normal = 0;                     //正常
    public static final int Status_Loading = 1;                    //加载
    public static final int Status_Error = 2;                     //网络异常
    /**************************   状态End   *******************************/
    private int status;                                    //状态字段

    /**************************   声音Start   *******************************/
    public static final int State_Open = 1;
    public static final int State_Close = 0;
    /**
     * State_Close and Status_Normal are both 0, so an unset sound state reads as closed and an
     * unset status as normal.
     */
    private int soundState;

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



    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        // Stored as given; no getter converts beginTime, unlike curPosition and duration.
        this.beginTime = beginTime;
    }

    public int getEndTime () {
        // Integer division turns the millisecond position into whole seconds, e.g. 12345 ms gives
        // 12; the cast narrows curPosition to int before the division.
        return (int) curPosition/1000;
    }

    public int getPlayFirstFrame() {
        return playFirstFrame;
    }

    public void setPlayFirstFrame(int playFirstFrame) {
        this.playFirstFrame = playFirstFrame;
    }

    public int getPlayLastFrame() {
        return playLastFrame;
    }

    public void setPlayLastFrame(int playLastFrame) {
        this.playLastFrame = playLastFrame;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSoundState() {
        return soundState;
    }

    public void setSoundState(int soundState) {
        this.soundState = soundState;
    }

    public int getVideoTime () {
        // Same conversion for the total duration: 90500 ms gives 90, and anything under 1000 ms
        // gives 0.
        return (int) duration/1000;
    }



    /**
     * 生成声音上报的数据
     * @param soundState HyAdVideoParam.State_Open .... 点击状态
     * @param curPosition 进度条
     * @param duration 视频总时长
     * @return
     */
    public static HyAdVideoParam newInstance(int soundState, long curPosition, long duration) {
        // beginTime and the frame, scene, type, behavior and status codes stay 0 in this form.
        HyAdVideoParam adParams = new HyAdVideoParam();
        adParams.setSoundState(soundState);
        adParams.setCurPosition(curPosition);
        adParams.setDuration(duration);
        return adParams;
    }

    /**
     * 生成声音上报的数据
     * @param soundState HyAdVideoParam.State_Open .... 点击状态
     * @return
     */
    public static HyAdVideoParam newInstance(int soundState) {
        // Position and duration stay 0, so getEndTime and getVideoTime both return 0 for this
        // form.
        HyAdVideoParam adParams = new HyAdVideoParam();
        adParams.setSoundState(soundState);
        return adParams;
    }

    /**
     * 生成开始播放，结束播放，中断播放的数据
     * @param curPosition 进度条
     * @param duration  视频总时长
     * @param beginTime 视频开始播放时间
     * @param playFirstFrame //1是0否
     * @param playLastFrame //1是0否
     * @param scene //播放区域
     * @param type //1：第一次；2：暂停后播放；3：播放后重新播放
     * @param behavior //1自动 2手动
     * @param status //0：正常；1：加载中；2：网络异常
     * @return
     */
    public static HyAdVideoParam newInstance(long curPosition
            , long duration
            ,long beginTime
            ,int playFirstFrame
            ,int playLastFrame
            ,int scene
            ,int type
            ,int behavior
            ,int status) {
        // Stores all nine arguments without validation; soundState is not among them and stays 0,
        // equal to State_Close.
        HyAdVideoParam adParams = new HyAdVideoParam();
        adParams.setCurPosition(curPosition);
        adParams.setDuration(duration);
        adParams.setBeginTime(beginTime);
        adParams.setPlayFirstFrame(playFirstFrame);
        adParams.setPlayLastFrame(playLastFrame);
        adParams.setScene(scene);
        adParams.setType(type);
        adParams.setBehavior(behavior);
        adParams.setStatus(status);
        return adParams;
    }
}
