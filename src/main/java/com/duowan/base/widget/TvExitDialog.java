/*
 * Shows a full-screen exit dialog that promotes a cooperating app and offers to download, install
 * or open it, continue watching, or exit. The download button's text doubles as its state: onClick
 * picks an action from the current label, and the to...View methods change that label and the
 * button's enabled state. Once a download starts, a runnable on the main handler polls progress
 * every second until it fails, reaches 100 or the dialog is dismissed. Continue and exit close the
 * dialog first, then pass a button code to the listener from setExitClickListener.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.HUYA.CooperateAppInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.DownloadUtils;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.module.ServiceRepository;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * ExitDialog
 */
public class TvExitDialog extends TvDialog implements View.OnClickListener {

    /**
     * Delay in milliseconds between progress polls, so the bar updates about once per second.
     */
    private static final int TIME_GETPROGRESS = 1000;//刷新进度条时间间隔
    /**
     * Codes passed as the third argument of the exit listener's onClick, telling which button
     * closed the dialog.
     */
    public static final int CONTINUE_BUTTON = 10; //继续观看
    public static final int EXIT_BUTTON = 11; //退出
    private TvDialog.OnDialogClickListener mExitListener;

    private SimpleDraweeView mAppPicIv;
    private TextView mAppNameTv;
    private TextView mPublicContentTv;
    private TextView mDownloadTv;
    private TextView mContinueTv;
    private TextView mExitTv;
    private ProgressBar mUpdatePb;

    private String mDownloadUrl;
    private String mPackageName;
    /**
     * Set back to -1 when a download reaches 100, so the next poll reads the id from preferences
     * again.
     */
    private long mDownloadId = -1;//下载任务id，-1 表示尚未获取


    /**
     * initView must run first, because setDialogContent writes into the views it looks up; data
     * must not be null.
     */
    public TvExitDialog(Activity context, CooperateAppInfo data) {
        super(context);
        initView();
        setDialogContent(data);
    }

    @Override
    public void dismiss() {
        // Removing the pending poll keeps the runnable from updating this dialog's views after it
        // has closed.
        BaseApp.gMainHandler.removeCallbacks(mGetDownloadProgress);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label picks the action: "安装" installs the downloaded file, "打开" launches the app,
        // and any other label, including the first one, starts a download.
        if (id == R.id.download_tv) {
            if (mDownloadTv.getText().equals("安装")) {
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/ChangeVolume/Installation", "首页", "首页/推荐");
                installFile();
            } else if (mDownloadTv.getText().equals("打开")) {
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/ChangeVolume/Open", "首页", "首页/推荐");
                openApp();
            } else {
                ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/ChangeVolume/Download", "首页", "首页/推荐");
                downloadFile();
            }
        } else if (id == R.id.continue_tv) {
            ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/ChangeVolume/WatchLive", "首页", "首页/推荐");
            // The dialog is dismissed before the listener is told, so the progress poll has
            // already stopped when the caller reacts.
            dismiss();
            if (mExitListener != null) {
                mExitListener.onClick(this, v, CONTINUE_BUTTON);
            }
        } else if (id == R.id.exit_tv) {
            ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/ChangeVolume/Exit", "首页", "首页/推荐");
            dismiss();
            if (mExitListener != null) {
                mExitListener.onClick(this, v, EXIT_BUTTON);
            }
        }
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public TvExitDialog setExitClickListener(TvDialog.OnDialogClickListener listener) {
        mExitListener = listener;
        return this;
    }

    public void toDownloadingView() {
        // The button is disabled while downloading so further presses cannot start a second
        // download.
        mUpdatePb.setVisibility(View.VISIBLE);
        mDownloadTv.setSelected(true);
        mDownloadTv.setClickable(false);
        mDownloadTv.setFocusable(false);
        mDownloadTv.setText("下载中");
        // Removing before posting keeps at most one poll queued, even if this is called again.
        BaseApp.gMainHandler.removeCallbacks(mGetDownloadProgress);
        BaseApp.gMainHandler.postDelayed(mGetDownloadProgress, TIME_GETPROGRESS);
    }

    public void toDownloadFinishView() {
        // The button is enabled again with the install label, so the next press goes to
        // installFile.
        mUpdatePb.setVisibility(View.GONE);
        mDownloadTv.setSelected(false);
        mDownloadTv.setClickable(true);
        mDownloadTv.setFocusable(true);
        mDownloadTv.setText("安装");
        mFocusBorder.showFocusBorder(mDownloadTv);
    }

    public void toOpenView() {
        mDownloadTv.setSelected(false);
        mDownloadTv.setClickable(true);
        mDownloadTv.setFocusable(true);
        mDownloadTv.setText("打开");
        mFocusBorder.showFocusBorder(mDownloadTv);
    }

    /**
     * Unlike the finish view, the button stays disabled and polling stops, so this dialog offers
     * no more download actions.
     */
    private void toErrorView() {
        mDownloadTv.setSelected(true);
        mDownloadTv.setClickable(false);
        mDownloadTv.setFocusable(false);
        mDownloadTv.setText("下载错误");
        BaseApp.gMainHandler.removeCallbacks(mGetDownloadProgress);
        ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Status/ChangeVolume/DownloadFailed", "首页", "首页/推荐");
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_exit_dialog_layout);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Width and height are set to the display's pixel size, so the dialog covers the whole
        // screen.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(lp);
        mAppPicIv = mDialog.findViewById(R.id.app_pic_iv);
        mAppNameTv = mDialog.findViewById(R.id.app_name_tv);
        mPublicContentTv = mDialog.findViewById(R.id.public_content_tv);
        mDownloadTv = mDialog.findViewById(R.id.download_tv);
        mContinueTv = mDialog.findViewById(R.id.continue_tv);
        mExitTv = mDialog.findViewById(R.id.exit_tv);
        mUpdatePb = mDialog.findViewById(R.id.update_pb);
        mDownloadTv.setOnClickListener(this);
        mContinueTv.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
    }

