/*
 * Shared message intake for barrage renderers: addBarrage turns a MessageNotice into display text
 * and a color, drops empty text and the fixed platform notice, and hands the rest to the
 * subclass's addBarrageReal. It also converts stored transparency levels into alpha ratios for
 * subclasses.
 */
package com.duowan.kiwitv.barrage.factory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.MessageNotice;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.barrage.smile.DefaultSmile;
import com.duowan.kiwitv.utils.PubTextColor;

public abstract class BaseBarrage implements IBarrage{

    protected static final String TAG = BaseBarrage.class.getSimpleName();

    /**
     * Any message containing this fixed notice text is dropped by isNeedFilter.
     */
    private final static String HUYA_DANMU_TIPS = "虎牙依法对直播内容进行24小时巡查";

    @Override
    public void addBarrage(MessageNotice messageNotice) {
        // Smiley preprocessing can leave an empty string, which isNeedFilter then drops.
        String content = DefaultSmile.preProcessText(messageNotice.sContent);
        int color = Color.WHITE;
        // A missing format or a font color of -1 keeps white; any other value is mapped through
        // PubTextColor.
        if(messageNotice.tBulletFormat != null && messageNotice.tBulletFormat.iFontColor != -1){
            color = PubTextColor.getReceiveColor(messageNotice.tBulletFormat.iFontColor);
        }
        if(!isNeedFilter(content)){
            addBarrageReal(content, color);
        }
    }

    public boolean filterHuyaTips(String content) {
        return content.contains(HUYA_DANMU_TIPS);
    }

    /**
     * Receives only text that has passed isNeedFilter.
     */
    public abstract void addBarrageReal(String content, int color);

    public boolean isNeedFilter(String content) {
        if(TextUtils.isEmpty(content) || filterHuyaTips(content)){
            KLog.info(TAG, "preProcessText is empty");
            return true;
        }
        return false;
    }

    public abstract View getBarrageView();

    /**
     * Levels 3, 4, 5, 6 and 8 become that many tenths (4 gives 0.4f); level 10 and every other
     * value, for example 7, give 1.0f.
     */
    public float getBarrageTrans(int barrageTrans){
        float resultAlphaRatio;
        switch (barrageTrans) {
            case 3:
                resultAlphaRatio = 0.3f;
                break;
            case 4:
                resultAlphaRatio = 0.4f;
                break;
            case 5:
                resultAlphaRatio = 0.5f;
                break;
            case 6:
                resultAlphaRatio = 0.6f;
                break;
            case 8:
                resultAlphaRatio = 0.8f;
                break;
            case 10:
                resultAlphaRatio = 1.0f;
                break;
            default:
                resultAlphaRatio = 1.0f;
        }

        return resultAlphaRatio;
    }
}
