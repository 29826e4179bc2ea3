/*
 * Shows a dialog that offers an app update built from the cached update response, and keeps it in
 * step with the download. showInstance checks that a response exists and the app is in the
 * foreground. It then either refreshes a dialog already added under its tag, or creates a new one
 * with the response in its arguments. onCreate reads the response back and binds to the upgrade
 * status property, passing each status to a NewUpgradeView that onCreateView builds through init.
 * A forced update (type 2) hides the cancel button, ignores outside touches, follows download
 * progress and leaves the app when the dialog is cancelled.
 */
package com.duowan.kiwitv.upgrade;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.KW;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.upgrade.UpgradeStatus;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.duowan.kiwitv.R;
import com.duowan.module.ServiceRepository;
import com.duowan.util.AppUtils;
import com.duowan.util.BindUtil;

public class NewUpgradeDialog extends DialogFragment {
    private static final String TAG = "UpgradeDialog";

    /**
     * Bundle key for the update response: showInstance writes it into the arguments and onCreate
     * reads it back.
     */
    private static final String KEY_RSP = "rsp";
    private GetMobileUpdateInfoRsp mRsp;
    private NewUpgradeView mUpgradeView = null;
    /**
     * Set only by initUpdatePatchNote, true when the update type is 2. The status binder, the
     * update-now click handler and onCancel read it at the time they run.
     */
    private boolean mIsForce = false;

