/*
 * Shows an exit confirmation for an activity. With cooperating-app info, it shows a promotional
 * TvExitDialog whose main button reflects whether that app is installed or how far its download
 * has got; without that info, or when the info has an empty link, it shows a plain two-button
 * alert. Both dialogs send key events to this controller, which closes whichever dialog is up when
 * back is pressed. Exit clicks from either dialog go to the one TvExitClickListener the caller
 * registered. mIsShow records whether a dialog is up, and isShowing checks it against the dialogs
 * themselves.
 */
package com.duowan.kiwitv.base.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.base.HUYA.CooperateAppInfo;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;

public class TvExitController implements DialogInterface.OnKeyListener{

    private Activity mActivity;
    private TvExitDialog mExitDialog;
    private TvAlertDialog mNormalDialog;
    private TvExitClickListener mListener;
    /**
     * Set true by autoShow before any dialog is built, and cleared by dismiss or by isShowing once
     * a held dialog is no longer visible.
     */
    private boolean mIsShow = false;

    /**
     * Handed to TvExitDialog, which dismisses itself before calling this. CONTINUE then also drops
     * this controller's references through dismiss(). EXIT only forwards to mListener, and the
     * fields stay set. Any other which value is ignored.
     */
    private TvDialog.OnDialogClickListener mDialogClickListener = new TvExitDialog.OnDialogClickListener(){

        @Override
        public void onClick(TvDialog dialog, View v, int which) {
            switch (which){
                case TvExitDialog.CONTINUE_BUTTON:
                    dismiss();
                    break;
                case TvExitDialog.EXIT_BUTTON:
                    if(mListener != null){
                        mListener.onClickExit();
                    }
                    break;
            }
        }
    };


    public interface TvExitClickListener{
        void onClickExit();
    }


    public TvExitController(Activity activity) {
        mActivity = activity;
    }


    /**
     * A null appInfo picks the plain alert. A non-null one can still fall back to it when its
     * download link is empty. mIsShow is set first, so isShowing reports true even during the
     * fallback path.
     */
    public void autoShow(CooperateAppInfo appInfo) {
        mIsShow = true;
        if (appInfo != null) {
            showTvExitDialog(appInfo);
        }else {
            showNormalDialog();
        }
    }


    /**
     * Returns this so setup can be chained, e.g. new
     * TvExitController(a).setExitClickListener(l).autoShow(info).
     */
    public TvExitController setExitClickListener(TvExitClickListener exitClickListener){
        mListener = exitClickListener;
        return this;
    }

    /**
     * The flag can stay true after a dialog closes without this controller's dismiss(), for
     * example when TvExitDialog dismisses itself on EXIT. These checks clear it when a held dialog
     * is not visible. If no dialog was ever created, the flag is returned unchanged.
     */
    public boolean isShowing(){
        if (mNormalDialog != null && !mNormalDialog.isShowing()){
            mIsShow = false;
        }
        if (mExitDialog != null && !mExitDialog.isShowing()){
            mIsShow = false;
        }
        return mIsShow;
    }

    /**
     * Each dialog is nulled after dismissal, so isShowing stops checking stale instances and the
     * next autoShow builds fresh ones.
     */
    public void dismiss(){
        mIsShow = false;
        if(mNormalDialog != null){
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
        if(mExitDialog != null){
            mExitDialog.dismiss();
            mExitDialog = null;
        }
    }

    /**
     * The back key is consumed and closes whichever dialog is open. onKey fires for both key down
     * and key up, so the second call finds both fields already null and does nothing. Other keys
     * return false and keep their normal dialog handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }else {
            return false;
        }
    }

    /**
     * The left button "继续观看" (continue watching) only dismisses. The right button "退出" (exit)
     * notifies mListener and leaves closing or finishing to the caller.
     */
    private void showNormalDialog() {
        mNormalDialog = new TvAlertDialog(mActivity);
        mNormalDialog.setTitle("你确定退出虎牙直播TV版吗？");
        mNormalDialog.setLeftBtn("继续观看", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View v, int which) {
                dismiss();
            }
        });
        mNormalDialog.setRightBtn("退出", new TvDialog.OnDialogClickListener() {
            @Override
            public void onClick(TvDialog dialog, View v, int which) {
                if(mListener != null){
                    mListener.onClickExit();
                }
            }
        });

        // The key listener goes on the underlying Dialog so that back presses reach onKey above.
        mNormalDialog.getDialog().setOnKeyListener(this);
        mNormalDialog.show();
    }

    private void showTvExitDialog(CooperateAppInfo appInfo) {
        String downloadUrl = appInfo.sDownloadLink;
        // A null or empty link cannot drive download or install, so a toast is shown and the plain
        // alert replaces the promotional one.
        if (TextUtils.isEmpty(downloadUrl)) {
            TvToast.text("下载链接为空");
            showNormalDialog();
            return;
        }

        mExitDialog = new TvExitDialog(mActivity, appInfo);
        mExitDialog.setExitClickListener(mDialogClickListener);

        // An installed app switches the button to "open". Otherwise checkDownload's status string
        // is matched by exact text. "Downloading" shows the progress view and starts polling, and
        // "downloaded" shows the install view. Waiting, paused and failed only toast the status
        // and leave the dialog's initial button. Any other string changes nothing.
        if (CommonUtils.isAppInstalled(mActivity, appInfo.sPackageName)) {
            mExitDialog.toOpenView();
        } else {
            String downloadResult = CommonUtils.checkDownload(mActivity, downloadUrl);
            switch (downloadResult){
                case "文件下载中" :
                    mExitDialog.toDownloadingView();
                    break;
                case "文件已下载":
                    mExitDialog.toDownloadFinishView();
                    break;
                case "文件等待下载中":
                case "文件下载暂停，请检查网络":
                case "文件下载失败，请检查网络":
                    TvToast.text(downloadResult);
                    break;
            }
        }

        mExitDialog.getDialog().setOnKeyListener(this);
        mExitDialog.show();

        // A page-view event is reported each time the promotional dialog is shown.
        ModuleManager.get(ReportModule.class).
                onReportEvent("PageView/ChangeVolume", "首页", "首页/推荐");

    }

}
