/*
 * A two-button loading alert built on AlertView. The constructors style the base text view and add
 * two empty buttons. setParams later fills the message, the button labels and three callbacks from
 * a RefreshLoadingParams. The callbacks are stored in this view, and a single
 * RefreshOperateListener bound to this view is handed to the base class.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertView;

import ryxq.AlertParams;
import ryxq.RefreshOperateListener;

/**
 * 一个加载告警框，
 * 
 * 两个按钮的加载告警框，中间文字根据实际所需修改，两个按钮的点击事件，按下back按钮的事件由调用者提供响应事件
 * 
 */
public class AlertRefreshLoading extends AlertView {
    /**
     * Callbacks for the left button, the right button and hiding; all three are replaced together
     * on each setOperateListeners call.
     */
    private OperateListener mOnLeftOperateListener = null;
    private OperateListener mOnRightOperateListener = null;
    private OperateListener mOnHideOperateListener = null;

    public AlertRefreshLoading(Context context) {
        super(context);

        initButtons();
    }

    public AlertRefreshLoading(Context context, AttributeSet attr) {
        super(context, attr);

        initButtons();
    }

    public AlertRefreshLoading(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        initButtons();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.RefreshLoading;
    }

    @Override
    public void setParams(AlertParams param) {
        RefreshLoadingParams refreshLoadingParams = (RefreshLoadingParams) param;
        if (refreshLoadingParams != null) {
            mAlertText.getTextView().setText(refreshLoadingParams.textResId);

            // Buttons are found by position: children 0 and 1 are the two buttons added in
            // initButtons, in that order. getChildAt returns null for a missing index, and the
            // checks below skip that case.
            Button leftButton = (Button) mAlertBtnsContainer.getContainer().getChildAt(0);
            if (leftButton != null) {
                leftButton.setText(refreshLoadingParams.leftButtonTextResId);
            }

            Button rightButton = (Button) mAlertBtnsContainer.getContainer().getChildAt(1);
            if (rightButton != null) {
                rightButton.setText(refreshLoadingParams.rightButtonTextResId);
            }

            setOperateListeners(refreshLoadingParams.leftListener, refreshLoadingParams.rightListener, refreshLoadingParams.hideListener);
        }
    }

    protected void setOperateListeners(OperateListener left, OperateListener right, OperateListener back) {
        mOnLeftOperateListener = left;
        mOnRightOperateListener = right;
        mOnHideOperateListener = back;

        // The base class gets a new RefreshOperateListener on each call. It receives this view,
        // not the listeners themselves.
        super.setOperateListener(new RefreshOperateListener(this));
    }

    private void initButtons() {
        // Runs after the base constructor, so mAlertText and mAlertBtnsContainer must already be
        // set up by then. The message text is 16 sp.
        mAlertText.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mAlertText.getTextView().setTextColor(getResources().getColor(R.color.channel_text_alert_white));

        // Both buttons start with empty text and the same unselected background; setParams
        // supplies the labels. The left button takes the initial focus.
        Button leftButton = createButton("", R.drawable.tv_login_tag_unselected, View.NO_ID);
        if (leftButton != null) {
            leftButton.setBackgroundResource(R.drawable.tv_login_tag_unselected);
            leftButton.requestFocus();
        }

        Button rightButton = createButton("", R.drawable.tv_login_tag_unselected, View.NO_ID);
        if (rightButton != null) {
            rightButton.setBackgroundResource(R.drawable.tv_login_tag_unselected);
        }
    }

    public static class RefreshLoadingParams implements AlertParams {
        private int textResId;

        private int leftButtonTextResId;
        private int rightButtonTextResId;

        private OperateListener leftListener;
        private OperateListener rightListener;
        private OperateListener hideListener;

        /**
         * The arguments map one to one: a text resource for the message, string resources for the
         * left and right labels, then the left, right and hide callbacks.
         */
        public RefreshLoadingParams(int textResId, int leftButtonTextResId, int rightButtonTextResId, OperateListener leftListener,
                OperateListener rightListener, OperateListener hideListener) {
            this.textResId = textResId;

            this.leftButtonTextResId = leftButtonTextResId;
            this.rightButtonTextResId = rightButtonTextResId;

            this.leftListener = leftListener;
            this.rightListener = rightListener;

            this.hideListener = hideListener;
        }
    }

    // 按钮点击回调定义
    public static interface OperateListener {

        void onOperate();
    }
}
