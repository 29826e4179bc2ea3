/*
 * Presenter panel of the live-room menu, inflated from a ViewStub and filled by PresenterTab.
 * update() shows avatar, name and room number and stores the presenter uid. setSubscribeState
 * records the subscribe state as the subscribe button's selected flag, and the button's click
 * handler reads that flag back to choose between unsubscribing and subscribing. Logged-out users
 * who have never seen the login tip get a dialog offering login or local saving instead. Picking
 * login sets isAutoSubscribe, which PresenterTab.onLoginSuccess reads to subscribe once login
 * succeeds. show() also offers a one-time tip about local subscribing.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.LoginDialog;
import com.duowan.kiwitv.view.TvSubscribeSuggestDialog;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

public class PresenterTabContainer extends BaseContainer {

    private static final String TAG = PresenterTabContainer.class.getSimpleName();

    private TvAvatarImageView mPresenterAvatar;
    private TextView mPresenterName;
    private TextView mLivingRoomNum;
    private TextView mLivingNotice;
    private TextView mSubscribeState;
    private TextView mSubscribeCount;
    private View mSubscribeButton;
    private ImageView mSubscribeIcon;
    /**
     * Uid of the presenter from the last update(); used by the click handler and compared in
     * PresenterTab.onLoginSuccess.
     */
    private long mPresenterUid;

    public long getPresenterUid(){
        return mPresenterUid;
    }
    private PopupWindow mTip;
    private View mPresneterContainerTitle;

    /**
     * 当弹出登陆框时，是否订阅本播
     */
    boolean isAutoSubscribe = false;

    public PresenterTabContainer(@NonNull ViewStub viewStub){
        super();
        mViewStub = viewStub;
        // Inflating here means every field below is ready before PresenterTab's constructor reads
        // getView().
        initViewIfNeed();
    }

    @Override
    public void show(){
        super.show();
        // Assumes the stub has been inflated, which the constructor already did.
        mView.setVisibility(View.VISIBLE);
        // The tip attempt is routed through BaseApp.runOnMainThread and is separate from the
        // visibility change above.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                tryShowSubscribeTip();
            }
        });
        Report.event("PageView/Live/AnchorInf");
    }


    @Override
    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
        dismissTip();
    }

    @Override
    public boolean isShowing() {
        // Counts as showing only when inflated and VISIBLE; GONE from hide() and INVISIBLE both
        // count as hidden.
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    @Override 
    public View getView(){
        return mView;
    }

    @Override
    public void initViewIfNeed() {
        // An inflated ViewStub leaves its parent, so getParent() is null afterwards and later
        // calls skip inflation and keep the same mView and child views.
        if(mViewStub.getParent() != null){
            mView  = mViewStub.inflate();
            mPresenterAvatar = (TvAvatarImageView) mView.findViewById(R.id.living_presenter_icon);
            mPresenterName = (TextView) mView.findViewById(R.id.living_presenter_name);
            mLivingRoomNum = (TextView) mView.findViewById(R.id.living_room_num);
            mLivingNotice = (TextView) mView.findViewById(R.id.living_presenter_notice);
            mSubscribeState = (TextView) mView.findViewById(R.id.living_presenter_subscribe_state_text);
            mSubscribeCount = (TextView) mView.findViewById(R.id.living_presenter_subscribe_count);
            mSubscribeButton = mView.findViewById(R.id.living_presenter_subscribe_container);
            mSubscribeIcon = (ImageView) mView.findViewById(R.id.living_presenter_subscribe_icon);
            mPresneterContainerTitle = mView.findViewById(R.id.living_presenter_notice_title);

            mSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled while the click is handled and re-enabled on both
                    // exit paths, and a click arriving while it is disabled is ignored.
                    if(v.getId() == R.id.living_presenter_subscribe_container && v.isEnabled()){
                        isAutoSubscribe = false;
                        v.setEnabled(false);
                        dismissTip();
                        // Selected means subscribed, as set by setSubscribeState, so a selected
                        // button unsubscribes.
                        if (v.isSelected()) {
                            Report.event("Click/Live/UnSubscription");
                            Report.event("follow_cancel");
                            ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(mPresenterUid);
                        } else {
                            // The login dialog is suggested at most once per install: after
                            // setSubscribeLoginTipShowed is stored, logged-out clicks subscribe
                            // directly.
                            if(ServiceRepository.instance().getService(ILoginModule.class).isLogin() || PreferenceUtils.hasShowSubscribeLoginTip()){
                                Report.event("Click/Live/Subscription");
                                Report.event("follow");
                                ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid);
                            }else {
                                loginSuggest();
                                PreferenceUtils.setSubscribeLoginTipShowed();
                                v.setEnabled(true);
                                // On the dialog path no UserOperateEvent is sent; the dismiss
                                // listener or onLoginSuccess performs the subscription.
                                return;
                            }
                        }
                        ArkUtils.send(new TabMenu.UserOperateEvent());
                        v.setEnabled(true);
                    }
                }
            });
        }


    }



    private void tryShowSubscribeTip() {
        // The tip appears at most once per install, and only when the panel is inflated, the
        // button is not selected and the user is not logged in. Its shown flag is stored right
        // after it is displayed.
        if (mView != null && //还未展示过引导tip
            !PreferenceUtils.hasShowSubscribeLocalSubTip() //没有订阅
            && !mSubscribeButton.isSelected() //没有登录
            && !ServiceRepository.instance().getService(ILoginModule.class).isLogin()
        ) {
            LayoutInflater inflater = LayoutInflater.from(mView.getContext());
            View tipView = inflater.inflate(R.layout.layout_tip, null);
            KLog.debug(TAG, "tryShowSubscribeTip tip size %dx%d ", tipView.getWidth(), tipView.getHeight());
            TextView tip_msg = (TextView) tipView.findViewById(R.id.tv_tip_msg);
            tip_msg.setText(R.string.local_subscribe_tip);
            Resources resources = mView.getContext().getResources();
            mTip = new PopupWindow(tipView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Negative offsets move the popup left by dpw180 and up by dpw260 from the anchor's
            // bottom-left corner, placing it beside and above the subscribe button.
            mTip.showAsDropDown(mSubscribeButton,
                    resources.getDimensionPixelOffset(R.dimen.dpw180) * -1,
                    resources.getDimensionPixelOffset(R.dimen.dpw260) * -1);
            KLog.debug(TAG, "tryShowSubscribeTip tip show ");
            PreferenceUtils.setSubscribeLocalTipShowed();
        }
    }

    /**
     * The tip is dismissed on hide() and on every subscribe-button click.
     */
    private void dismissTip() {
        if (mTip != null && mTip.isShowing()) {
            KLog.debug(TAG, "dismissTip tip dismiss ");
            mTip.dismiss();
        }
    }

    private void loginSuggest() {
        TvSubscribeSuggestDialog.OnSelectListener onSelectListener = new TvSubscribeSuggestDialog.OnSelectListener() {
            @Override
            public void onSelectionClick(DialogInterface dialog, View view, int position) {
                // Case 1 opens the login dialog, sets isAutoSubscribe and falls through into case
                // 2, so both choices dismiss the suggestion dialog and report a click named after
                // the chosen position.
                switch (position){
                    case 1:
                        LoginDialog loginDialog = new LoginDialog((Activity) mView.getContext());
                        loginDialog.show();
                        isAutoSubscribe = true;
                    case 2:
                        dialog.dismiss();
                        Report.event(position  == 1 ? "click/sub_notlogged/login" : "click/sub_notlogged/local");
                        break;
                }
            }
        };
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal without the login choice, including picking local saving,
                // subscribes at once. After the login choice the subscription waits for
                // PresenterTab.onLoginSuccess.
                if(!isAutoSubscribe){
                    ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid);
                }
            }
        };
        TvSubscribeSuggestDialog dialog = new TvSubscribeSuggestDialog((Activity) mView.getContext());
        dialog.setOnSelectListener(onSelectListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.setLeftText(getView().getResources().getString(R.string.login_button_tip));
        dialog.setRightText(getView().getResources().getString(R.string.save_to_local));
        String temp = getView().getResources().getString(R.string.login_suggest);
        SpannableString spStr = new SpannableString(temp);
        TypefaceSpan typefaceSpan = new TypefaceSpan("default-bold");
        // Bolds the four characters before the last one: for a 12-character string the span covers
        // indices 7 to 10. The string needs at least five characters, or setSpan throws.
        spStr.setSpan(typefaceSpan, temp.length() - 5, temp.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dialog.setNoticeText(spStr);
        dialog.show();
        Report.event("pageview/sub_notlogged");
    }



    /**
     * Empty avatar or name values keep what is already shown, but the room number and uid are
     * overwritten on every call.
     */
    public void update(ILiveInfo liveInfo){
        if (!FP.empty(liveInfo.getPresenterAvatar())) {
            mPresenterAvatar.display(liveInfo.getPresenterAvatar());
        }
        if (!FP.empty(liveInfo.getPresenterName())) {
            mPresenterName.setText(liveInfo.getPresenterName());
        }
        mLivingRoomNum.setText(BaseApp.gContext.getString(R.string.living_room_id, liveInfo.getRoomid()));
        mPresenterUid = liveInfo.getPresenterUid();
    }

    public void setPresenterNotice(String notice){
        // Null or empty notices hide the notice title; the text is set either way, so an empty
        // notice also clears old text.
        if(FP.empty(notice)){
            mPresneterContainerTitle.setVisibility(View.GONE);
        }else {
            mPresneterContainerTitle.setVisibility(View.VISIBLE);
        }
        mLivingNotice.setText(notice);

    }
    public void setSubscribeCount(int count){
        // The raw count is shown as is, with no number formatting.
        mSubscribeCount.setText(String.valueOf(count));
    }
    /**
     * The value is unboxed, so it must not be null. The selected flag set here is what the click
     * handler later reads as the subscribe state.
     */
    public void setSubscribeState(Boolean aBoolean){
        mSubscribeButton.setSelected(aBoolean);
        if (aBoolean) {
            mSubscribeState.setText(R.string.subscribed);//已订阅
            mSubscribeState.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_subscribe_font_selector));
            mSubscribeCount.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_subscribe_font_selector));
            // The subscribe icon is shown only in the unsubscribed state.
            mSubscribeIcon.setVisibility(View.GONE);

        } else {
            mSubscribeState.setText(R.string.subscribe);//订阅状态
            mSubscribeState.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_unsubscribe_font_selector));
            mSubscribeCount.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_unsubscribe_font_selector));
            mSubscribeIcon.setVisibility(View.VISIBLE);

        }
    }
}
