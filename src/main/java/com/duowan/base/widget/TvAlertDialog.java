/*
 * Builds a TV-style confirmation dialog with an optional icon, title, message and up to two
 * buttons. The constructor inflates the layout in init and then applies a preset for the chosen
 * AlertType; callers then adjust it through chained setters that each return this. Pressing a
 * button always dismisses the dialog first and then calls that button's listener, if one is set,
 * with LEFT_BUTTON or RIGHT_BUTTON. show() optionally draws the shared focus border around the
 * chosen button before handing off to TvDialog.show.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.base.R;
import com.duowan.base.utils.CommonUtils;

public class TvAlertDialog extends TvDialog {
    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;


    private ImageView mTipIv;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mLeftButtonTv;
    private TextView mRightButtonTv;


    private OnDialogClickListener mLeftClickListener;
    private OnDialogClickListener mRightClickListener;

    /**
     * Button chosen through setFocusBtn; the starting -1 matches neither button constant, so
     * show() draws no focus border unless a caller picks one.
     */
    private int mFocusBtn = -1;

    public TvAlertDialog(Activity context, AlertType type) {
        super(context);
        init();
        // init() must run first because each preset reads or changes the views it looks up.
        switch (type) {
            case NORMAL:
                // NORMAL has no icon: the container holding the icon is resized to the dph320
                // dimension and the icon hidden, and this is skipped when the icon's parent is not
                // a LinearLayout.
                if (mTipIv.getParent() instanceof LinearLayout) {
                    LinearLayout rootView = (LinearLayout) mTipIv.getParent();
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = mContext.getResources()
                            .getDimensionPixelSize(R.dimen.dph320);
                    rootView.setLayoutParams(params);
                    mTipIv.setVisibility(View.GONE);
                }
                break;

            case LOAD_ERROR: {
                // The load-error preset sets no left listener, so its retry button only dismisses
                // unless the caller adds one with setLeftBtn(click).
                mTipIv.setImageResource(R.drawable.huya_load_error_icon);
                setTitle("哎呀，加载错误啦");
                setContent("请重试");
                setLeftBtn("重试");
                hideRightBtn();
            }
            break;

            case NETWORK_ERROR:
                mTipIv.setImageResource(R.mipmap.huya_alert_dialog_network_error);
                setTitle("检测到你的网络异常");
                setContent("请检查网络设置");
                setLeftBtn("重试");
                // The right button opens the system Wi-Fi settings; when
                // CommonUtils.toSystemWifiSetting returns false, a toast asks the user to open
                // settings by hand instead.
                setRightBtn("去设置", new OnDialogClickListener() {
                    @Override
                    public void onClick(TvDialog tvDialog, View view, int which) {
                        if (!CommonUtils.toSystemWifiSetting(context)) {
                            TvToast.text("请手动打开设置");
                        }
                    }
                });

                break;
        }
    }

    public TvAlertDialog(Activity context) {
        this(context, AlertType.NORMAL);

    }

    /**
     * Fixes the dialog window width to the dpw900 dimension, caches the child views, and hides
     * title and message until a setter gives them non-empty text.
     */
    private void init() {
        mDialog.setContentView(R.layout.huya_alert_dialog_layout);
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw900);
        mDialog.getWindow().setAttributes(lp);


        mTipIv = (ImageView) mDialog.findViewById(R.id.tip_iv);
        mTitleTv = (TextView) mDialog.findViewById(R.id.title_tv);
        mMessageTv = (TextView) mDialog.findViewById(R.id.message_tv);
        mLeftButtonTv = (TextView) mDialog.findViewById(R.id.left_tv);
        mRightButtonTv = (TextView) mDialog.findViewById(R.id.right_tv);
        mTitleTv.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.GONE);

        mLeftButtonTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means a listener that shows another dialog
                // does so after this one is already gone.
                dismiss();
                if (mLeftClickListener != null)
                    mLeftClickListener.onClick(TvAlertDialog.this, v, LEFT_BUTTON);
            }
        });

        mRightButtonTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mRightClickListener != null)
                    mRightClickListener.onClick(TvAlertDialog.this, v, RIGHT_BUTTON);
            }
        });
    }

    /**
     * Null or empty text is ignored and leaves the title as it was, so this can show the title but
     * never hide it again.
     */
    public TvAlertDialog setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(text);
        }
        return this;
    }

    public TvAlertDialog setContent(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(text);
        }
        return this;
    }

    /**
     * Adds to whatever message text is already present, e.g. setContent("a") then
     * appendContent("b") shows "ab".
     */
    public TvAlertDialog appendContent(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.append(text);
        }
        return this;
    }

    public TvAlertDialog setLeftBtn(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftButtonTv.setText(text);
        }
        return this;
    }

    /**
     * The listener is replaced even when the text is empty, and passing null leaves the button
     * dismissing only.
     */
    public TvAlertDialog setLeftBtn(CharSequence text, OnDialogClickListener click) {
        if (!TextUtils.isEmpty(text)) {
            mLeftButtonTv.setText(text);
        }
        mLeftClickListener = click;
        return this;
    }

    public TvAlertDialog setLeftBtn(OnDialogClickListener click) {
        mLeftClickListener = click;
        return this;
    }

    /**
     * None of the setLeftBtn overloads make the left button visible again once this has hidden it.
     */
    public TvAlertDialog hideLeftBtn() {
        mLeftButtonTv.setVisibility(View.GONE);
        return this;
    }

    /**
     * Values other than LEFT_BUTTON and RIGHT_BUTTON are ignored and keep the earlier choice.
     */
    public TvAlertDialog setFocusBtn(int which) {
        if (which == LEFT_BUTTON || which == RIGHT_BUTTON) {
            mFocusBtn = which;
        }
        return this;
    }

    /**
     * Unlike the left-button setters, every setRightBtn overload shows the right button again,
     * even after hideRightBtn or the LOAD_ERROR preset.
     */
    public TvAlertDialog setRightBtn(CharSequence text) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }
        return this;
    }

    public TvAlertDialog setRightBtn(CharSequence text, OnDialogClickListener click) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }
        mRightClickListener = click;
        return this;
    }

    public TvAlertDialog setRightBtn(OnDialogClickListener click) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        mRightClickListener = click;
        return this;
    }

    public TvAlertDialog hideRightBtn() {
        mRightButtonTv.setVisibility(View.GONE);
        return this;
    }

    public enum AlertType {
        NORMAL,
        LOAD_ERROR,
        NETWORK_ERROR,
    }

    @Override
    public void show() {
        // The border is drawn only if the chosen button is visible; for example,
        // setFocusBtn(RIGHT_BUTTON) on a LOAD_ERROR dialog draws nothing because that preset hides
        // the right button.
        if (mFocusBtn == LEFT_BUTTON && mLeftButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.showFocusBorder(mLeftButtonTv);
        } else if (mFocusBtn == RIGHT_BUTTON && mRightButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.showFocusBorder(mRightButtonTv);
        }
        super.show();
    }
}
