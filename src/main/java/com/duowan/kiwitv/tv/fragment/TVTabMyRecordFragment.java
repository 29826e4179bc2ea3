/*
 * Builds the "my record" home tab: five focusable entry tiles with click listeners, plus four
 * stacked login panels (default, history, manager, status), of which updateInfos shows exactly
 * one. onCreateView initialises the UDB auth SDK, wires every panel to the shared mMsgHandler,
 * sets D-pad focus rules and starts an account lookup. The fragment registers with ActivityTracker
 * there and unregisters in onDestroyView, so the @Subscribe methods get noble-info and portrait
 * events only while the view exists. Portrait events save the avatar to external storage, record
 * its path and URL in AccountCache, and redraw the history and manager account rows.
 */
package com.duowan.kiwitv.tv.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.HUYA.NobleInfoRsp;
import com.duowan.kiwitv.R;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.Account;
import com.yy.udbauth.UdbAuthSDKProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.PropertyEvent;
import ryxq.Subscribe;
import ryxq.AccountStore;
import ryxq.Logger;
import ryxq.MetaDataHelper;
import ryxq.GameProtocol;
import ryxq.GameRequest;
import ryxq.MyRecordMsgHandler;
import ryxq.LastAccountCallback;
import ryxq.HistoryClickListener;
import ryxq.SubscribeClickListener;
import ryxq.FeedbackClickListener;
import ryxq.CommonlyClickListener;
import ryxq.VersionUpgradeClickListener;
import ryxq.ViewFocusHelper;
import ryxq.KeyBlockHelper;
import ryxq.NextFocusHelper;
import ryxq.AccountCache;
import ryxq.NullableReturn;

/**
 * 首页-我的战绩
 */
public class TVTabMyRecordFragment extends Fragment {

    /**
     * getClass().getName() gives the runtime class's full name, which serves as the log tag.
     */
    public final String TAG = getClass().getName();
    private View mMainView;
    private FrameLayout mHistoryFl;
    private FrameLayout mSubscribeFl;
    private FrameLayout mFeedBackF1;
    private FrameLayout mCommolyFl;
    /**
     * In snapshot builds, on the "dev" channel, or in debuggable builds, this tile carries a
     * tag_debuggable string that onCreateView sets.
     */
    public FrameLayout mVersionUpgradeFl;

    /**
     * Joined with an index from 1 to kHistoryAccountMaxCount, these prefixes form resource id
     * names such as "manager_account_1", which updateHMView resolves.
     */
    private static final String kManagerAccountIdPrefix = "manager_account_";

    /**
     * Values for mLoginTab and for the updateInfos argument; kLOGIN_TAB_RESUME becomes
     * kLOGIN_TAB_STATUS when logged in and otherwise falls into the default branch.
     */
    public static final int kLOGIN_TAB_RESUME = -1;
    public static final int kLOGIN_TAB_DEFAULT = 0;
    public static final int kLOGIN_TAB_HISTORY = 1;
    public static final int kLOGIN_TAB_MANAGER = 2;
    public static final int kLOGIN_TAB_STATUS = 3;
    public static final int kLOGIN_TAB_LOADING = 4;

    /**
     * The four login panels come from findViewById and are cast, so they are views inside
     * tv_myrecord_fragment; updateInfos switches their visibility.
     */
    public TVNewLoginDefaultFragment mDefaultFragment = null;
    public TVNewLoginHistoryFragment mHistoryFragment = null;
    public TVNewLoginManagerFragment mManagerFragment = null;
    public TVNewLoginStatusFragment mStatusFragment = null;

    /**
     * Holds the last tab chosen by updateInfos; the default branch stores kLOGIN_TAB_RESUME here
     * rather than kLOGIN_TAB_DEFAULT.
     */
    public int mLoginTab = kLOGIN_TAB_DEFAULT;

    private static final String kHistoryAccountIdPrefix = "history_account_";
    /**
     * Upper bound of the row loop in updateHMView, used for both the history and the manager
     * prefix.
     */
    private static final int kHistoryAccountMaxCount = 6;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @NullableReturn
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lets the @Subscribe handlers receive events; onDestroyView undoes it.
        ActivityTracker.register(this);

