/*
 * Shows an exit-confirmation dialog that asks the server for exit ads on each show and fills a
 * container with an image ad, up to two app-download cards, a downloading notice or a plain exit
 * hint. The request races a five-second timeout task on the main handler, and a successful
 * response that arrives after the timeout is ignored. App cards start downloads through
 * DownloadService, tracked by package name in mCurrDownloading. A finished APK is installed at
 * once or queued for checkAutoInstall, depending on setAllowAutoInstall. Ids of shown ads build up
 * in mPreIds, go out with the next request and are saved when the user confirms exit.
 */
package com.duowan.kiwitv.exit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GetTVAdvertiseOnExitRsp;
import com.duowan.HUYA.TVAdvertiseOnExit;
import com.duowan.HUYA.UserRecItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.DebugUtils;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.DBCacheUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.wup.wupui.SearchWupFunction;
import com.duowan.kiwi.services.downloadservice.DownloadService;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.DeviceHelper;
import com.duowan.kiwitv.utils.SpringBoard;
import com.duowan.kiwitv.view.DividerDrawable;
import com.duowan.kiwitv.view.drawable.LinearDrawable;
import com.duowan.kiwitv.view.label.CornerMarkHelper;
import com.duowan.kiwitv.view.label.LabelDrawable;
import com.duowan.kiwitv.view.label.LabelHelper;
import com.duowan.player.TVHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TvExitAdDialog extends TvDialog {


    public interface TvExitClickListener {
        void onClickExit();
        void onRecItemClick(UserRecItem recVideo);
    }

    public void setOnTvExitClickListener(TvExitClickListener listener) {
        mListener = listener;
    }

    private static final int ADV_TYPE_IMAGE_AD = 0;
    private static final int ADV_TYPE_APP_AD = 1;

    /**
     * View tag key under which each app card's download button stores its AppDownloadInfo for
     * mDownloadClick to read back.
     */
    private static final int TAG_APK_KEY = R.id.tag_apk_key;

    private static final String TAG = "EXIT_PROCESS";

    private static final String KEY_PRE_SHOW_IDS = "key_pre_show_ids";
    private TextView mLeftTv;
    private TextView mRightTv;
    private TvExitClickListener mListener;
    private LottieAnimationStateView mLiveLoadIv;
    private long mLastRequestTime;
    private LinearLayout mRecContainer;
    private boolean mIsTimeOut;
    /**
     * Package names whose download is in progress; an entry is added when a download starts and
     * removed when it completes, fails or is cancelled.
     */
    private LinkedList<String> mCurrDownloading = new LinkedList<>();

    /**
     * Ids of ads already shown, loaded lazily from the DB cache on the first ad request; stays
     * null until then.
     */
    private LinkedList<Long> mPreIds;
    /**
     * Cache directory used as the download folder for every AppDownloadInfo this dialog builds.
     */
    private final File mDownloadFolder;

    public TvExitAdDialog(Activity context) {
        super(context);
        initView();
        // Installed third-party packages are sent with the ad request; a null result becomes an
        // empty list so the request always gets a list.
        mAppList = DeviceHelper.getInstalled3PartApp(getContext());
        if (mAppList == null) {
            mAppList = new ArrayList<>();
        }
        mDownloadFolder = FileUtils.getCacheDir(FileUtils.CacheType.DOWNLOAD);
    }

    /**
     * Decides whether a completed download is installed immediately or queued in mPrepareInstall.
     */
    private boolean mIsAllow;

    public void setAllowAutoInstall(boolean allowAutoInstall) {
        mIsAllow = allowAutoInstall;
    }

    private static File getAvailableDownloadApkPath(Context context) {
        // first try to select external storage dir
        File cache = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = tryMakeFolder(Environment.getExternalStorageDirectory().getAbsolutePath(), "huyatv");
        }

        // second try to select huyatv folder in shared storage
        if (cache == null) {
            cache = tryMakeFolder("/mnt/shared", "huyatv");
        }

        // third try to select huyatv folder in data/local dir
        if (cache == null) {
            cache = tryMakeFolder("/data/local/tmp", "huyatv");
        }

        return cache;
    }

    /**
     * Drains mPrepareInstall until poll returns null, posting one install per queued download onto
     * the main handler, so the queue is empty afterwards.
     */
    public void checkAutoInstall() {
        while (true) {
            final AppDownloadInfo curr = mPrepareInstall.poll();
            if (curr == null) {
                break;
            }
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadService.installApp(getContext(), curr);
                }
            });
        }
    }

    private static File tryMakeFolder(String root, String folder) {
        File ret = null;
        try {
            File file = new File(root, folder);
            if (file != null && (file.exists() || file.mkdirs()) && file.isDirectory()) {
                ret = file;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The clicked view is the card's progress frame, so its tag holds the AppDownloadInfo, and the
     * progress bar and hint text are found inside it.
     */
    private View.OnClickListener mDownloadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Object appKey = v.getTag(TAG_APK_KEY);

            if (appKey instanceof AppDownloadInfo) {

                AppDownloadInfo info = (AppDownloadInfo) appKey;

                ProgressBar progress = ((ProgressBar) v.findViewById(R.id.pb_rec_app_downloading_progress));

                TextView progressText = (TextView) v.findViewById(R.id.tv_rec_app_downloading_hint);

                DownloadProgressCallback progressCallback = new DownloadProgressCallback(info, progress, progressText);

                downloadAndTryInstall(info, progressCallback);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Left exits through the listener and then saves the shown ad ids; with no listener
            // set, nothing happens, not even the save. Right only closes the dialog.
            if (v.equals(mLeftTv)) {
                if (null != mListener) {
                    mListener.onClickExit();
                    savePreId();

                }
            } else if (v.equals(mRightTv)) {
                dismiss();
            }
        }
    };
    /**
     * Package names from DeviceHelper, never null after construction.
     */
    private List<String> mAppList;
    /**
     * Completed downloads waiting for checkAutoInstall when auto-install is not allowed.
     */
    private LinkedList<AppDownloadInfo> mPrepareInstall = new LinkedList<>();

    private void initView() {
        mDialog.setContentView(R.layout.dialog_huya_exit_recommend);
        initWindowParams();
        mLiveLoadIv = (LottieAnimationStateView) mDialog.findViewById(R.id.live_load_iv);
        mRecContainer = (LinearLayout) (mDialog.findViewById(R.id.ll_exit_recommend_container));
        mLeftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        mRightTv = (TextView) mDialog.findViewById(R.id.right_tv);
        // Dividers go only between children, so one ad card gets none and two cards get a single
        // 40dp divider.
        mRecContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        DividerDrawable div = new DividerDrawable();

        int padding = DensityUtil.dip2px(getContext(), 40);

        div.setDivider(0, padding);
        mRecContainer.setDividerPadding(padding);
        mRecContainer.setDividerDrawable(div);
        mLeftTv.setOnClickListener(mOnClickListener);
        mRightTv.setOnClickListener(mOnClickListener);

        mLeftTv.requestFocus();
    }

    private void initWindowParams() {
        final Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The first child of the content frame is the inflated layout root; its declared width and
        // height are copied to the window so the dialog takes the layout's size rather than the
        // default dialog size, with a 0.9 dim behind it.
        View view = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        layoutParams.dimAmount = 0.9f;
        window.setAttributes(layoutParams);
    }

    /**
     * Fires five seconds after a request starts, unless a response cancels it first; it marks the
     * request as timed out so a late response is dropped.
     */
    private Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
            showDefaultExitHint();
        }
    };

    private void getUserRec() {

        // Special models and active downloads skip the network request entirely; only the last
        // branch shows the loader and asks for ads.
        if (TVHelper.isSpecialModel()) {
            showDefaultExitHint();

        } else if (mCurrDownloading.size() > 0) {
            showDownloading();
        } else {

            showLoading();

            if (mPreIds == null) {

                mPreIds = new LinkedList<>();

                // The saved ids are read once per dialog instance; a cached value of the wrong
                // type is logged through crashIfDebug and the list stays empty.
                Object serializable = DBCacheUtils.getSerializable(KEY_PRE_SHOW_IDS);
                if (serializable != null) {
                    try {
                        mPreIds.addAll((Collection<? extends Long>) serializable);
                    } catch (Throwable t) {
                        DebugUtils.crashIfDebug(t, "cache ad id format error ");
                    }
                }
            }

            mLastRequestTime = System.currentTimeMillis();
            mIsTimeOut = false;

            BaseApp.gMainHandler.postDelayed(mTimeoutTask, 5000);

            // Sends installed apps and previously shown ad ids, network only. A successful reply
            // cancels the timeout and renders at the front of the main queue; an empty or null ad
            // list falls back to the plain exit hint.
            new SearchWupFunction.getTVAdvertiseOnExit(mAppList, mPreIds) {
                @Override
                public void onResponse(final GetTVAdvertiseOnExitRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);

                    if (!mIsTimeOut) {

                        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);

                        BaseApp.gMainHandler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {

                                if (response == null || response.vAdvertise == null || response.vAdvertise.size() <= 0) {
                                    showDefaultExitHint();
                                } else {
                                    showAdRec(response.vAdvertise);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    // Errors show the plain hint whether or not the timeout has already fired.
                    showDefaultExitHint();
                }
            }.execute(CacheType.NetOnly);
        }
    }

    /**
     * Only the first two entries are tried. An image ad counts only at index 0 and stops the loop
     * once added, so it always appears alone. App ads can fill both slots. For [app, image], only
     * the app card shows; for [image, app], only the image shows.
     */
    private void showAdRec(List<TVAdvertiseOnExit> userRec) {
        hideLoading();
        mRecContainer.removeAllViews();
        View adView = null;
        for (int i = 0; i < userRec.size(); i++) {
            if (i > 1) {
                break;
            }
            TVAdvertiseOnExit advDto = userRec.get(i);
            switch (advDto.iType) {
                case ADV_TYPE_IMAGE_AD:
                    if (i != 0) {
                        adView = null;
                    } else {
                        adView = inflateImageAd(advDto, mRecContainer);
                    }
                    break;
                case ADV_TYPE_APP_AD:
                    adView = inflateAppAd(advDto, mRecContainer);
                    break;
                default:
                    adView = null;
                    break;
            }

            if (adView != null) {
                mRecContainer.addView(adView);
                // mPreIds is non-null here because getUserRec creates it before any request that
                // can reach this method.
                mPreIds.add(advDto.lAdvertiseId);
                if (advDto.iType == ADV_TYPE_IMAGE_AD) {
                    break;
                }
            }
        }
    }

    /**
     * Holds the progress views weakly, so updates are skipped once they are gone; the public
     * downloadAndTryInstall passes null views, and then only the bookkeeping and install steps
     * run.
     */
    private class DownloadProgressCallback extends DownloadService.DownloadServiceListener {
        private final WeakReference<ProgressBar> mProgress;
        private final WeakReference<TextView> mText;
        private final AppDownloadInfo mInfo;

        private DownloadProgressCallback(AppDownloadInfo info, ProgressBar progressBar, TextView progressText) {
            mProgress = new WeakReference<>(progressBar);
            mText = new WeakReference<>(progressText);
            mInfo = info;
        }

        @Override
        public void onProgress(long finished, long total, float progress) {
            ProgressBar p = mProgress.get();
            if (p != null) {
                // The float percentage is truncated, so 42.7 shows as 42 on both the bar and the
                // text.
                p.setProgress((int) progress);
            }

            final TextView text = mText.get();
            if (text != null) {
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        text.setText((int) progress + "%");
                    }
                });
            }
        }

        @Override
        public void onFailed(DownloadException e) {
            mCurrDownloading.remove(mInfo.getPackageName());
        }

        @Override
        public void onDownloadCanceled() {
            mCurrDownloading.remove(mInfo.getPackageName());
        }

        @Override
        public void onCompleted() {
            mCurrDownloading.remove(mInfo.getPackageName());

            final TextView text = mText.get();
            if (text != null) {
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        text.setText(R.string.install);
                    }
                });
            }
            // Rebuilds the file path from the same name and suffix used to start the download,
            // then makes the file readable by all users, not only the owner, before handing it to
            // the installer.
            File file = new File(mInfo.getDownloadFolderDir(), mInfo.getName() + mInfo.getFileSuffix());
            file.setReadable(true, false);
            if (mIsAllow) {
                KLog.debug(TAG, "process auto install apk %s ", mInfo.getPackageName());
                DownloadService.installApp(BaseApp.gContext, mInfo);
            } else {
                // Waits here until checkAutoInstall is called.
                mPrepareInstall.add(mInfo);
            }
        }
    }

    /**
     * Builds the file name from the package with dots replaced by underscores, so "a.b.c"
     * downloads as "a_b_c.apk" in the download folder, with no views to update.
     */
    public void downloadAndTryInstall(String packageName, String downloadUrl) {
        AppDownloadInfo info = new AppDownloadInfo(packageName.replace(".", "_"), ".apk", downloadUrl, packageName,
                mDownloadFolder.getAbsolutePath());
        downloadAndTryInstall(info, new DownloadProgressCallback(info, null, null));
    }

    private void downloadAndTryInstall(AppDownloadInfo info, DownloadService.DownloadServiceListener callback) {
        // A package that is already downloading is ignored, so repeated clicks do not start a
        // second download. An already finished file is installed directly with a toast instead of
        // being fetched again.
        if (!mCurrDownloading.contains(info.getPackageName())) {
            if (DownloadService.isFinishedDownloadApkFile(getContext(), info)) {
                DownloadService.installApp(BaseApp.gContext, info);
                TvToast.text(getResources().getString(R.string.install_hint), 2000);
            } else {
                DownloadService.intentDownloadApk(getContext(), info, false, false, callback);
                mCurrDownloading.add(info.getPackageName());
            }
        }
    }

    private View inflateAppAd(final TVAdvertiseOnExit advDto, LinearLayout recContainer) {
        ViewGroup ad = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_rec_app_card, recContainer, false);
        TvCoverImageView cover = (TvCoverImageView) ad.findViewById(R.id.tciv_rec_app_cover);
        cover.display(advDto.sImage);
        TextView appName = (TextView) ad.findViewById(R.id.tv_rec_app_name);
        appName.setText(advDto.sTitle);
        TextView appDesc = (TextView) ad.findViewById(R.id.tv_rec_app_desc);
        appDesc.setText(advDto.sContent);
        FrameLayout flLabel = (FrameLayout) ad.findViewById(R.id.fl_rec_app_label);
        buildLabel(flLabel, advDto.vCornerMarks);
        final FrameLayout progressBottom = (FrameLayout) ad.findViewById(R.id.fl_rec_app_progress_bottom);

        // The ad's action string is used as the download URL, and the file name follows the same
        // dot-to-underscore rule as the public downloadAndTryInstall.
        final AppDownloadInfo info = new AppDownloadInfo(advDto.sAppPackage.replace(".", "_"), ".apk", advDto.sAction, advDto.sAppPackage, mDownloadFolder.getAbsolutePath());

        TextView progressText = (TextView) ad.findViewById(R.id.tv_rec_app_downloading_hint);

        // The button text says install or download depending on whether a finished APK already
        // exists for this package.
        if (DownloadService.isFinishedDownloadApkFile(getContext(), info)) {
            progressText.setText(R.string.install);
        } else {
            progressText.setText(R.string.download);
        }

        progressBottom.setTag(TAG_APK_KEY, info);
        progressBottom.setOnClickListener(mDownloadClick);

        return ad;
    }

    /**
     * Each corner mark loads asynchronously. The running index is passed along with each load, and
     * AppLabelLoader assembles the strip once every load has reported back. An empty list starts
     * no loads, so no foreground is ever set.
     */
    private void buildLabel(FrameLayout flLabel, ArrayList<CornerMark> cornerMarks) {

        AppLabelLoader loader = new AppLabelLoader(flLabel, cornerMarks.size());
        int i = 0;
        for (CornerMark cornerMark : cornerMarks) {

            CornerMarkHelper.loadDrawableFromCornerMark(getContext(), cornerMark, new BackgroundLoader(loader, cornerMark, i++));
        }
    }

    /**
     * Counts down from the number of expected labels; the strip is built only when the count
     * reaches zero.
     */
    private static class AppLabelLoader {

        private final WeakReference<FrameLayout> mMask;
        private final AtomicInteger mLayerCount;
        private List<LabelDrawable> labels = new LinkedList<>();

        private AppLabelLoader(FrameLayout mask, int layerCount) {
            mMask = new WeakReference<FrameLayout>(mask);
            mLayerCount = new AtomicInteger(layerCount);
        }

        private void addLabel(LabelDrawable label) {
            // A null label still counts toward the total, so one failed load does not stop the
            // others from being shown.
            int current = mLayerCount.decrementAndGet();
            if (label != null) {
                labels.add(label);
            }
            if (current == 0) {
                buildLabel();
            }
        }

        private void buildLabel() {
            FrameLayout frame = mMask.get();
            if (frame == null) {
                // If the frame has been collected, the gathered labels are dropped instead of
                // drawn.
                labels.clear();
            } else {
                // Labels appear in the order their loads finished, not the order of the corner
                // marks.
                LinearDrawable linearLayer = new LinearDrawable(labels.toArray(new Drawable[]{}), 0, DensityUtil.dip2px(frame.getContext(), 10));

                frame.setForeground(linearLayer);
            }
        }
    }

    private static class BackgroundLoader implements CornerMarkHelper.CornerMarkLoader {
        private final AppLabelLoader mLoader;
        private final CornerMark mMark;
        private final int mIndex;

        private BackgroundLoader(AppLabelLoader loader, CornerMark mark, int index) {
            mLoader = loader;
            mMark = mark;
            mIndex = index;
        }

        @Override
        public void onDrawableLoaded(Drawable d) {
            LabelDrawable labelDrawable = new LabelDrawable(2131558405 + mIndex);
            labelDrawable.setBackground(d);
            // A missing mark text becomes an empty label, and an unparseable text colour falls
            // back to white.
            labelDrawable.setText(LabelHelper.buildSimpleLabel(mMark.sText == null ? "" : mMark.sText, CornerMarkHelper.parseCornerMarkColor(mMark.sTextColor, Color.WHITE), CornerMarkHelper.DEFAULT_CORNER_TEXT_SIZE));
            mLoader.addLabel(labelDrawable);
        }
    }

    private View inflateImageAd(final TVAdvertiseOnExit advDto, LinearLayout recContainer) {
        final TvCoverImageView imageCard = (TvCoverImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_rec_image, recContainer, false);
        imageCard.display(advDto.sImage);
        imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == imageCard) {
                    // Runs the ad's action through SpringBoard and then closes the dialog.
                    SpringBoard.doAction(v.getContext(), advDto.sAction);
                    dismiss();
                }
            }
        });

        return imageCard;
    }

    private void showDownloading() {
        hideLoading();
        mRecContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.layout_exit_panel_single_hint, mRecContainer, false);
        TextView tv = ((TextView) inflate.findViewById(R.id.tv_exit_hint));
        String hint = getResources().getString(R.string.string_downloading_hint);
        SpannableString ss = new SpannableString(hint);
        // The first four characters and the range from index six to the end get separate sizes,
        // while characters four and five keep the view's default size; this assumes the hint is at
        // least six characters long.
        ss.setSpan(new AbsoluteSizeSpan((int) DensityUtil.sp2px(getContext(), 46)), 0, 4, 0);//设置字号
        ss.setSpan(new AbsoluteSizeSpan((int) DensityUtil.sp2px(getContext(), 40)), 6, hint.length(), 0);//设置字号
        tv.setLineSpacing(DensityUtil.dip2px(getContext(), 40), 1);
        tv.setText(ss);
        mRecContainer.addView(inflate);

    }

    private void showLoading() {
        if (mLiveLoadIv.getVisibility() != View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.VISIBLE);
        }

        mLiveLoadIv.playAnimation();
    }

    private void hideLoading() {
        mLiveLoadIv.cancelAnimation();
        if (mLiveLoadIv.getVisibility() == View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.GONE);
        }
    }

    private void showDefaultExitHint() {
        hideLoading();
        mRecContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated straight into the container, so the hint view is looked up through
        // mRecContainer rather than through a returned child.
        inflater.inflate(R.layout.layout_exit_panel_single_hint, mRecContainer, true);
        TextView tv = ((TextView) mRecContainer.findViewById(R.id.tv_exit_hint));
        tv.setLineSpacing(0, 1);
        String hint = getResources().getString(R.string.exit_app_hint);
        tv.setText(hint);
    }

    @Override
    public void show() {
        super.show();
        // Each show issues a fresh request, or shows the downloading or default hint, before focus
        // returns to the exit button.
        getUserRec();
        mLeftTv.requestFocus();
    }

    @Override
    public void dismiss() {
        // Cancelling the timeout keeps it from redrawing the hint after close; downloads keep
        // running, and the toast reports that they continue in the background.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
        if (mCurrDownloading.size() > 0) {
            TvToast.bottomText(mDialog.getContext().getResources().getString(R.string.app_download_background_hint));
        }
        super.dismiss();
    }

    private void savePreId() {
        // ids are only loaded when ads were requested
        if (mPreIds == null) {
            return;
        }

        // Keeps only the ten most recent ids by dropping from the head; with thirteen ids, three
        // are polled and ten are saved.
        while (mPreIds.size() > 10) {
            mPreIds.poll();
        }

        DBCacheUtils.saveSerializable(KEY_PRE_SHOW_IDS, mPreIds);
    }

}
