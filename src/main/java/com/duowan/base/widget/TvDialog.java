/*
 * Base for TV dialogs: builds an android.app.Dialog with getStyle() and attaches a FocusBorder to
 * it, leaving the content to subclasses such as TvAlertDialog. show() displays the dialog only
 * while the owning activity is not finishing or destroyed, and both show and dismiss log
 * exceptions instead of throwing.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.base.app.BaseActivity;

/**
 * A Tv Style Dialog
 */
public abstract class TvDialog extends FrameLayout {
    public interface OnDialogClickListener {
        public void onClick(TvDialog dialog, View v, int which);
    }

    private static final String TAG = "TvDialog";
    /**
     * Built in the constructor from getStyle(); subclasses fill its content after super() returns.
     */
    protected Dialog mDialog;
    protected Activity mContext;
    protected FocusBorder mFocusBorder;

    public TvDialog(Activity context) {
        super(context);

        mContext = context;
        // getStyle() is called from this constructor, so an override in a subclass runs before
        // that subclass's own fields are initialised.
        mDialog = new Dialog(context, getStyle());
        mFocusBorder = new FocusBorder(mDialog);
    }

    @StyleRes
    public int getStyle() {
        return R.style.tv_dialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        KLog.info(TAG, "[show] mContext=" + mContext);
        if (!isActivityDestroy()) {
            try {
                mDialog.show();
            } catch (Exception e) {
                KLog.error("[show] Dialog.show() error:" + e.toString());
            }
        }
    }

    /**
     * A null context counts as destroyed. BaseActivity is asked through its own
     * isActivityDestroyed. Any other activity uses isDestroyed on API 17 and later, where that
     * method exists, and only isFinishing below that.
     */
    protected boolean isActivityDestroy() {
        if (mContext == null) {
            return true;
        }

        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            if (baseActivity.isFinishing() || baseActivity.isActivityDestroyed()) {
                KLog.info(TAG, "[show] isFinishing=" + baseActivity.isFinishing() + "  isActivityDestroyed=" + baseActivity.isActivityDestroyed());
                return true;
            }
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mContext.isFinishing() || mContext.isDestroyed()) {
                KLog.info(TAG, "[show] isFinishing=" + mContext.isFinishing() + "   isDestroyed=" + mContext.isDestroyed());
                return true;
            }
        } else {
            if (mContext.isFinishing()) {
                KLog.info(TAG, "[show] sdk int<17");
                return true;
            }
        }
        return false;
    }

    public void setCanceledOnTouchOutside(boolean t) {
        mDialog.setCanceledOnTouchOutside(t);
    }

    public void dismiss() {
        KLog.info(TAG, "[dismiss] mContext=" + mContext);
        // Dismissed whenever showing, even while the activity is finishing; errors are only logged.
        if (mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                KLog.error("[dismiss] Dialog.dismiss() error:" + e.toString());
            }
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