        boolean sRet = false;
        {
            // The init result in sRet is only logged, and view setup goes on whether or not it
            // succeeded.
            String gKY_TOKEN = MetaDataHelper.getString(AppContextHolder.context, "YY_TOKEN");
            String gKY_KEY = MetaDataHelper.getString(AppContextHolder.context, "YY_KEY");
            UdbAuthSDKProxy gUdbAuthSDKProxy = new UdbAuthSDKProxy();
            sRet = gUdbAuthSDKProxy.init(getActivity(), gKY_TOKEN, gKY_KEY);
            Logger.info(TAG, "onCreateView - udbauth - UdbAuthSDKProxy.init:" + sRet);
        }

        mMainView = inflater.inflate(R.layout.tv_myrecord_fragment, null);


        // assign widgets
        mHistoryFl = (FrameLayout) mMainView.findViewById(R.id.history_fl);
        // Each tile is passed to ViewFocusHelper.setup here, and initListener attaches its click
        // handler later.
        ViewFocusHelper.setup(mHistoryFl);
        mSubscribeFl = (FrameLayout) mMainView.findViewById(R.id.my_subscribe_fl);
        ViewFocusHelper.setup(mSubscribeFl);
        mFeedBackF1 = (FrameLayout) mMainView.findViewById(R.id.my_commonly_feedback_fl);
        ViewFocusHelper.setup(mFeedBackF1);
        mCommolyFl = (FrameLayout) mMainView.findViewById(R.id.my_commonly_game_fl);
        ViewFocusHelper.setup(mCommolyFl);
        mVersionUpgradeFl = (FrameLayout) mMainView.findViewById(R.id.version_upgrade_fl);
        ViewFocusHelper.setup(mVersionUpgradeFl);

        // Debuggable builds swap the version-upgrade row's background; if that layout is missing,
        // the step is skipped.
        if (AppContextHolder.isDebuggable()) {
            RelativeLayout sRelativeLayout = (RelativeLayout) mMainView.findViewById(R.id.version_upgrade_layout);
            if (sRelativeLayout != null) {
                sRelativeLayout.setBackgroundResource(R.drawable.tv_button_myrecord_commonly_game);
            }
        }


        // new login SDK
        mDefaultFragment = (TVNewLoginDefaultFragment) mMainView.findViewById(R.id.new_login_default_container);
        mHistoryFragment = (TVNewLoginHistoryFragment) mMainView.findViewById(R.id.new_login_history_container);
        mManagerFragment = (TVNewLoginManagerFragment) mMainView.findViewById(R.id.new_login_manager_container);
        mStatusFragment = (TVNewLoginStatusFragment) mMainView.findViewById(R.id.new_login_status_container);

        // initCallback is paired with unInitCallback in onDestroyView. mMsgHandler is already set
        // because field initialisers run when the fragment is constructed.
        mDefaultFragment.initCallback();
        mDefaultFragment.setMsgHandler(mMsgHandler);
        mHistoryFragment.setMsgHandler(mMsgHandler);
        mManagerFragment.setMsgHandler(mMsgHandler);
        mStatusFragment.setMsgHandler(mMsgHandler);