    private void setDialogContent(CooperateAppInfo data) {
        ImageUtils.displayFixedSizeCover(mAppPicIv, data.sAppPic);
        mAppNameTv.setText(data.sAppName);
        mPublicContentTv.setText(data.sPublicContent);
        mDownloadUrl = data.sDownloadLink;
        mPackageName = data.sPackageName;
    }

    /**
     * 安装
     */
    private void installFile() {
        File file = DownloadUtils.getDownloadFile(mDownloadUrl);
        if (file != null) {
            // A zero-length file is treated as a broken download: it is deleted and the download
            // is started again.
            if (file.length() == 0) {
                if (file.delete()) {
                    downloadFile();
                }
                TvToast.text("下载错误，请重新下载");
            } else {
                if (!CommonUtils.installApk(mContext, file.getAbsolutePath())) {
                    TvToast.text("安装失败，请到应用市场搜索“虎牙TV版”安装更新");
                }
            }
        } else {
            TvToast.text("安装文件不存在，请检查是否已删除");
        }
    }

    /**
     * 打开
     */
    private void openApp() {
        if (!CommonUtils.openApp(mContext, mPackageName)) {
            TvToast.text("打开App失败，请检查是否已删除");
        }
    }

    /**
     * 下载
     */
    private void downloadFile() {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            String result = CommonUtils.downloadBySystem(mContext, mDownloadUrl);
            // Only these result strings are handled; any other result leaves the view unchanged
            // without a message. "开始下载" starts polling, and "文件已下载" means the file is already on
            // disk, so the button goes straight to install.
            switch (result) {
                case "开始下载":
                    TvToast.text("在后台下载" + mAppNameTv.getText().toString());
                    toDownloadingView();
                    break;
                case "文件已下载":
                    toDownloadFinishView();
                    break;
                case "文件创建失败，请检查权限":
                case "系统下载错误":
                    TvToast.text(result);
                    break;
            }
        }
    }

    private Runnable mGetDownloadProgress = new Runnable() {
        @Override
        public void run() {
            // The download id is loaded lazily from preferences, keyed by the apk name derived
            // from the download URL.
            if (mDownloadId == -1) {
                String apkName = CommonUtils.getApkName(mDownloadUrl);
                mDownloadId = PreferenceUtils.getDownloadId(apkName);
            }
            int progress = CommonUtils.getDownloadProgress(mContext, mDownloadId);
            KLog.error("huyaTV", "getDownloadProgress" + progress);
            // A progress of -1 is treated as a failed download and ends polling through
            // toErrorView.
            if (progress == -1) {
                toErrorView();
                TvToast.text("无下载进度");
            } else {
                mUpdatePb.setProgress(progress);
                // At 100 the stored id is cleared to -1 in both preferences and the field; below
                // 100 the poll is posted again one interval later.
                if (progress == 100) {
                    String apkName = CommonUtils.getApkName(mDownloadUrl);
                    PreferenceUtils.setDownloadId(apkName, -1L);
                    mDownloadId = -1;
                    toDownloadFinishView();
                } else {
                    BaseApp.gMainHandler.removeCallbacks(mGetDownloadProgress);
                    BaseApp.gMainHandler.postDelayed(mGetDownloadProgress, TIME_GETPROGRESS);
                }
            }
        }
    };
}
