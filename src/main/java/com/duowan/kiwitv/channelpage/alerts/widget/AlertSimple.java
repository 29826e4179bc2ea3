/*
 * Tip alert with one action button, built on AlertView. Construction adds a single unlabeled
 * button. setParams takes an AlertSimpleParam and applies, in order, the tip text and its style,
 * the button label and style, the click action, the background and a top icon. setOperation wraps
 * the OnOperateListener in an AlertView button listener that reacts only to button 0. Parameters
 * come from AlertSimpleParam.createSimple, which also fills in the default text and button style.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertView;

public class AlertSimple extends AlertView {

    private OnOperateListener mOnOperateListener = null;

    public AlertSimple(Context context) {
        super(context);
        initAlertSimple();
    }

    public AlertSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertSimple();
    }

    public AlertSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlertSimple();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsSimple;
    }

    @Override
    public void setParams(AlertParamBase alertParams) {
        // A parameter of another type throws ClassCastException here; a null parameter skips every
        // step and leaves the previous content.
        AlertSimpleParam p = (AlertSimpleParam) alertParams;

        TextView tvAlert = mAlertText.get();

        if (null == p) {
        } else {
            // mTips and mBtnTips are string resource ids, passed to setText(int).
            tvAlert.setText(p.mTips);
            if (null != p.mTipParam) {
                // setTextSize(float) takes scaled pixels, so createSimple's 12 means 12sp.
                tvAlert.setTextSize(p.mTipParam.size);
                // The extra spacing is 0 and lineSpacing is the multiplier, so 1.0f gives normal
                // line height.
                tvAlert.setLineSpacing(0, p.mTipParam.lineSpacing);
                // Color fields hold color resource ids, resolved here through
                // getResources().getColor.
                tvAlert.setTextColor(getResources().getColor(p.mTipParam.color));
            }

            // The first child of the button container is taken as the button added in
            // initAlertSimple; if the container is empty, getChildAt returns null and button
            // styling is skipped.
            Button alertBtn = (Button) (mAlertBtnsContainer.get().getChildAt(0));
            if (alertBtn != null) {
                alertBtn.setText(p.mBtnTips);
                if (null != p.mBtnTextParam) {
                    alertBtn.setBackgroundResource(p.mBtnTextParam.bgRes);
                    alertBtn.setTextColor(getResources().getColor(p.mBtnTextParam.color));
                    // minWith is a dimension resource id converted to whole pixels.
                    alertBtn.setMinWidth(getResources().getDimensionPixelSize(p.mBtnTextParam.minWith));
                }
            }

            // Replaces any listener from an earlier setParams call.
            setOperation(p.mOperate);

            // A background of 0 or less counts as none and clears any background set before.
            if (p.hasBackground()) {
                setBackgroundResource(p.mBackground);
            } else {
                setBackgroundResource(0);
            }

            // The icon takes the top compound-drawable slot, above the text; passing 0 for every
            // slot removes an earlier icon.
            if (p.hasIcon()) {
                tvAlert.setCompoundDrawablesWithIntrinsicBounds(0, p.mIcon, 0, 0);
            } else {
                tvAlert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (p.mSpecial) {
                // When the alert has no bottom padding, measure(0, 0) runs a measure pass with
                // both specs unspecified, so the measured size becomes the content's own size.
                if (getPaddingBottom() == 0) {
                    measure(0, 0);
                }
            }
        }
    }

    /**
     * The listener is kept in a field and read at click time; a click on any index other than 0,
     * or with a null listener, does nothing.
     */
    protected void setOperation(OnOperateListener onOperateListener) {
        mOnOperateListener = onOperateListener;
        super.setOnBtnClickedListener(new OnBtnClickedListener() {
            @Override
            public void onBtnClicked(AlertView alert, int btnIndex) {
                if (btnIndex == 0 && null != mOnOperateListener) {
                    mOnOperateListener.onOperate();
                }
            }
        });
    }

    public interface OnOperateListener {
        void onOperate();
    }


    private void initAlertSimple() {
        // Adds the one button that setParams later labels and styles through child index 0.
        addSingleButton("", R.drawable.selector_white_alpha_round_corner_s_btn, -1);
    }

    /**
     * Built only through createSimple, since the constructor is private. hasIcon and hasBackground
     * treat only values above 0 as set, so 0 means none.
     */
    public static class AlertSimpleParam implements AlertParamBase {

        private OnOperateListener mOperate;
        private int mTips, mIcon, mBtnTips, mBackground;
        private TipTextParam mTipParam;
        private BtnTextParam mBtnTextParam;
        private boolean mSpecial = false;

        private AlertSimpleParam(int tips, int operateText, OnOperateListener operate, int background, int icon) {
            mTips = tips;
            mIcon = icon;
            mBtnTips = operateText;
            mBackground = background;
            mOperate = operate;
        }

        public static AlertSimpleParam createSimple(int tips, int operateText,
                                                    OnOperateListener operate, int background, int icon) {
            AlertSimpleParam params = new AlertSimpleParam(tips, operateText, operate, background, icon);
            // Default tip style: 12sp text, 70%-transparent white, normal line spacing.
            params.mTipParam = new TipTextParam(12, R.color.white_transparency_70_percent, 1.0f);
            params.mBtnTextParam = new BtnTextParam(R.color.channel_text_alert_white,
                    R.drawable.selector_white_alpha_round_corner_s_btn, R.dimen.h200);
            return params;
        }

        public boolean hasIcon() {
            return mIcon > 0;
        }

        public boolean hasBackground() {
            return mBackground > 0;
        }

        public boolean isSpecial() {
            return mSpecial;
        }
    }

    /**
     * Button style as resource ids: a color, a background drawable, and a dimension for the
     * minimum width.
     */
    private static class BtnTextParam {
        public int color;
        public int bgRes;
        public int minWith;

        public BtnTextParam(int color, int bgRes, int minWith) {
            this.color = color;
            this.bgRes = bgRes;
            this.minWith = minWith;
        }
    }

    /**
     * Tip text style: size in scaled pixels, a color resource id, and a line-spacing multiplier.
     */
    private static class TipTextParam {
        public int size;
        public int color;
        public float lineSpacing;

        public TipTextParam(int size, int color, float lineSpacing) {
            this.size = size;
            this.color = color;
            this.lineSpacing = lineSpacing;
        }
    }
}
