/*
 * Builds a fixed-size two-choice dialog on TvDialog's mDialog: a notice line plus left and right
 * selections inflated from a layout, with clicks reported to an OnSelectListener as
 * TYPE_LEFT_SELECTION or TYPE_RIGHT_SELECTION. Callers set the texts, the listener and the initial
 * focus after construction, and empty texts keep whatever text the layout already holds.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TvSubscribeSuggestDialog extends TvDialog implements View.OnClickListener {

    public static final int TYPE_LEFT_SELECTION = 1;//left selection
    public static final int TYPE_RIGHT_SELECTION = 2;//right selection
    private TextView mTvNotice, mTvLeftSel, mTvRightSel;
    private OnSelectListener mSelectListener;

    public TvSubscribeSuggestDialog(Activity context) {
        super(context);
        initView();
    }

    /**
     * Views are looked up only when the dialog has a window; otherwise the text fields stay null
     * and no click listeners are wired.
     */
    private void initView() {
        View root = LayoutInflater.from(mDialog.getContext()).inflate(R.layout.layout_dialog_sub_suggestion, null);
        mDialog.setContentView(root);

        Window window = mDialog.getWindow();
        if (null != window) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // The size comes from the dpw960 and dph420 dimension resources.
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960);
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph420);
            window.setAttributes(lp);
            mTvNotice = (TextView) root.findViewById(R.id.tv_notice);
            mTvLeftSel = (TextView) root.findViewById(R.id.tv_left_selection);
            mTvRightSel = (TextView) root.findViewById(R.id.tv_right_selection);
            mTvLeftSel.setOnClickListener(this);
            mTvRightSel.setOnClickListener(this);
        }

    }

    public void setNoticeText(CharSequence text) {
        // Null or empty text is ignored and the current text stays.
        if (!TextUtils.isEmpty(text) && mTvNotice != null) {
            mTvNotice.setText(text);
        }
    }

    public void setLeftText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && mTvLeftSel != null) {
            mTvLeftSel.setText(text);
        }
    }

    public void setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && mTvRightSel != null) {
            mTvRightSel.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing. The dialog is not dismissed here; the listener
        // gets the DialogInterface to do that itself.
        if (mSelectListener != null) {
            if (v == mTvLeftSel) {
                mSelectListener.onSelectionClick(mDialog, v, TYPE_LEFT_SELECTION);
            } else if (v == mTvRightSel) {
                mSelectListener.onSelectionClick(mDialog, v, TYPE_RIGHT_SELECTION);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelectionClick(DialogInterface dialog, View view, @SelectionType int type);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Values other than the two selection types are ignored.
     */
    public void requestSelectionFocus(@SelectionType int selection) {
        switch (selection) {
            case TYPE_LEFT_SELECTION:
                mTvLeftSel.requestFocus();
                break;
            case TYPE_RIGHT_SELECTION:
                mTvRightSel.requestFocus();
                break;
            default:
                break;
        }
    }

    @IntDef({TYPE_LEFT_SELECTION, TYPE_RIGHT_SELECTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionType {

    }
}
