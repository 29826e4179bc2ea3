package com.duowan.kiwi.ui.widget.webp;

/**
 * Playback control for webp animations, generic over whatever identifies the file to play.
 */
public interface IWebpView<T> {

    /**
     * 开始播放
     *
     * @param file 要播放的 webp 文件
     */
    public void start(T file);

    /** 取消播放 */
    public void cancel();


    /**
     * webp 播放状态回调
     */
    public interface WebpAnimListener<T> {

        /** 开始播放 */
        void onAnimationStart(T file);

        /** 播放取消 */
        void onAnimationCancel(T file);

        /** 播放结束 */
        void onAnimationEnd(T drawable);

        /**
         * Reports a failed playback of file, with errMsg describing the cause.
         */
        void onAnimationError(T file, String errMsg);

        /** 准备就绪 */
        void onAnimationReady(T file);

        /** 帧播放监听 */
        void onAnimationFrame(int frame, int duration);

    }
}
