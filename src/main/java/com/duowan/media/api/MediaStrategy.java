/*
 * Names preset playback profiles. Each holds one IMediaStrategy object whose overrides replace the
 * defaults in the abstract base: 2D render, DECODER_HY decoding, no system rendering for OMX,
 * landscape, and the global scale type. MediaConfig.setMediaStrategy applies the strategy's
 * decoder type, and the other getters are there for players to read. Because each constant holds a
 * single instance, every user of a constant shares that object.
 */
package com.duowan.media.api;

public enum MediaStrategy {
    /**
     * Only the render type changes to RENDER_GPU; the scale type follows the global value.
     */
    GAME_GPU(
            new MediaStrategy.IMediaStrategy() {
                public int renderType() {
                    return MediaConstant.RenderType.RENDER_GPU;
                }
            }),
    PORTRAIT_GPU(
            new MediaStrategy.IMediaStrategy() {
                public int renderType() {
                    return MediaConstant.RenderType.RENDER_GPU;
                }

                @Override
                public IVideoPlayer.ScaleType scaleType() {
                    return IVideoPlayer.ScaleType.ClipOverspread;
                }

                @Override
                public boolean isPortrait() {
                    return true;
                }
            }),
    GAME(
            new MediaStrategy.IMediaStrategy() {
                @Override
                public boolean sysRenderForOMX() {
                    return true;
                }
            }),
    /**
     * Overrides nothing, so it behaves exactly like the base defaults.
     */
    GAME_FLOAT(
            new MediaStrategy.IMediaStrategy() {
            }),
    PORTRAIT(
            new MediaStrategy.IMediaStrategy() {
                @Override
                public boolean sysRenderForOMX() {
                    return true;
                }

                @Override
                public IVideoPlayer.ScaleType scaleType() {
                    return IVideoPlayer.ScaleType.Fit;
                }

                @Override
                public boolean isPortrait() {
                    return true;
                }
            }),
    PORTRAIT_FLOAT(
            new MediaStrategy.IMediaStrategy() {
                @Override
                public IVideoPlayer.ScaleType scaleType() {
                    return IVideoPlayer.ScaleType.Fit;
                }

                @Override
                public boolean isPortrait() {
                    return true;
                }
            }),
    /**
     * Decodes with DECODER_YY: after MediaConfig.setMediaStrategy(MOBILE.getStrategy()), init
     * first sets DECODER_HY (0), then the strategy sets 1.
     */
    MOBILE(
            new IMediaStrategy() {
                @Override
                public int decoderType() {
                    return MediaConstant.DecoderType.DECODER_YY;
                }
                @Override
                public IVideoPlayer.ScaleType scaleType() {
                    return IVideoPlayer.ScaleType.ClipOverspread;
                }
            }),
    MOBILE_FLOAT(
            new MediaStrategy.IMediaStrategy() {
                @Override
                public int decoderType() {
                    return MediaConstant.DecoderType.DECODER_YY;
                }
                @Override
                public IVideoPlayer.ScaleType scaleType() {
                    return IVideoPlayer.ScaleType.ClipOverspread;
                }
            }),
    /**
     * Only the render type is VR; every other value is a base default.
     */
    VR(new IMediaStrategy() {
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_VR;
        }
    }),
    ;

    public IMediaStrategy getStrategy() {
        return mStrategy;
    }

    /**
     * Set once in the constructor; getStrategy returns the same object each time.
     */
    private MediaStrategy.IMediaStrategy mStrategy;

    MediaStrategy(MediaStrategy.IMediaStrategy mediaStategy) {
        mStrategy = mediaStategy;
    }

    public abstract static class IMediaStrategy {

        /**
         * Static, so it is shared by every strategy that does not override scaleType: GAME_GPU,
         * GAME, GAME_FLOAT and VR.
         */
        private static IVideoPlayer.ScaleType mGlobalScaleType = IVideoPlayer.ScaleType.Fit;

        /**
         * Takes effect on the next scaleType call of those strategies; strategies that return a
         * fixed type ignore it.
         */
        public static void setGlobalScaleType(IVideoPlayer.ScaleType scaleType) {
            mGlobalScaleType = scaleType;
        }

        public int renderType() {
            return MediaConstant.RenderType.RENDER_2D;
        }

        public int decoderType() {
            return MediaConstant.DecoderType.DECODER_HY;
        }

        public boolean sysRenderForOMX() {
            return false;
        }

        public boolean isPortrait() {
            return false;
        }

        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalScaleType;
        }
    }
}
