/*
 * Builds an update prompt dialog with version, message, update and cancel views, plus a download
 * progress area that replaces the update button once a forced download starts. Callers chain the
 * setters, and forceUpdate decides how the update button behaves, because the click handler checks
 * whether the cancel button is visible. A single update listener gets the update view for a normal
 * update and the progress bar for a download start or retry. The download owner then reports
 * through setProgress and setDownloadText.
 */
package com.duowan.kiwitv.base.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.kiwitv.base.R;
import com.duowan.base.widget.TvDialog;

public class TvUpdateDialog extends TvDialog {

    private TextView mVersionNameTv;
    private TextView mMessageTv;
    private TextView mUpdateTv;
    private TextView mCancelTv;
    private FrameLayout mDownloadFl;
    private ProgressBar mDownloadPb;
    private TextView mDownloadTv;

    private View.OnClickListener mUpdateClickListener;
    private TvUpdateDialogListener mTvUpdateDialogListener;

    public TvUpdateDialog(Activity context) {
        super(context);

        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        mDialog.setContentView(R.layout.huya_update_dialog_layout);


        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Only the width is fixed, from the dpw960 dimension; the height stays as the window
        // attributes had it.
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dpw960);

        mDialog.getWindow().setAttributes(lp);

        mVersionNameTv = (TextView) mDialog.findViewById(R.id.version_name_tv);
        mMessageTv = (TextView) mDialog.findViewById(R.id.message_tv);

        mUpdateTv = (TextView) mDialog.findViewById(R.id.update_tv);
        mCancelTv = (TextView) mDialog.findViewById(R.id.cancel_tv);

        mDownloadFl = (FrameLayout) mDialog.findViewById(R.id.download_fl);
        mDownloadPb = (ProgressBar) mDialog.findViewById(R.id.download_pb);
        mDownloadTv = (TextView) mDialog.findViewById(R.id.download_tv);

        // Version and message stay hidden until setVersionName or setMessage gets non-empty text.
        mVersionNameTv.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.GONE);

        mUpdateTv.setOnClickListener(mOnClickListener);
        mDialog.setOnKeyListener(mOnKeyListener);

        mCancelTv.setOnClickListener(mOnClickListener);

    }

    /**
     * While cancel is visible, the update click closes the dialog and passes the update view to
     * the listener. After forceUpdate has hidden cancel, the dialog stays open and switches to the
     * progress view, which passes the progress bar instead, so the listener can tell the two apart
     * by the view it receives.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.equals(mUpdateTv)) {
                if (mCancelTv.getVisibility() == View.VISIBLE) {
                    dismiss();

                    if (mUpdateClickListener != null) {
                        mUpdateClickListener.onClick(view);
                    }
                } else {
                    showProgressView();
                }

            } else if (view.equals(mCancelTv)) {
                dismiss();
            }
        }
    };

    /**
     * Back presses are consumed only when a TvUpdateDialogListener is set; otherwise returning
     * false leaves the default back handling, which forceUpdate turns off through
     * setCancelable(false).
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mTvUpdateDialogListener != null) {
                    mTvUpdateDialogListener.onBackPressed();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Swaps the update button for the progress frame and resets it to 0. The label is made
     * non-focusable and non-clickable while the download runs; setDownloadText reverses these
     * settings.
     */
    private void showProgressView() {
        mUpdateTv.setVisibility(View.GONE);
        mDownloadFl.setVisibility(View.VISIBLE);
        mDownloadPb.setProgress(0);
        mDownloadTv.setText("下载中");
        mDownloadTv.setTextColor(Color.WHITE);
        mDownloadTv.setSelected(true);
        mDownloadTv.setFocusable(false);
        mDownloadTv.setClickable(false);

        if (mUpdateClickListener != null) {
            mUpdateClickListener.onClick(mDownloadPb);
        }
    }

    /**
     * Mirrors the value on both bar and label, for example 42 fills the bar to 42 and shows "42%";
     * the bar's maximum is not changed here.
     */
    public void setProgress(int progress) {
        mDownloadPb.setProgress(progress);
        mDownloadTv.setText(progress + "%");
    }

    /**
     * Turns the label into a button: a click calls the update listener with the progress bar
     * again, the same call that showProgressView makes.
     */
    public void setDownloadText(String text) {
        mDownloadTv.setSelected(false);
        mDownloadTv.setFocusable(true);
        mDownloadTv.setClickable(true);
        mDownloadTv.setText(text);
        mDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateClickListener.onClick(mDownloadPb);
            }
        });
    }

    /**
     * Empty or null names leave the version line hidden; otherwise the name is shown with a "v"
     * prefix.
     */
    public TvUpdateDialog setVersionName(CharSequence versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            mVersionNameTv.setText("v" + versionName);
            mVersionNameTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TvUpdateDialog setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            // Lines are counted as newlines plus one: "a\nb" gives 2 and uses sp40, text without
            // newlines uses sp44, and three or more lines keep the layout's text size.
            int line = 1; //最少有一行才显示
            for (int i = 0; i < message.length(); i++) {
                if (message.charAt(i) == '\n') {
                    line++;
                }
            }
            if (line == 1) {
                mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp44));
            } else if (line == 2) {
                mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp40));
            }

            mMessageTv.setText(message);
            mMessageTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Hiding cancel also changes what the update button does, since mOnClickListener checks
     * cancel's visibility.
     */
    public TvUpdateDialog forceUpdate() {
        mCancelTv.setVisibility(View.GONE);
        mDialog.setCancelable(false);
        return this;
    }

    public TvUpdateDialog setUpdateClickListener(View.OnClickListener listener) {
        mUpdateClickListener = listener;
        return this;
    }

    public TvUpdateDialog setTvUpdateDialogListener(TvUpdateDialogListener listener) {
        mTvUpdateDialogListener = listener;
        return this;
    }

    public interface TvUpdateDialogListener {
        void onBackPressed();
    }
}
