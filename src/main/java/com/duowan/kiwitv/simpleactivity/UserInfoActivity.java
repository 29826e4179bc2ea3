/*
 * Shows the profile screen for a logged-in user. Between onResume and onPause, the account,
 * number, coin and bean labels are bound to values in AppDataHolder and BeanAssets. Nickname and
 * sign can be edited; onPause stores them and submits them through LoginBizModel.modifyMyInfo.
 * When LoginBizModel reports the user's info (message 3), the fields reload; it also reports the
 * avatar upload result (message 7). The avatar flow runs through a popup whose listeners start a
 * pick or a camera shot. onActivityResult sends codes 1000 (picked image) and 1001 (photo at
 * mCameraUri) to startCrop, and code 1002 returns the cropped bitmap for upload. Guests get no
 * recharge, exchange or account rows.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.widget.LoginedActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.io.File;

import ryxq.ActivityHelper;
import ryxq.ActivityLauncher;
import ryxq.AppDataHolder;
import ryxq.BeanAssets;
import ryxq.ContentView;
import ryxq.DialogHelper;
import ryxq.FeatureUtil;
import ryxq.LazyView;
import ryxq.LocalPhotosClickListener;
import ryxq.LoginState;
import ryxq.LogoutClickListener;
import ryxq.LogoutConfirmListener;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;
import ryxq.NicknameClickListener;
import ryxq.PageNavigator;
import ryxq.PageViewReporter;
import ryxq.PopupTouchListener;
import ryxq.Response;
import ryxq.ShootClickListener;
import ryxq.SignChangeWatcher;
import ryxq.SignClickListener;

@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends LoginedActivity {

    /**
     * Name of the camera output file; onCreate resolves where it lives and keeps the result in
     * mCameraUri.
     */
    private static final String CAMERA_JPG = "yy_camera.jpg";

    public static final int SIGN_MAX_LENGTH = 40;

    private LazyView<TextView> mAccount;

    private LazyView<TextView> mYyNumber;

    private LazyView<TextView> mYyCoin;

    private LazyView<TextView> mGreenBean;

    private LazyView<TextView> mWhiteBean;

    private LazyView<Button> mRecharge;

    private LazyView<TextView> mExchangeButton;

    private LazyView<TextView> mExchangeButton2;

    private LazyView<LinearLayout> mGreenHide;

    private LazyView<LinearLayout> mWhiteHide;

    private LazyView<EditText> mNickname;

    private LazyView<EditText> mSign;

    private LazyView<AsyncImageView> mAvatar;

    private LayoutInflater inflater;
    private View layout;
    private PopupWindow popupWindow;

    private Uri mCameraUri;

    private LazyView<FrameLayout> mAccountLayout;

    private LazyView<FrameLayout> mYyNumberLayout;

    private LazyView<FrameLayout> mYyCoinLayout;

    /**
     * Bound to LoginBizModel. Message 3 reloads the nickname and sign fields from AppDataHolder;
     * message 7 carries the avatar upload result as a toast.
     */
    @ModelBinding.Bind(LoginBizModel.class)
    private CallbackHandler mLoginModelCallback = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 3)
        public void onMyInfo() {
            refreshInputs();
        }

        @EventNotifyCenter.MessageHandler(message = 7)
        public void onUploadeAvatarRes(boolean result) {
            if (result) {
                FeatureUtil.showToast(R.string.upload_avatar_success);
            } else {
                FeatureUtil.showToast(R.string.upload_avatar_fail);
            }
        }
    };

    /**
     * These static accessors let the separate listener and watcher classes, which receive this
     * activity, reach its private members.
     */
    public static int invokeComputeByteLength(UserInfoActivity activity, CharSequence text) {
        return activity.computeByteLength(text);
    }

    public static void invokeDismissPopup(UserInfoActivity activity) {
        activity.dismissPopup();
    }

    public static Uri getCameraUri(UserInfoActivity activity) {
        return activity.mCameraUri;
    }

    public static LazyView getSignView(UserInfoActivity activity) {
        return activity.mSign;
    }

    /**
     * Runs when the "yyPortrait" event arrives; the response itself is not read, and the avatar
     * view is reloaded through ActivityHelper.
     */
    @MethodEventHandler(value = "yyPortrait", threadMode = 1)
    public void onPortrait(Response<Bitmap> response) {
        ActivityHelper.loadAvatar(mAvatar.get());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logout happens only after the user confirms in the dialog, handled by LogoutConfirmListener.
     */
    public void onLogoutClick(View v) {
        PageViewReporter.report("click_logout");
        PageViewReporter.report("Click/My/PersonalInfo/Logout");
        DialogHelper.showLogoutDialog(new LogoutConfirmListener(this), this);
    }

    /**
     * A guest's tap does nothing and reports nothing.
     */
    public void onRechargeClick(View v) {
        if (!LoginState.isGuest()) {
            PageNavigator.openRecharge(this);
            PageViewReporter.report("recharge10159");
            PageViewReporter.report("Click/My/PersonalInfo/RechargeYCoin");
        }
    }

    /**
     * true selects the gold exchange (the silver handler passes false); "person" is the source tag
     * passed to the exchange page.
     */
    public void onExchangeGoldClick(View v) {
        if (!LoginState.isGuest()) {
            PageNavigator.openExchange(this, true, "person");
            PageViewReporter.report("ex_click", "ex_gold_person");
            PageViewReporter.report("Click/MyInfoPage/Exchange/GoldenBean");
            PageViewReporter.report("Click/My/PersonalInfo/ExchangeGoldBean");
        }
    }

    public void onExchangeSilverClick(View v) {
        if (!LoginState.isGuest()) {
            PageNavigator.openExchange(this, false, "person");
            PageViewReporter.report("ex_click", "ex_silver_person");
            PageViewReporter.report("Click/MyInfoPage/Exchange/SilverBean");
            PageViewReporter.report("Click/My/PersonalInfo/ExchangeSilverBean");
        }
    }

    /**
     * Each tap inflates a new full-screen popup and overwrites the popupWindow field. The ARGB
     * color 0x05000000 has alpha 5 of 255, so the backdrop is nearly transparent. The popup's root
     * touches go to PopupTouchListener, and the shoot and local-photos entries each get a listener
     * holding this activity.
     */
    public void onAvatarClick(View v) {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.my_photo_set, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x05000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(mAvatar.get(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        layout.setOnTouchListener(new PopupTouchListener(this));
        TextView mShoot = (TextView) layout.findViewById(R.id.shoot);
        TextView mLocal = (TextView) layout.findViewById(R.id.local_photos);
        mShoot.setOnClickListener(new ShootClickListener(this));
        mLocal.setOnClickListener(new LocalPhotosClickListener(this));
        PageViewReporter.report("Click/My/PersonalInfo/ReplaceAvatar");
    }

    /**
     * Clears the field only after dismissing a popup that is showing; once it is null, further
     * calls do nothing.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera file goes in the app's external Downloads folder. getExternalFilesDir returns
        // null when external storage is unavailable, and the else-branch path is then derived from
        // the external storage root instead.
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            String cameraPath = Environment.getExternalStorageDirectory().getPath();
            file = new File(cameraPath.replace("0", "1"), CAMERA_JPG);
            mCameraUri = Uri.fromFile(file);
        } else {
            mCameraUri = Uri.fromFile(new File(file, CAMERA_JPG));
        }

        mSign.get().addTextChangedListener(new SignChangeWatcher(this));
        mSign.get().setOnClickListener(new SignClickListener(this));

        ActionBar actionBar = getActionBar();
        // A zero value under this mask clears home, logo, title and home-as-up, so only the custom
        // view with the logout button shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        View logoutView = getLayoutInflater().inflate(R.layout.user_info_actionbar, null);
        View logout = logoutView.findViewById(R.id.user_info_logout);
        logout.setOnClickListener(new LogoutClickListener(this));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(logoutView);

        mNickname.get().setOnClickListener(new NicknameClickListener(this));
    }

    public void onBackClick(View v) {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guests see neither the account, number and coin rows nor the two exchange buttons.
        int visibility = LoginState.isGuest() ? View.GONE : View.VISIBLE;
        mAccountLayout.setVisibility(visibility);
        mYyNumberLayout.setVisibility(visibility);
        mYyCoinLayout.setVisibility(visibility);
        mExchangeButton.get().setVisibility(LoginState.isGuest() ? View.GONE : View.VISIBLE);
        mExchangeButton2.get().setVisibility(LoginState.isGuest() ? View.GONE : View.VISIBLE);

        // Binding on resume and unbinding on pause keeps the labels following their data holders
        // only while the screen is visible. refreshInputs then loads the stored nickname and sign
        // into the edit fields.
        bindUserInfo();
        refreshInputs();
    }

    @Override
    public void onPause() {
        // Unbinds first, then saves the current field text, including edits made since onResume.
        unbindUserInfo();
        super.onPause();
        saveUserInfo();
    }

    private void bindUserInfo() {
        FeatureUtil.bindText(mAccount, AppDataHolder.account);
        FeatureUtil.bindText(mYyNumber, AppDataHolder.yyNumber, R.string.format_to_string);
        FeatureUtil.bindText(mYyCoin,AppDataHolder.yyCoin, R.string.format_to_string);
        FeatureUtil.bindText(mGreenBean, BeanAssets.greenBean, R.string.format_to_string);
        FeatureUtil.bindText(mWhiteBean, BeanAssets.whiteBean, R.string.format_to_string);
    }

    /**
     * Package-private so the anonymous login callback can call it when message 3 arrives.
     */
    final void refreshInputs() {
        mNickname.get().setText(AppDataHolder.nickName.get());
        mSign.get().setText(AppDataHolder.sign.get());
        // all the editText is need disenable the Select function.
        mNickname.get().setSelectAllOnFocus(false);
        mSign.get().setSelectAllOnFocus(false);
    }

    private void unbindUserInfo() {
        FeatureUtil.unbindText(mAccount, AppDataHolder.account);
        FeatureUtil.unbindText(mYyNumber, AppDataHolder.yyNumber);
        FeatureUtil.unbindText(mYyCoin, AppDataHolder.yyCoin);
        FeatureUtil.unbindText(mGreenBean, BeanAssets.greenBean);
        FeatureUtil.unbindText(mWhiteBean, BeanAssets.whiteBean);
    }

    /**
     * An empty nickname is not stored, so the previous one stays. The sign is stored even when
     * empty, so the user can clear it. modifyMyInfo then submits both values.
     */
    private void saveUserInfo() {
        String originalNickName = mNickname.get().getText().toString();
        if (!TextUtils.isEmpty(originalNickName)) {
            AppDataHolder.nickName.set(originalNickName);
        }

        AppDataHolder.sign.set(mSign.get().getText().toString());
        ModelBinding.getModel(LoginBizModel.class).modifyMyInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1000: the chosen image's URI comes in the intent data; null data is skipped.
                case 1000:
                    if (data != null) {
                        startCrop(data.getData());
                    }
                    break;

                // 1001: the photo was written to mCameraUri, so the intent data is not read.
                case 1001:
                    startCrop(mCameraUri);
                    break;

                // 1002: the crop result; as the last case, it needs no break.
                case 1002:
                    handleCropResult(data);
            }
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 320x320 JPEG. return-data true makes the crop hand back the
     * bitmap in the "data" extra, which handleCropResult reads.
     */
    private void startCrop(Uri source) {
        Intent intent = new Intent();
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        ActivityLauncher.startForResult(this, intent);
    }

    /**
     * Null data or null extras are ignored. The bitmap goes to modifyMyAvatar, and the upload
     * outcome comes back as message 7 in mLoginModelCallback.
     */
    private void handleCropResult(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                ModelBinding.getModel(LoginBizModel.class).modifyMyAvatar(photo);
            }
        }
    }

    // Latin-1 code points count as one, all others as two.
    private int computeByteLength(CharSequence text) {
        int len = 0;
        for (int i = 0; i < text.length(); ) {
            int c = Character.codePointAt(text, i);
            // Advancing by charCount moves past a whole surrogate pair, so each code point is
            // counted once. Example: "ab中" gives 1 + 1 + 2 = 4.
            i += Character.charCount(c);
            if (c >= 0 && c <= 255) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return len;
    }
}
