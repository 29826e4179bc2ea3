/*
 * A full-screen dialog that promotes a cooperating app. Its main button's label decides what a
 * click does: "打开" opens the installed app, "安装" installs the downloaded APK, and any other label
 * starts a system download. While a download runs, mGetDownloadProgress polls its progress on the
 * UI handler every second, moving the progress bar until it reaches 100 (install state) or -1
 * (error state). The continue and exit buttons dismiss the dialog, then pass CONTINUE_BUTTON or
 * EXIT_BUTTON to the listener. Each click also sends an analytics event.
 */
package com.duowan.kiwitv.base.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.HUYA.CooperateAppInfo;
import com.duowan.kiwitv.base.R;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.utils.DownloadUtils;
import com.duowan.kiwitv.utils.ImageUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.utils.TaskExecutor;

import java.io.File;
import com.duowan.base.widget.TvDialog;

public class TvExitDialog extends TvDialog implements View.OnClickListener{

    public static final int CONTINUE_BUTTON = 10;
    public static final int EXIT_BUTTON = 11;
    private static final int TIME_GETPROGRESS = 1000;
    private TextView mDownloadTv;
    private TextView mContinueTv;
    private TextView mExitTv;
    private ProgressBar mUpdatePb;
    private ImageView mAppPicIv;
    private TextView mAppNameTv;
    private TextView mPublicContentTv;
    private OnDialogClickListener mExitListener;
    /**
     * -1 means the id is not yet known. It is resolved from preferences, keyed by the APK name
     * taken from the URL, and set back to -1 once a download finishes.
     */
    private long mDownloadId = -1;
    private String mDownloadUrl;
    private String mPackageName;

    /**
     * Each run resolves the id if needed, then reads progress. A result of -1 switches to the
     * error view, which also cancels polling. A result of 100 clears the stored id and switches to
     * install. Any other value updates the bar and runs again 1000 ms later; for example, 42 sets
     * the bar to 42 and reschedules.
     */
    private Runnable mGetDownloadProgress = new Runnable() {
        @Override
        public void run() {
            if(mDownloadId == -1){
                String apkName = CommonUtils.getApkName(mDownloadUrl);
                mDownloadId = PreferenceUtils.getDownloadId(apkName);
            }

            int dowanloadPro = CommonUtils.getDownloadProgress(mContext,mDownloadId);
            KLog.error("huyaTV","getDownloadProgress"+dowanloadPro);
            if (dowanloadPro == -1) {
                toErrorView();
                TvToast.text("无下载进度");
            }else {
                mUpdatePb.setProgress(dowanloadPro);
                if(dowanloadPro == 100){
                    String apkName = CommonUtils.getApkName(mDownloadUrl);
                    // The stored id is cleared so a later poll or check does not reuse the
                    // finished download's id.
                    PreferenceUtils.setDownloadId(apkName, -1L);
                    mDownloadId = -1;
                    toDownloadFinishView();
                }else {
                    TaskExecutor.uiHandler().removeCallbacks(mGetDownloadProgress);
                    TaskExecutor.uiHandler().postDelayed(mGetDownloadProgress,TIME_GETPROGRESS);
                }
            }
        }
    };

    /**
     * initView must run first, because setDialogContent writes into the views it looks up.
     */
    public TvExitDialog(Activity context, CooperateAppInfo appInfo) {
        super(context);
        initView();
        setDialogContent(appInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.download_tv) {
            if (mDownloadTv.getText().equals("安装")) {
                ModuleManager.get(ReportModule.class).
                        onReportEvent("Click/ChangeVolume/Installation", "首页",
                                "首页/推荐");
                installFile();
            } else if (mDownloadTv.getText().equals("打开")) {
                ModuleManager.get(ReportModule.class).
                        onReportEvent("Click/ChangeVolume/Open", "首页", "首页/推荐");
                openApp();
            } else {
                ModuleManager.get(ReportModule.class).
                        onReportEvent("Click/ChangeVolume/Download", "首页",
                                "首页/推荐");
                downloadFile();
            }
        } else if (id == R.id.continue_tv) {
            ModuleManager.get(ReportModule.class).
                    onReportEvent("Click/ChangeVolume/WatchLive", "首页", "首页/推荐");
            // Dismissing first also stops polling before the listener runs.
            dismiss();
            if(mExitListener != null){
                mExitListener.onClick(this, v, CONTINUE_BUTTON);
            }
        } else if (id == R.id.exit_tv) {
            ModuleManager.get(ReportModule.class).
                    onReportEvent("Click/ChangeVolume/Exit", "首页", "首页/推荐");
            dismiss();
            if (mExitListener != null){
                mExitListener.onClick(this, v, EXIT_BUTTON);
            }
        }
    }



    public TvExitDialog setExitClickListener(OnDialogClickListener exitListener){
        mExitListener = exitListener;
        return this;
    }