        // get current version name
        String sCurVersionName = "";
        // If the package info is missing, the version name stays empty; it is used only in the log
        // line below.
        try {
            sCurVersionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "debuggable-info - get version name Exception:" + e);
        }

        // The BuildConfig.DEBUG slot is logged as a literal false.
        Logger.info(TAG, "debuggable-info - gIsSnapshot:%b, BuildConfig.DEBUG:%b, debuggable:%b, channelName:%s, versionName:%s",
                AppContextHolder.gIsSnapshot, false, AppContextHolder.isDebuggable(), AppContextHolder.getChannelName(), sCurVersionName);

        // The tag is the string "true" or "false", not a boolean; snapshot or "dev" builds that
        // are not debuggable get "false".
        if (AppContextHolder.gIsSnapshot || AppContextHolder.getChannelName().equals("dev") || AppContextHolder.isDebuggable()) {
            String sDebuggable = "false";
            if (AppContextHolder.isDebuggable()) {
                sDebuggable = "true";
            }
            mVersionUpgradeFl.setTag(R.id.tag_debuggable, sDebuggable);
            Logger.info(TAG, "debuggable-info - current debuggable:%b", AppContextHolder.isDebuggable());
        }

        //register listener
        initListener();
        initFocus();

        // Passes true to LastAccountCallback; updateInfos later calls with false for its follow-up
        // refresh.
        queryLastAccount(true);
        return mMainView;
    }


    /**
     * Every view passed gets the same rule, focus mode on DPAD_DOWN, without linking the views to
     * one another; a null array does nothing.
     */
    private void setNextFocusIDMy(View... widgets) {
        if (widgets != null) {
            for (View widget : widgets) {
                NextFocusHelper.getInstance().setNextFocus(widget, NextFocusHelper.FOCUS_MODE, new int[]{KeyEvent.KEYCODE_DPAD_DOWN});
            }
        }
    }

    private void queryNobleInfo() {
        GameRequest.NobleInfoRequest request = new GameRequest.NobleInfoRequest();
        ActivityTracker.send(request);
    }

    private void querySubscribeToPresenterAllList() {
        GameRequest.SubscribeListRequest request = new GameRequest.SubscribeListRequest();
        ActivityTracker.send(request);
    }


    public final void queryLastAccount(boolean fblogin) {
        AccountStore.query(getActivity(), Account.class, new LastAccountCallback(this, fblogin));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivityTracker.unregister(this);
        if (mDefaultFragment != null) {
            mDefaultFragment.unInitCallback();
        }
    }

    /*************************************************************************/

    private void initFocus() {
        // sHistoryTag and sManagerTag resolve the same id, so both refer to one view.
        View sHistoryTag = mMainView.findViewById(R.id.new_login_account_tag);

        View sManagerTag = mMainView.findViewById(R.id.new_login_account_tag);
        View sLoginStatusQuit = mMainView.findViewById(R.id.new_login_status_quit);
        View sManagerBtn = mMainView.findViewById(R.id.new_login_account_manager);
        View sConfirmBtn = mMainView.findViewById(R.id.new_login_manager_confirm);

        // Because of the varargs, each call configures both of its arguments, so mCommolyFl
        // receives the same rule several times.
        setNextFocusIDMy(sHistoryTag, sManagerTag);
        setNextFocusIDMy(sManagerTag, mCommolyFl);
        setNextFocusIDMy(sLoginStatusQuit, mCommolyFl);
        setNextFocusIDMy(sManagerBtn, mCommolyFl);
        setNextFocusIDMy(sConfirmBtn, mCommolyFl);
        setNextFocusIDMy(mVersionUpgradeFl, mCommolyFl);

        // Left presses are blocked on the account tag view.
        KeyBlockHelper.block(sHistoryTag, new int[]{KeyEvent.KEYCODE_DPAD_LEFT});
    }

    private void initListener() {
        mHistoryFl.setOnClickListener(new HistoryClickListener(this));
        mSubscribeFl.setOnClickListener(new SubscribeClickListener(this));

        mFeedBackF1.setOnClickListener(new FeedbackClickListener(this));
        mCommolyFl.setOnClickListener(new CommonlyClickListener(this));

        mVersionUpgradeFl.setOnClickListener(new VersionUpgradeClickListener(this));
    }


    /**
     * what value of the noble-info message that onNobleInfoCallback sends to mMsgHandler.
     */
    private static final int kHANDLER_NOBLE_INFO = 10001;
    /**
     * Created along with the fragment, so it exists before onCreateView hands it to the login
     * panels.
     */
    private Handler mMsgHandler = new MyRecordMsgHandler(this);

    /*************************************************************************/
    @Subscribe
    public void onNobleInfoCallback(GameProtocol.NobleInfoResult event) {
        // A failed result or a null response is only logged, and no message is sent.
        if (event.success && event.response != null) {
            NobleInfoRsp sNobleInfoRsp = event.response;
            // getLValidDate is treated as milliseconds since the epoch and formatted as
            // month/day/year, only for the log line.
            String sValidDate = DateFormat.format("MM/dd/yyyy", new Date(sNobleInfoRsp.getNobleInfo().getLValidDate())).toString();
            Logger.info(TAG, "noble-info method->getNobleInfo lUid:%d, lPid:%d, lValidDate:%s, sNobleName:%s, iNobleLevel:%d, iNoblePet:%d, iNobleStatus:%d, iNobleType:%d",
                    sNobleInfoRsp.getNobleInfo().getLUid(),
                    sNobleInfoRsp.getNobleInfo().getLPid(),
                    sValidDate,
                    sNobleInfoRsp.getNobleInfo().getSNobleName(),
                    sNobleInfoRsp.getNobleInfo().getINobleLevel(),
                    sNobleInfoRsp.getNobleInfo().getINoblePet(),
                    sNobleInfoRsp.getNobleInfo().getINobleStatus(),
                    sNobleInfoRsp.getNobleInfo().getINobleType());
            int sNobleStatus = sNobleInfoRsp.getNobleInfo().getINobleStatus();
            int sNobleLevel = sNobleInfoRsp.getNobleInfo().getINobleLevel();

            // Status and level go into a Bundle under "status" and "level" with what =
            // kHANDLER_NOBLE_INFO, so the handler, not this subscriber, acts on them.
            Message msg = new Message();
            msg.what = kHANDLER_NOBLE_INFO;
            Bundle data = new Bundle();
            data.putInt("status", sNobleStatus);
            data.putInt("level", sNobleLevel);
            msg.setData(data);
            mMsgHandler.sendMessage(msg);
        } else {
            Logger.error(TAG, "noble-info method->getNobleInfo return false");
        }
    }


    /**
     * Subscribed to the "yyPortrait" property in mode 1; the event payload is not read, because
     * saveAvatar fetches the bitmap again from YY.portrait.
     */
    @Subscribe(property = "yyPortrait", mode = 1)
    public void onPortrait(PropertyEvent<Bitmap> result) {
        if (YY.isLoggedIn()) {
            String sAccountId = YY.account.get();
            String sImid = String.valueOf(YY.imid.get());
            String sNewUrl = YY.portraitUrl.get();
            String sImgPath = AccountCache.getAvatarPath(sAccountId);
            String sOldUrl = AccountCache.getAvatarUrl(sAccountId);
            Logger.info(TAG, "avatar-debug update portrait save path:%s, account:%s, imid:%s", sImgPath, sAccountId, sImid);

            // The status panel's portrait is refreshed for any logged-in account, before the id
            // checks below.
            mStatusFragment.updatePortrait();
            // An empty account id or an imid of "0" skips both the save and the row refresh.
            if (!sAccountId.isEmpty() && !sImid.equalsIgnoreCase("0")) {

                // A save happens when no file exists at the cached path, or when the file exists
                // but the cached URL is empty or differs from the new one ignoring case; for
                // example, file present, old "u1", new "U1" means no save.
                boolean sGoSave = false;
                File sFile = new File(sImgPath);
                if (sFile.exists() == false) {
                    sGoSave = true;
                } else {
                    if (sOldUrl.isEmpty() == true || sNewUrl.equalsIgnoreCase(sOldUrl) == false) {
                        sGoSave = true;
                    }
                }
                if (sGoSave == true) {
                    Logger.info(TAG, "avatar-debug update portrait new_url:%s, old_url:%s", sNewUrl, sOldUrl);
                    // The URL is cached only after saveAvatar has recorded a new avatar path, since
                    // saveAvatar may return early without writing the file.
                    saveAvatar(sAccountId, sImid);
                    if (!sImgPath.equals(AccountCache.getAvatarPath(sAccountId))) {
                        AccountCache.setAvatarUrl(sAccountId, sNewUrl);
                    }
                }

                // Both row groups are redrawn from AccountCache even when nothing was saved.
                updateHMView(kHistoryAccountIdPrefix);
                updateHMView(kManagerAccountIdPrefix);
            }
        }
    }

    /**
     * Writes YY.portrait as a PNG into kiwitv/image under external storage and records the path in
     * AccountCache only after compress succeeds, so any early return leaves the cached path
     * unchanged, which onPortrait checks.
     */
    private void saveAvatar(String sAccountId, String sImId) {
        Bitmap sBitmap = YY.portrait.get();

        if (sBitmap == null) {
            Logger.error(TAG, "avatar portrait is null");
            return;
        }

        // The file name is the imid, a dash, the value of TVNewLoginDefaultFragment.getState(32),
        // and ".png".
        String sAvatarFileName = sImId + "-" + TVNewLoginDefaultFragment.getState(32) + ".png";
        FileOutputStream sFileOutputStream = null;
        // Only NullPointerException and FileNotFoundException are caught; the finally block closes
        // the stream on every path and ignores any error from close.
        try {
            File sRootPath = new File(Environment.getExternalStorageDirectory(), "kiwitv");
            File sDirPath = new File(sRootPath, "image");
            // An existing directory is used as it is; mkdirs runs only when the directory is
            // absent.
            if (!sDirPath.exists() && !sDirPath.mkdirs()) {
                Logger.error(TAG, "avatar mkdirs failed, path:%s", sDirPath.getAbsolutePath().toString());
                return;
            }

            File sFile = new File(sDirPath, sAvatarFileName);
            String sSavePath = sFile.getAbsolutePath().toString();
            Logger.info(TAG, "avatar - save path:" + sSavePath);
            sFileOutputStream = new FileOutputStream(sFile);

            // PNG is lossless, so compress ignores the quality argument of 0.
            if (!sBitmap.compress(Bitmap.CompressFormat.PNG, 0, sFileOutputStream)) {
                Logger.error(TAG, "avatar compress failed, path:%s", sSavePath);
                return;
            }

            AccountCache.setAvatarPath(sAccountId, sSavePath);
        } catch (NullPointerException e) {
            Logger.error(TAG, "avatar failed, path:%s, NullPointerException:%s", sAvatarFileName, e.toString());
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "avatar failed, path:%s, FileNotFoundException:%s", sAvatarFileName, e.toString());
        } finally {
            if (sFileOutputStream != null) {
                try {
                    sFileOutputStream.close();
                } catch (IOException sIOExcept) {
                }
            }
        }
    }


    /**
     * When logged in, fills the status panel, caches the nickname and imid and may start follow-up
     * queries; in every case it then shows the panel chosen by iLoginTab.
     */
    public final void updateInfos(int iLoginTab) {
        if (YY.isLoggedIn()) {

            String sImid = String.valueOf(YY.imid.get());
            String sAccountid = YY.account.get();
            String sAccountTip = String.format(AppContextHolder.context.getResources().getString(R.string.new_login_status_account_tip), sAccountid);
            String sImidTip = String.format(AppContextHolder.context.getResources().getString(R.string.new_login_status_imid_tip), sImid);
            String sNickName = YY.nickName.get();

            // When logged in, kLOGIN_TAB_RESUME turns into the status panel; when logged out it
            // reaches the default branch below.
            if (iLoginTab == kLOGIN_TAB_RESUME) {
                iLoginTab = kLOGIN_TAB_STATUS;
            }
            mStatusFragment.updateStatus(sImidTip, sAccountTip, sNickName);
            mStatusFragment.updatePortrait();

            if (sNickName.isEmpty() != true) {
                AccountCache.setNickName(sAccountid, sNickName);
            }
            if (sImid.equalsIgnoreCase("0") == false) {
                AccountCache.setImid(sAccountid, sImid);
            }

            // Follow-up queries start only when the nickname is non-empty and the imid is not "0";
            // the noble result comes back through onNobleInfoCallback.
            if (sNickName.isEmpty() != true && sImid.equalsIgnoreCase("0") != true) {
                queryLastAccount(false);
                queryNobleInfo();
                querySubscribeToPresenterAllList();
            }
            Logger.info(TAG, "avatar-debug - updateInfos, account:%s, imid:%s, nick:%s",
                    sAccountid,
                    sImid,
                    sNickName);

        }

        int sLoginType = iLoginTab;
        Logger.info(TAG, "updateInfos - index:" + sLoginType);

        mLoginTab = sLoginType;
        // Each branch makes one panel visible and hides the other three; the loading branch shows
        // the default panel in its loading state and does not move focus.
        switch (sLoginType) {
            case kLOGIN_TAB_HISTORY:
                mStatusFragment.setVisibility(View.GONE);
                mManagerFragment.setVisibility(View.GONE);
                mHistoryFragment.setVisibility(View.VISIBLE);
                mDefaultFragment.setVisibility(View.GONE);
                mHistoryFragment.setDefaultFocus();
                break;
            case kLOGIN_TAB_MANAGER:
                mStatusFragment.setVisibility(View.GONE);
                mManagerFragment.setVisibility(View.VISIBLE);
                mHistoryFragment.setVisibility(View.GONE);
                mDefaultFragment.setVisibility(View.GONE);
                mManagerFragment.setDefaultFocus();
                break;
            case kLOGIN_TAB_STATUS:
                mStatusFragment.setVisibility(View.VISIBLE);
                mManagerFragment.setVisibility(View.GONE);
                mHistoryFragment.setVisibility(View.GONE);
                mDefaultFragment.setVisibility(View.GONE);
                mStatusFragment.setDefaultFocus();
                break;
            case kLOGIN_TAB_LOADING:
                mStatusFragment.setVisibility(View.GONE);
                mManagerFragment.setVisibility(View.GONE);
                mHistoryFragment.setVisibility(View.GONE);
                mDefaultFragment.setVisibility(View.VISIBLE);
                mDefaultFragment.showLoading();
                break;
            // Any unknown value lands here too, and mLoginTab is then stored as kLOGIN_TAB_RESUME.
            case kLOGIN_TAB_DEFAULT:
            default:
                mStatusFragment.setVisibility(View.GONE);
                mManagerFragment.setVisibility(View.GONE);
                mHistoryFragment.setVisibility(View.GONE);
                mDefaultFragment.setVisibility(View.VISIBLE);
                mLoginTab = kLOGIN_TAB_RESUME;
                mDefaultFragment.updateTagView(0);
                mDefaultFragment.startLoadDefault();
                mDefaultFragment.setDefaultFocus();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "updateInfos - onResume, loginTab:" + mLoginTab);
    }


    /**
     * Case-insensitive linear search that returns true at the first match; an empty list gives
     * false.
     */
    public final boolean checkImid(List<String> arr, String imid) {
        boolean sRet = false;
        for (int index = 0; index < arr.size(); ++index) {
            if (arr.get(index).equalsIgnoreCase(imid) == true) {
                sRet = true;
                break;
            }
        }
        return sRet;
    }

    /**
     * For each index from 1 to 6, resolves the row named prefix+index by identifier and sets its
     * head image from the avatar file cached for the account id tagged on it, falling back to the
     * default drawable.
     */
    public void updateHMView(String sAccountPrefix) {
        for (int index = 1; index <= kHistoryAccountMaxCount; index++) {
            String sAccountViewId = String.format("%s%d", sAccountPrefix, index);
            int sHistoryRlId = getActivity().getResources().getIdentifier(sAccountViewId, "id", getActivity().getPackageName());
            RelativeLayout sHistoryRl = (RelativeLayout) mMainView.findViewById(sHistoryRlId);
            // A row absent from the layout is skipped, and the loop continues.
            if (sHistoryRl == null) {
                continue;
            }

            ImageView sHistoryHead = (ImageView) sHistoryRl.findViewById(R.id.new_login_history_head);
            // Unlike a missing row, a missing head image or a non-String account tag ends the
            // whole loop and leaves later rows untouched.
            if (sHistoryHead == null) {
                return;
            }
            Object sTagObj = sHistoryHead.getTag(R.id.tag_account);
            if (!(sTagObj instanceof String)) {
                return;
            }

            String sAccountId = (String) sTagObj;
            // Rows with an empty account tag are skipped.
            if (sAccountId == null || sAccountId.isEmpty() == true) {
                continue;
            }

            String sImgPath = AccountCache.getAvatarPath(sAccountId);
            // decodeFile returns null for an unreadable file, which shows the default drawable.
            if (!sImgPath.isEmpty()) {
                try {
                    File sImgFile = new File(sImgPath);
                    Bitmap sNewBm = BitmapFactory.decodeFile(sImgFile.getAbsolutePath());
                    if (sNewBm != null) {
                        sHistoryHead.setImageBitmap(sNewBm);
                    } else {
                        sHistoryHead.setImageResource(R.drawable.tv_login_default_head);
                    }
                } catch (java.lang.RuntimeException e) {
                    // A decoding error is logged and leaves the current image in place.
                    Logger.error(TAG, e.toString());
                }
            } else {
                sHistoryHead.setImageResource(R.drawable.tv_login_default_head);
            }
        }
    }
}
