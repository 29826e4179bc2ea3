/*
 * Barrage renderer backed by an IBarrageViewController whose kind is chosen by renderType.
 * Settings are written into the static BarrageConfig and then sent to the controller as events, so
 * the config is updated before the view is told about the change. The constructor applies the
 * stored mode, transparency and size, then turns rendering on. The static block sets the scroll
 * speed globally once the class loads.
 */
package com.duowan.kiwitv.barrage.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.TvBase;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwi.barrage.BarrageEvent;
import com.duowan.kiwi.barrage.BarrageSurfaceView;
import com.duowan.kiwi.barrage.BarrageTextureView;
import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.config.BarrageConfig;
import com.duowan.kiwi.barrage.view.IBarrageViewController;
import com.duowan.kiwitv.view.danmaku.TVBarrageSurfaceView;
import com.duowan.kiwitv.view.danmaku.TVBarrageView;

public class HYBarrage extends BaseBarrage {

    private static final String TAG = HYBarrage.class.getSimpleName();
    /**
     * Assigned once in the constructor and kept through release, so switchBarrage(true) can
     * restart rendering on the same controller.
     */
    private final IBarrageViewController mBarrageView ;

    static {
        // A static field, so this speed applies to every barrage view that reads BarrageConfig,
        // not just this instance.
        BarrageConfig.OPEN_DOUBLE_SPEED = 3.5f; //	弹幕滚动速度
    }

    @Override
    public void addBarrageReal(String content, int color) {
        // Each accepted message is queued as one GunPowder shown for the default duration.
        mBarrageView.offerGunPowder(new GunPowder(content, 1, color, 0, BarrageConfig.DEFAULT_DURATION), 1);
    }

    public HYBarrage(Context context, ViewGroup container, int renderType){
        KLog.info(TAG, "initHYBarrage");

        // The stored mode is written into BarrageConfig before any controller is created.
        BarrageConfig.saveBarrageModel(PreferenceUtils.getShowBarrageMode());

        // 0 selects TVBarrageView, 1 selects TVBarrageSurfaceView, and any other value selects
        // BarrageTextureView.
        switch (renderType){
            case 0:
                mBarrageView = new TVBarrageView(context);
                break;
            case 1:
                mBarrageView = new TVBarrageSurfaceView(context);
                break;
            default:
                mBarrageView = new BarrageTextureView(context);
                break;
        }

        KLog.debug(TAG,"current barrage view is %s ",mBarrageView.getClass().getSimpleName());
        // The stored level is converted first, for example level 4 is applied as alpha 0.4f.
        setBarrageTransparency(getBarrageTrans(PreferenceUtils.getDanmakusAlphaRatio()));
        setBarrageSize(PreferenceUtils.getDanmakusSize());
        switchBarrage(true);
    }

    @Override
    public View getBarrageView() {
        return (View)mBarrageView;
    }

    @Override
    public void switchBarrage(boolean show) {
        if (mBarrageView != null){
            KLog.info(TAG, "switchBarrage %s ", show);
            mBarrageView.switchRender(show);
        }
    }

    @Override
    public boolean setBarrageSize(int barrageSize) {
        // Returns true only when the size is applied through TvBase for a surface controller;
        // other controllers get a size section and a size-changed event.
        boolean isUseRender = false;
        if(mBarrageView instanceof BarrageSurfaceView){
            TvBase.setBarrageSizeReal(barrageSize);
            isUseRender = true;
        }else{
            // The base size is set to the big landscape value before a section is saved, so
            // getBarrageSize below is computed from that base.
            BarrageConfig.sBaseLandscapeSize = BarrageConfig.LANDSCAPE_SIZE_BIG;
            // Level 1 maps to section 3, level 3 to section 0, and any other level, for example 2,
            // to section 2.
            switch (barrageSize){
                case 1:
                    BarrageConfig.saveBarrageSizeSection(3);
                    break;
                case 3:
                    BarrageConfig.saveBarrageSizeSection(0);
                    break;
                default:
                    BarrageConfig.saveBarrageSizeSection(2);
                    break;
            }
            if(mBarrageView != null){
                mBarrageView.onBarrageSizeChanged(new BarrageEvent.BarrageSizeChanged(BarrageConfig.getBarrageSize()));
            }
        }
        return isUseRender;
    }

    @Override
    public void setBarrageTransparency(float barrageTrans) {
        BarrageConfig.saveBarrageAlpha(barrageTrans);
        if(mBarrageView != null){
            mBarrageView.onBarrageAlphaChanged(new BarrageEvent.BarrageAlphaChanged(barrageTrans));
        }
    }

    @Override
    public void setBarrageMode(@BarrageConfig.BarrageMode int barrageMode) {
        BarrageConfig.saveVideoBarrageModel(barrageMode);
        KLog.info(TAG,"setBarrageMode %d ",barrageMode);
        if(mBarrageView != null){
            mBarrageView.onBarrageModelChanged(new BarrageEvent.BarrageModelChanged(barrageMode));
        }
    }

    @Override
    public void release(){
        if(mBarrageView != null){
            mBarrageView.clearCanvas();
            mBarrageView.switchRender(false);
        }
    }

    @Override
    public float getFps() {
        float fps = 0;
        // A NullPointerException thrown while reading the controller's rate is caught and 0 is
        // returned.
        try {
            fps = mBarrageView.getFps();
        }catch (NullPointerException e){
        }

        return fps;
    }

    @Override
    public void reset() {
        mBarrageView.getRender().ceaseFire(true);
    }

    @Override
    public String getViewName() {
        // Texture controllers are checked first; a controller that is neither texture nor surface
        // reports "View".
        return (mBarrageView instanceof BarrageTextureView)?
                "TextureView": ((mBarrageView instanceof BarrageSurfaceView)? "SurfaceView": "View");
    }

    @Override
    public String getType() {
        return "HY";
    }
}
