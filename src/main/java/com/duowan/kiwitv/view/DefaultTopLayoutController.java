/*
 * Wires the top bar of an activity: search, the phone-connection entry, the login or user-center
 * entry and the navigation-management entry. The constructor looks the views up in the activity,
 * so its layout must already be set. It then attaches click handlers that navigate and send report
 * events, plus a focus scale animation. start() registers for event-bus events and refreshes the
 * login and connection displays, and end() unregisters; in between, user-info, logout and
 * connection events update the same views on the main thread.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.UserBase;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 顶部搜索和折叠互动
 */
public class DefaultTopLayoutController {

    private static final String TAG = DefaultTopLayoutController.class.getSimpleName();
    private List<GameFixInfo> mNavList = new ArrayList<>();
    private Calendar mCalendar;
    private static final String TIME_FORMAT = "HH:mm";
    private final Activity mActivity;
    /**
     * One minute in milliseconds, the period of mTicker.
     */
    private static final int MINUTES = 60 * 1000;

    View mSearchLayout;
    DrawableSizeTextView mInteractLayout;
    View mFlLoginContainer;
    DrawableSizeTextView mTvLoginUserName;
    TvAvatarImageView mTaivLoginAvatar;
    private View mTopNavigationView;

    public DefaultTopLayoutController(Activity activity) {
        mActivity = activity;

        mSearchLayout = activity.findViewById(R.id.top_search_layout);
        mInteractLayout = (DrawableSizeTextView) activity.findViewById(R.id.interact_layout);
        mFlLoginContainer = activity.findViewById(R.id.fl_login_view_container);
        mTvLoginUserName = (DrawableSizeTextView) activity.findViewById(R.id.tv_login_user_name);
        mTaivLoginAvatar = (TvAvatarImageView) activity.findViewById(R.id.taiv_login_avatar);

        mTopNavigationView = activity.findViewById(R.id.top_navigation);

        initView();

        mCalendar = Calendar.getInstance();
    }

    /**
     * Refreshes the login entry when a user-info result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(IUserInfoModule.GetUserInfoResult infoResult) {
        updateUserCenterLayout();
    }

    /**
     * Refreshes the login entry when a logout event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserInfo(ILoginModel.LoginOut out) {
        updateUserCenterLayout();
    }

    /**
     * Switches the connect entry's text to the connection state carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnectChange(IInteractionModule.ConnectChangeEvent event) {
        updateConnectState(event.isConnected);
    }

    private Runnable mTicker = new Runnable() {
        public void run() {
            // Resets the calendar to wall-clock time, then schedules the next run on the next
            // whole minute of the uptime clock; for example now = 125,000 ms gives 125,000 +
            // 55,000 = 180,000.
            mCalendar.setTimeInMillis(System.currentTimeMillis());

            long now = SystemClock.uptimeMillis();
            long next = now + (MINUTES - now % MINUTES);

            BaseApp.gMainHandler.postAtTime(mTicker, next);
        }
    };

    private void initView() {
        // The connect entry is hidden on special models or when interaction is disabled; either
        // condition alone hides it.
        if (TVHelper.isSpecialModel()) {
            mInteractLayout.setVisibility(View.GONE);
        }
        mInteractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("Click/home/ConnectApplets");
                ActivityNavigation.guidConnect(mActivity);
            }
        });

        // This listener is picked up and chained by attachFocusChangeAnim below; a focus listener
        // set after those calls would replace the scale animation instead.
        mSearchLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigation.toSearch(mActivity);
                Report.event("Click/Nav/Search");
            }
        });

        mFlLoginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the user center; others open it on the account
                // tab with "home" as the extra argument, and each path sends its own report event.
                if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
                    ActivityNavigation.toUserCenter(mActivity);
                    Report.event("Click/Nav/My");
                } else {
                    ActivityNavigation.toUserCenter(mActivity, "tab_account", "home");
                    Report.event("Click/Nav/Login");
                }
            }
        });

        if (!CommonUtils.isEnableInteract()) {
            mInteractLayout.setVisibility(View.GONE);
        }

        mTopNavigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //管理自定义栏目
                ActivityNavigation.toNavManagement(mActivity);
            }
        });

        // Must stay after every setOnFocusChangeListener above, because each wrapper captures the
        // listener present at the moment it is attached.
        attachFocusChangeAnim(mInteractLayout);
        attachFocusChangeAnim(mSearchLayout);
        attachFocusChangeAnim(mTvLoginUserName);
        attachFocusChangeAnim(mFlLoginContainer);
        attachFocusChangeAnim(mTopNavigationView);
    }

    private void attachFocusChangeAnim(final View view) {
        // Scales the view to 1.1 on focus and back to 1.0 on blur, then forwards to the listener
        // it replaced; calling it twice on one view stacks two wrappers.
        final View.OnFocusChangeListener oldListener = view.getOnFocusChangeListener();
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.customScaleView(v, hasFocus ? 1.1f : 1.0f, null);
                if (null != oldListener) {
                    oldListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    private void updateUserCenterLayout() {
        // When logged in but no user base is available yet, the previous avatar and name stay as
        // they were. When logged out, the avatar becomes INVISIBLE so it keeps its layout space
        // while the tip text shows.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            UserBase base = ServiceRepository.instance().getService(IUserInfoModule.class).getUserBase();
            if (base != null) {
                mTaivLoginAvatar.setVisibility(View.VISIBLE);
                mTaivLoginAvatar.display(base.sAvatarUrl);
                mTvLoginUserName.setText(base.sNickName);
            }
        } else {
            mTvLoginUserName.setText(R.string.login_button_tip);
            mTaivLoginAvatar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateConnectState(boolean isConnected){
        if (isConnected) {
            mInteractLayout.setText(R.string.connected_to_mobile);
        } else {
            mInteractLayout.setText(R.string.connect_mobile);
        }
    }

    public void start() {
        // Refreshes right after registering, because events sent before registration are not
        // received.
        ArkUtils.register(this);
        updateUserCenterLayout();
        updateConnectState(ServiceRepository.instance().getService(IInteractionModule.class).isConnected());
    }

    public void end() {
        // Stops the event callbacks; the views keep their last state.
        ArkUtils.unregister(this);
    }

    public void setNavList(List<GameFixInfo> customNavList) {
        // Replaces the contents with the given list's elements, so later changes to the caller's
        // list are not seen here.
        mNavList.clear();
        mNavList.addAll(customNavList);
    }

}