    /**
     * Pop up dialog for update.
     *
     * @param activity activity for update dialog
     */
    public static void showInstance(Activity activity) {
        if (activity == null) {
            KLog.error(TAG, "show upgrade dialog but activity null");
            return;
        }
        KLog.debug(TAG, "showInstance, called by " + activity.getClass().getSimpleName());

        // 1. Check whether update info is available
        GetMobileUpdateInfoRsp rsp = UpgradeProperties.S_UPGRADE_INFO.get();
        if (rsp == null) {
            KLog.error(TAG, "show upgrade dialog but update info null");
            return;
        }

        // 2. Do not show update dialog when activity is not foreground.
        if (!BaseApp.isForeGround()) {
            KLog.error(TAG, "activity is not foreground!");
            return;
        }

        // 3. Refresh the dialog already showing, or show a new one
        KLog.error(TAG, "show NewUpgradeDialog");
        FragmentManager fm = activity.getFragmentManager();
        // The tag lookup keeps a second call from stacking another dialog. An existing dialog is
        // refreshed from its own mRsp, not from the rsp just read.
        NewUpgradeDialog prev = (NewUpgradeDialog) fm.findFragmentByTag(TAG);
        if (prev != null) {
            prev.initUpdatePatchNote();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            NewUpgradeDialog newInstance = new NewUpgradeDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_RSP, rsp);
            newInstance.setArguments(bundle);
            newInstance.show(ft, TAG);
            // Runs the pending show transaction through the AppUtils helper, so that a following
            // call can find this dialog by its tag.
            AppUtils.executePendingTransactionsSafely(TAG, fm);
            // UPD: update box display
            Report.event("PageView/UpgradeBox");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        Bundle bundle = getArguments();
        // Falls back to the saved-state bundle when no arguments were set.
        if(bundle == null) {
            bundle = savedInstanceState;
        }
        if (null != bundle) {
            mRsp = (GetMobileUpdateInfoRsp) bundle.getSerializable(KEY_RSP);
        }
        // Without a response there is nothing to show. dismissAllowingStateLoss does not throw if
        // the state has already been saved.
        if (mRsp == null) {
            dismissAllowingStateLoss();
        } else {
            // The binding lasts until onDestroy removes it. Statuses that arrive before
            // onCreateView has built mUpgradeView are dropped by the null check below.
            BindUtil.bindingView(this, UpgradeProperties.S_UPGRADE_STATUS, new ViewBinder<NewUpgradeDialog, UpgradeStatus>() {
                @Override
                public boolean bindView(NewUpgradeDialog view, UpgradeStatus newValue) {
                    if (mUpgradeView != null) {
                        // Progress reaches the view only for forced updates. Optional updates
                        // close the dialog as soon as the download is requested.
                        if(newValue instanceof UpgradeStatus.UpgradeInProgress && mIsForce) {
                            mUpgradeView.onProgress(((UpgradeStatus.UpgradeInProgress)newValue).mProgress);
                        } else if(newValue instanceof UpgradeStatus.UpgradeEnded) {
                            if(((UpgradeStatus.UpgradeEnded)newValue).mSucceed) {
                                mUpgradeView.onFinish();
                            } else {
                                mUpgradeView.onFail();
                            }
                        } else if (newValue instanceof UpgradeStatus.UpgradeStarted) {
                            mUpgradeView.onStart();
                        } else if (newValue instanceof UpgradeStatus.UpgradePaused) {
                            mUpgradeView.onPause();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(getActivity());
        return mUpgradeView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent background lets the inflated layout draw its own frame. A dim of 0.9
        // darkens almost all of the screen behind it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.9f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the status binding made in onCreate, so statuses stop reaching this dialog once
        // it is destroyed.
        BindUtil.unbinding(this, UpgradeProperties.S_UPGRADE_STATUS);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back-press cancel of a forced update exits the app. Outside touches cannot cancel it,
        // because they are disabled in initUpdatePatchNote.
        if (mIsForce) {
            KW.leaveApp();
        }
    }

    /**
     * The view must exist before initUpdatePatchNote runs, because that method returns early and
     * leaves mIsForce false while mUpgradeView is null.
     */
    private void init(Context context) {
        mUpgradeView = new NewUpgradeView(context);
        initUpdatePatchNote();
        final INewUpgradeModule module = ServiceRepository.instance().getService(INewUpgradeModule.class);

        // The download check runs once. If the package is already downloaded, the view starts in
        // its finished, install-labelled state. The captured downloadDone also picks the toast and
        // the report event below, and later statuses do not change it.
        final boolean downloadDone = module.hasUpgradeDownloaded(mRsp);
        if(downloadDone) {
            mUpgradeView.onFinish();
        }
        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is true only for optional updates.
                ArkUtils.send(new UpgradeInterface.DownloadUpgradeEvent(mRsp, !mIsForce));

                // An optional update closes the dialog right after the request. A forced one stays
                // open, so its button and progress bar follow the download status.
                if (!mIsForce) {
                    if(!downloadDone) {
                        // The start toast appears only when the network is available, because
                        // without a network the download cannot begin.
                        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                            //没网，下载不了的，不能提前提示。
                            TvToast.text(BaseApp.gContext.getText(R.string.upgrade_start_download));
                        } else {
                            TvToast.text(BaseApp.gContext.getText(R.string.no_network));
                        }
                    }
                    dismiss();
                }
                if(downloadDone) {
                    Report.event("Click/UpgradeBox/Installation");
                } else {
                    // UPD update box upgrade now
                    Report.event("Click/UpgradeBox/UpgradeNow");
                }
            }
        });
        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through this button also calls module.ignore(). A back-press cancel goes
                // through onCancel instead and does not call it.
                dismiss();
                module.ignore();
                // UPD update box cancel
                Report.event("Click/UpgradeBox/Close");
            }
        });
    }

    /**
     * Called from init and again from showInstance when the dialog already exists. Either way it
     * reapplies the text and the forced-update settings from mRsp.
     */
    private void initUpdatePatchNote() {
        if (null != mRsp) {
            String patchNote = mRsp.getSInfo();
            String version = BaseApp.gContext.getString(R.string.update_version_name) + mRsp.getSNewVersion();
            if (mUpgradeView == null) {
                return;
            }
            // Version and patch note are written together, and only when both are non-empty.
            // Otherwise both text views keep their inflated text.
            if (!FP.empty(patchNote) && !FP.empty(version)) {
                mUpgradeView.setUpdateVersion(version);
                mUpgradeView.setUpdatePatchNote(patchNote);
            }
            // update type 2 is a forced update
            mIsForce = mRsp.iIsUpdateType == 2;
            getDialog().setCanceledOnTouchOutside(mIsForce ? false : true);
            if (mIsForce) {
                mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
            } else {
                mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
            }
        }
    }
}