    /**
     * The button is disabled while a download runs so it cannot start a second download. The first
     * poll happens after TIME_GETPROGRESS.
     */
    public void toDownloadingView() {
        mUpdatePb.setVisibility(View.VISIBLE);
        mDownloadTv.setSelected(true);
        mDownloadTv.setClickable(false);
        mDownloadTv.setFocusable(false);
        mDownloadTv.setText("下载中");

        TaskExecutor.uiHandler().removeCallbacks(mGetDownloadProgress);
        TaskExecutor.uiHandler().postDelayed(mGetDownloadProgress, TIME_GETPROGRESS);
    }

    /**
     * The button is re-enabled and the focus border moved onto it, so the remote can press install
     * at once. The progress bar is hidden.
     */
    public void toDownloadFinishView() {
        mUpdatePb.setVisibility(View.GONE);
        mDownloadTv.setSelected(false);
        mDownloadTv.setClickable(true);
        mDownloadTv.setFocusable(true);
        mDownloadTv.setText("安装");
        mFocusBorder.showFocusBorder(mDownloadTv);
    }

    /**
     * Leaves the progress bar's visibility unchanged.
     */
    public void toOpenView() {
        mDownloadTv.setSelected(false);
        mDownloadTv.setClickable(true);
        mDownloadTv.setFocusable(true);
        mDownloadTv.setText("打开");

        mFocusBorder.showFocusBorder(mDownloadTv);
    }

    /**
     * Polling stops and the button stays disabled, so this dialog offers no retry after an error.
     * A failure event is reported.
     */
    private void toErrorView() {
        mDownloadTv.setSelected(true);
        mDownloadTv.setClickable(false);
        mDownloadTv.setFocusable(false);
        mDownloadTv.setText("下载错误");

        TaskExecutor.uiHandler().removeCallbacks(mGetDownloadProgress);
        ModuleManager.get(ReportModule.class).
                onReportEvent("Status/ChangeVolume/DownloadFailed", "首页",
                        "首页/推荐");
    }

    /**
     * Removing the pending poll stops the runnable from updating views after the dialog has
     * closed.
     */
    @Override
    public void dismiss() {
        TaskExecutor.uiHandler().removeCallbacks(mGetDownloadProgress);
        super.dismiss();
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_exit_dialog_layout);

        // Sizes the window to the full display so the dialog covers the screen.
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(lp);

        mAppPicIv = (ImageView) mDialog.findViewById(R.id.app_pic_iv);
        mAppNameTv = (TextView) mDialog.findViewById(R.id.app_name_tv);
        mPublicContentTv = (TextView) mDialog.findViewById(R.id.public_content_tv);
        mDownloadTv = (TextView) mDialog.findViewById(R.id.download_tv);
        mContinueTv = (TextView) mDialog.findViewById(R.id.continue_tv);
        mExitTv = (TextView) mDialog.findViewById(R.id.exit_tv);
        mUpdatePb = (ProgressBar) mDialog.findViewById(R.id.update_pb);

        mDownloadTv.setOnClickListener(this);
        mContinueTv.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
    }

    private void setDialogContent(CooperateAppInfo appInfo){
        ImageUtils.displayCover(mContext,mAppPicIv, appInfo.sAppPic);
        mAppNameTv.setText(appInfo.sAppName);
        mPublicContentTv.setText(appInfo.sPublicContent);
        mDownloadUrl = appInfo.sDownloadLink;
        mPackageName = appInfo.sPackageName;
    }

    /**
     * A missing file only shows a toast. A zero-length file is deleted, and only if deletion
     * succeeds is a new download started; the error toast appears in both cases. Otherwise the APK
     * is installed, and a false result shows a toast pointing to the app market.
     */
    private void installFile(){
        File downloadFile = DownloadUtils.getDownloadFile(mDownloadUrl);
        if (downloadFile != null){
            if(downloadFile.length() == 0){
                if(downloadFile.delete()){
                    downloadFile();
                }
                TvToast.text("下载错误，请重新下载");
            }else {
                boolean installSuccess = CommonUtils.installApk(mContext,
                        downloadFile.getAbsolutePath());
                if(!installSuccess){
                    TvToast.text("安装失败，请到应用市场搜索“虎牙直播TV版”安装更新");
                }
            }
        }else {
            TvToast.text("安装文件不存在，请检查是否已删除");
        }
    }

    private void openApp() {
        boolean openSuccess = CommonUtils.openApp(mContext, mPackageName);
        if (!openSuccess) {
            TvToast.text("打开App失败，请检查是否已删除");
        }
    }


    /**
     * An empty URL does nothing. The start result is matched by exact text: started shows a toast
     * and the downloading view, already downloaded shows install, and permission or system errors
     * show a toast. Other strings are ignored.
     */
    private void downloadFile(){
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            String beginDownloadResult = CommonUtils.downloadBySystem(mContext, mDownloadUrl);

            if (beginDownloadResult.equals("开始下载")) {
                TvToast.text("在后台下载" + mAppNameTv.getText().toString());
                toDownloadingView();
            } else if (beginDownloadResult.equals("文件已下载")) {
                toDownloadFinishView();
            } else if (beginDownloadResult.equals("文件创建失败，请检查权限") ||
                    beginDownloadResult.equals("系统下载错误")) {
                TvToast.text(beginDownloadResult);
            }
        }
    }

}
