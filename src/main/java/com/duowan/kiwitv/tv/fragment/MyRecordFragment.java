/*
 * Shows the user's record screen on TV: four focusable entry tiles, a login/logout button, and a
 * user block made of avatar, name and tip text. onCreateView inflates the layout, registers with
 * EventBus and with EventNotifyCenter through a UserInfoCallback, wires click listeners and sets
 * down-focus routing. onDestroyView undoes both registrations. updateInfos redraws the user block
 * from login state; it runs on every resume and whenever the callback receives an info or logout
 * message.
 */
package com.duowan.kiwitv.tv.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.ActivityHelper;
import ryxq.AppDataHolder;
import ryxq.EventBus;
import ryxq.FocusUtil;
import ryxq.HistoryClickListener;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;
import android.support.annotation.Nullable;
import ryxq.Response;
import ryxq.SubscribeClickListener;
import ryxq.CommonlyGameClickListener;
import ryxq.VersionUpgradeClickListener;
import ryxq.LoginClickListener;
import ryxq.UserUtil;

public class MyRecordFragment extends Fragment {
    private FrameLayout mHistoryFl;
    private FrameLayout mSubscribeFl;
    private FrameLayout mCommolyFl;
    private FrameLayout mVersionUpgradeFl;

    private Button mLogin;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mTips;

    /**
     * Read by UserInfoCallback.onLogOut: while true, a logout shows the success toast once and the
     * flag is set back to false, so a logout without this flag set refreshes silently.
     */
    public boolean isTipsLogout = false;

    /**
     * The same callback instance is added in onCreateView and removed in onDestroyView, so it must
     * not be reassigned between the two; it holds this fragment and calls updateInfos on it.
     */
    @ModelBinding.Target(model = LoginBizModel.class)
    private CallbackHandler mUserInfoCallBack = new UserInfoCallback(this);

    /**
     * Uses every user-block view field, so it must only run after onCreateView has assigned them.
     * Logged in: nickname, hidden tips, loaded avatar, quit-login label. Logged out: visible tips,
     * default avatar, login label.
     */
    final void updateInfos() {
        if (LoginState.isLoggedIn()) {
            mName.setText(AppDataHolder.nickName.get());
            mTips.setVisibility(View.GONE);
            ActivityHelper.loadAvatar(mAvatar);
            mLogin.setText(R.string.myrecord_quitLogin);
        } else {
            mTips.setVisibility(View.VISIBLE);
            mAvatar.setImageResource(R.drawable.avatar_initial);
            mLogin.setText(R.string.myrecord_login_button);
            // Network state matters only when logged out, choosing between the not-logged-in and
            // no-network name text.
            if (LoginState.isNetworkAvailable()) {
                mName.setText(R.string.unLogin);
            } else {
                mName.setText(R.string.no_network);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume so a login or logout done on another screen is shown on return.
        updateInfos();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both registrations are paired with removals in onDestroyView, so each view creation
        // registers once.
        EventBus.register(this);
        EventNotifyCenter.add(LoginBizModel.class, mUserInfoCallBack);
        View view = inflater.inflate(R.layout.tv_myrecord_fragment, null);
        mHistoryFl = (FrameLayout) view.findViewById(R.id.history_fl);
        FocusUtil.setupFocus(mHistoryFl);
        mSubscribeFl = (FrameLayout) view.findViewById(R.id.my_subscribe_fl);
        FocusUtil.setupFocus(mSubscribeFl);
        mCommolyFl = (FrameLayout) view.findViewById(R.id.my_commonly_game_fl);
        FocusUtil.setupFocus(mCommolyFl);
        mVersionUpgradeFl = (FrameLayout) view.findViewById(R.id.version_upgrade_fl);
        FocusUtil.setupFocus(mVersionUpgradeFl);
        mLogin = (Button) view.findViewById(R.id.my_login_button);
        FocusUtil.setupFocus(mLogin);
        mAvatar = (ImageView) view.findViewById(R.id.avatar);
        mName = (TextView) view.findViewById(R.id.name);
        mTips = (TextView) view.findViewById(R.id.tips);
        initListener();
        // Pressing down from the commonly-played tile, the version-upgrade tile or the login
        // button moves focus to the view with id home_my_record_f; the history and subscribe tiles
        // keep default down navigation.
        setNextFocusIDMy(mCommolyFl, mVersionUpgradeFl, mLogin);
        return view;
    }

    /**
     * A null array is ignored; each element gets the same fixed next-focus-down id.
     */
    private void setNextFocusIDMy(View... views) {
        if (views != null) {
            for (View view : views) {
                view.setNextFocusDownId(R.id.home_my_record_f);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both buses from calling into a fragment whose views are gone.
        EventBus.unregister(this);
        EventNotifyCenter.remove(this.mUserInfoCallBack);
    }

    private void initListener() {
        this.mHistoryFl.setOnClickListener(new HistoryClickListener(this));
        this.mSubscribeFl.setOnClickListener(new SubscribeClickListener(this));
        this.mCommolyFl.setOnClickListener(new CommonlyGameClickListener(this));
        this.mVersionUpgradeFl.setOnClickListener(new VersionUpgradeClickListener(this));
        this.mLogin.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * The bitmap in the response is not read; the avatar is reloaded through ActivityHelper, and
     * only while UserUtil reports a login.
     */
    @MethodEventHandler(value = "yyPortrait", type = 1)
    public void onPortrait(Response<Bitmap> response) {
        if (UserUtil.isLoggedIn()) {
            ActivityHelper.loadAvatar(this.mAvatar);
        }
    }
}
