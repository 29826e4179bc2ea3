/*
 * Inflates the update dialog's content and exposes setters for its text, its listeners and the
 * visibility of the cancel button, plus status callbacks that switch the update button between
 * states. onStart shows the download area and disables the button. onProgress fills the bar and
 * shows a percentage label. onPause disables the button with a label chosen by network type.
 * onFinish hides the download area, re-enables the button and changes its stored label. onFail
 * restores that stored label and shows a toast.
 */
package com.duowan.kiwitv.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.R;

/**
 * Self-update view
 */
public class NewUpgradeView extends FrameLayout {
    private TextView mTvVersionName;
    private TextView mUpgradeCancel;
    private TextView mUpgradeInfoPrompts;
    private TextView mUpgradeNow;
    private ProgressBar mUpgradeProgress;
    /**
     * Label that onFail restores. It starts as the update-now text and becomes the
     * update-immediately text in onFinish, so a failure after a finished download keeps the
     * install wording.
     */
    private int mUpgradeNowTextRes = R.string.update_now;

    public NewUpgradeView(Context context) {
        super(context);
        init();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute. Both constructors inflate the same layout
        // through init.
        super(context, attrs, 0);
        init();
    }

    /**
     * Set the patch note
     *
     * @param patchNote patch note text
     */
    public void setUpdatePatchNote(String patchNote) {
        mUpgradeInfoPrompts.setText(patchNote);
    }

    /**
     * Set the version number
     *
     * @param version version text
     */
    public void setUpdateVersion(String version) {
        mTvVersionName.setText(version);
    }

    /**Update-now button click listener.
     * @param clickListener listener for the update-now button
     */
    public void setUpdateNowListener(View.OnClickListener clickListener) {
        mUpgradeNow.setOnClickListener(clickListener);
    }

    /**Cancel update click listener.
     * @param clickListener listener for the cancel button
     */
    public void setUpdateCancelListener(View.OnClickListener clickListener) {
        mUpgradeCancel.setOnClickListener(clickListener);
    }

    public void setUpdateCancelButtonVisibility(int visibility) {
        mUpgradeCancel.setVisibility(visibility);
    }

    private void init() {
        // Inflates with this FrameLayout as the parent, so the findViewById calls below look up
        // children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.huya_new_update_dialog_layout, this);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mUpgradeCancel = (TextView) findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
        mUpgradeNow = (TextView) findViewById(R.id.upgrade_now);
        mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
    }

    public void onStart() {
        findViewById(R.id.download_fl).setVisibility(VISIBLE);
        // Disabled so that a download cannot be requested again while one is running.
        mUpgradeNow.setEnabled(false);
    }

    public void onPause() {
        mUpgradeNow.setEnabled(false);
        // A network type of "none" selects the no-network pause label. Any other type selects the
        // upgrade_no_wifi_pause label.
        String networkType = NetworkUtil.getNetWorkType(getContext());
        if (networkType.equals("none")) {
            mUpgradeNow.setText(R.string.upgrade_no_net_pause);
        } else {
            mUpgradeNow.setText(R.string.upgrade_no_wifi_pause);
        }

    }

    public void onFinish() {
        // Hides the download area and re-enables the button, so the user can go on to install.
        findViewById(R.id.download_fl).setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNowTextRes = R.string.update_immediately;
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    public void onFail() {
        findViewById(R.id.download_fl).setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.setText(mUpgradeNowTextRes);
        TvToast.text(getContext().getString(R.string.download_failed));
    }

    public void onProgress(int progress) {
        mUpgradeProgress.setProgress(progress);
        // The bar's scale is fixed at 100, so progress is read as a percent. The same number fills
        // the label's format argument: 42 gives a 42 in upgrade_downloading.
        mUpgradeProgress.setMax(100);
        mUpgradeNow.setEnabled(false);
        mUpgradeNow.setText(getResources().getString(R.string.upgrade_downloading, progress));
    }
}
