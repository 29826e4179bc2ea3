/*
 * Defines named render and scale presets: each enum constant wraps an anonymous IMediaStrategy
 * that overrides some of its defaults, which are renderType 2, decoderType 0, sysRenderForOMX
 * false and the global landscape scale type. Callers get a preset's strategy through getStrategy
 * and read its methods. Two static fields hold the global landscape and portrait scale types;
 * presets that return them read them at call time, so a setter change reaches those presets on
 * their next call. MediaStrategyHelper maps integer window or screen style settings to ScaleType
 * values.
 */
package com.dallevex.sdk.live.video.media.api;

/**
 * 描述: 媒体策略,播放和解码的算法组合，约定规则的分类。目前定义横版,竖版,约定渲染,解码策略
 * 如GAME / PORTRAIT
 */
public enum  MediaStrategy {

    // 横版游戏,使用GPU渲染，软解码，游戏模式
    GAME_GPU(new IMediaStrategy() {
        @Override
        public int renderType() {
            return 3;
        }
    }),

    // 横版游戏,使用GPU渲染，软解码，游戏浮窗
    GAME_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public int renderType() {
            return 3;
        }

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.Fit;
        }
    }),

    // 竖版游戏,使用GPU渲染，软解码，竖版
    PORTRAIT_GPU(new IMediaStrategy() {
        @Override
        public int renderType() {
            return 3;
        }

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            // Reads the static portrait field on each call, so setGlobalPortraitScaleType changes
            // this result without recreating the enum.
            return mGlobalPortraitScaleType;
        }

    }),

    // 竖版游戏,使用GPU渲染，软解码，竖版浮窗
    PORTRAIT_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public int renderType() {
            return 3;
        }

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }

    }),

    // 横版游戏,使用Sys自定义(OMX)渲染，解码，游戏模式
    GAME(new IMediaStrategy() {

        @Override
        public boolean sysRenderForOMX() {
            return true ;
        }

    }),

    // 横版游戏,使用Sys自定义(OMX),渲染，解码，游戏浮窗
    GAME_FLOAT(new IMediaStrategy() {

    }),

    // 竖版游戏,使用Sys自定义(OMX)渲染，解码，竖版
    PORTRAIT(new IMediaStrategy() {
        @Override
        public boolean sysRenderForOMX() {
            return true ;
        }

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalPortraitScaleType;
        }
    }),

    // 横版游戏,使用Sys自定义(OMX)渲染，解码，全屏
    LANDSCAPE(new IMediaStrategy() {
        @Override
        public boolean sysRenderForOMX() {
            return true ;
        }

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalLandscapeScaleType;
        }
    }),

    //正常竖版,竖版缩放在浮窗上.
    PORTRAIT_FLOAT(new IMediaStrategy() {

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }

    }),

    /**
     * The only preset with render type 1; everything else comes from the base defaults.
     */
    VR(new IMediaStrategy() {
        @Override
        public int renderType() {
            return 1;
        }

    });

    /**
     * Set once by the constructor; each constant owns one strategy instance, so getStrategy
     * returns the same object on every call.
     */
    private IMediaStrategy mStrategy;

    MediaStrategy(IMediaStrategy mediaStategy) {
        mStrategy = mediaStategy;
    }

    public IMediaStrategy getStrategy() {
        return mStrategy;
    }

    /**
     * 算法规则：定义过程中即使是缺省值也需要显示的指定，方便策略管理和了解
     */
    public static abstract class IMediaStrategy {

        /**
         * Read by the base scaleType, so it applies to every preset that does not override
         * scaleType, such as GAME, GAME_GPU and VR.
         */
        protected static  IVideoPlayer.ScaleType mGlobalLandscapeScaleType = IVideoPlayer.ScaleType.Fit;
        protected static  IVideoPlayer.ScaleType mGlobalPortraitScaleType  = IVideoPlayer.ScaleType.ClipOverspread;


        /**
         * Changes only the landscape global; the portrait global has its own setter.
         */
        public static void setGlobalScaleType(IVideoPlayer.ScaleType scaleType){
            mGlobalLandscapeScaleType = scaleType ;
        }

        public static void setGlobalPortraitScaleType(IVideoPlayer.ScaleType scaleType){
            mGlobalPortraitScaleType = scaleType ;
        }

        /**
         * 渲染类型，定义使用什么渲染view
         */
        public int renderType() {
            return 2;
        }


        /**
         * 解码类型，定义使用硬件解码还是软件解码，默认是软件解码
         */
        public int decoderType() {
            return 0;
        }

        public boolean sysRenderForOMX() {
            return false;
        }

        public IVideoPlayer.ScaleType scaleType() { return mGlobalLandscapeScaleType; }

    }

    public static class MediaStrategyHelper {

        /**
         * 根据窗口类型转换成竖屏显示的缩放类型<br>
         * 提供竖屏的显示适配方式，封装版本之间变动
         *
         * @see IVideoPlayer.ScaleType
         */
        public static IVideoPlayer.ScaleType getPortraitDisplayStyle(int displayWindowStyle) {
            // Any value other than 2 falls back to Fit, e.g. 0 or 1 both give Fit, while 2 gives
            // ClipOverspread.
            IVideoPlayer.ScaleType scaleTyle = IVideoPlayer.ScaleType.Fit;
            if (displayWindowStyle == 2) {
                scaleTyle = IVideoPlayer.ScaleType.ClipOverspread;
            }

            return scaleTyle;
        }

        /**
         * 根据设置缩放类型转换成播放器能使用的缩放类型<br>
         *
         * @see IVideoPlayer.ScaleType
         */
        public static IVideoPlayer.ScaleType getDisplayStyle(int screenStyle) {
            IVideoPlayer.ScaleType scaleType;
            // 1 gives Overspread, 2 gives ClipOverspread, and any other value, including 0 or a
            // negative number, gives Fit.
            switch (screenStyle) {
                case 1:
                    scaleType = IVideoPlayer.ScaleType.Overspread;
                    break;
                case 2:
                    scaleType = IVideoPlayer.ScaleType.ClipOverspread;
                    break;
                default:
                    scaleType = IVideoPlayer.ScaleType.Fit;
                    break;
            }
            return scaleType;
        }
    }
}
