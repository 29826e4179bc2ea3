/*
 * Drives a presenter info block inside a given parent layout: avatar, name, subscriber count and a
 * subscribe toggle. It looks up its views from the parent once, hides the living-room entry, and
 * reads the subscribe state back from the visibility of the subscribe image that setSubscribeState
 * sets. A click on the author info layout unsubscribes, subscribes, or, when not logged in and the
 * login tip was never shown, opens a dialog offering login or local saving. update() must run
 * before a click so that mPresenterUid names the presenter to act on.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.LoginDialog;
import com.duowan.kiwitv.view.TvSubscribeSuggestDialog;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

public class PresenterTabCenterContainer {

    private static final String TAG =PresenterTabCenterContainer.class.getSimpleName();

    private TvAvatarImageView mAvatarImg;
    private TextView mAuthorName;
    private TextView mAuthorSubscribe;
    private TextView mSubscribeTips;

    private View mSubscribeStateView;
    private View mAuthorInfoLayout;

    /**
     * Uid from the last update(); 0 until then, and that is what a click would act on.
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

    public PresenterTabCenterContainer(View parent){
        parent.findViewById(R.id.video_room_author_living_room).setVisibility(View.GONE);
        mAuthorInfoLayout = parent.findViewById(R.id.video_room_author_info);
        mSubscribeStateView = parent.findViewById(R.id.video_room_author_subscribe_img);
        mSubscribeTips = (TextView) parent.findViewById(R.id.video_room_author_subscribe_action);
        mAvatarImg = (TvAvatarImageView) parent.findViewById(R.id.video_room_author_avatar);
        mAuthorName = (TextView) parent.findViewById(R.id.video_room_author_name);
        mAuthorSubscribe = (TextView) parent.findViewById(R.id.video_room_author_subscribe_count);
        mAuthorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is disabled while the click is handled and re-enabled on both exit
                // paths, and a click arriving while it is disabled is ignored.
                if(view.getId() == R.id.video_room_author_info && view.isEnabled()){
                    isAutoSubscribe = false;
                    view.setEnabled(false);
                    dismissTip();
                    // The subscribe image is visible only while not subscribed, so a hidden image
                    // means the presenter is already subscribed and the click unsubscribes.
                    if (mSubscribeStateView.getVisibility() != View.VISIBLE) {
                        ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(mPresenterUid);
                    } else {
                        // The login dialog is suggested at most once per install: after
                        // setSubscribeLoginTipShowed is stored, logged-out clicks subscribe
                        // directly.
                        if(ServiceRepository.instance().getService(ILoginModule.class).isLogin() || PreferenceUtils.hasShowSubscribeLoginTip()){
                            ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid);
                        }else {
                            loginSuggest();
                            PreferenceUtils.setSubscribeLoginTipShowed();
                            view.setEnabled(true);
                            Report.event("click/live/anchorInf/subscription");
                            // On the dialog path no UserOperateEvent is sent; the subscription, if
                            // any, happens when the dialog is dismissed.
                            return ;
                        }
                    }
                    ArkUtils.send(new TabMenu.UserOperateEvent());
                    view.setEnabled(true);
                    Report.event("click/live/anchorInf/subscription");
                }
            }
        });

    }


    /**
     * Hiding only dismisses the tip popup if one is showing; the views keep their visibility.
     */
    public void hide() {
        dismissTip();
    }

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
                // Case 1 opens the login dialog and then falls through into case 2, so both
                // choices dismiss the suggestion dialog and report a click named after the chosen
                // position.
                switch (position){
                    case 1:
                        LoginDialog loginDialog = new LoginDialog((Activity) mAuthorInfoLayout.getContext());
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
                // subscribes to the presenter at once.
                if(!isAutoSubscribe){
                    ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid);
                }
            }
        };
        TvSubscribeSuggestDialog dialog = new TvSubscribeSuggestDialog((Activity) mAuthorInfoLayout.getContext());
        dialog.setOnSelectListener(onSelectListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.setLeftText(BaseApp.gContext.getResources().getString(R.string.login_button_tip));
        dialog.setRightText(BaseApp.gContext.getResources().getString(R.string.save_to_local));
        String temp = BaseApp.gContext.getResources().getString(R.string.login_suggest);
        SpannableString spStr = new SpannableString(temp);
        TypefaceSpan typefaceSpan = new TypefaceSpan("default-bold");
        // Bolds the four characters before the last one: for a 12-character string the span covers
        // indices 7 to 10. The string needs at least five characters, or setSpan throws.
        spStr.setSpan(typefaceSpan, temp.length() - 5, temp.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dialog.setNoticeText(spStr);
        dialog.show();
        Report.event("pageview/sub_notlogged");
    }



    public void update(ILiveInfo liveInfo){
        if (!FP.empty(liveInfo.getPresenterAvatar())) {
            mAvatarImg.display(liveInfo.getPresenterAvatar());
        }
        if (!FP.empty(liveInfo.getPresenterName())) {
            // Long names get a narrower limit: a 10-character name sets 7 ems, and a 6-character
            // name sets 8.
            if (liveInfo.getPresenterName().length()>8){
                mAuthorName.setMaxEms(7);
            }else {
                mAuthorName.setMaxEms(8);
            }
            mAuthorName.setText(liveInfo.getPresenterName());
        }
        mPresenterUid = liveInfo.getPresenterUid();
    }

    public void setSubscribeCount(int count){
        // The count is formatted by NumberUtil.getNum and followed by a fixed suffix.
        mAuthorSubscribe.setText(NumberUtil.getNum(count) + "人订阅");
    }
    public void setSubscribeState(Boolean aBoolean){
        if (aBoolean) {
            // INVISIBLE rather than GONE keeps the image's layout space. The click handler reads
            // this visibility as the subscribe state, so the two must be changed together.
            mSubscribeStateView.setVisibility(View.INVISIBLE);
            mSubscribeTips.setText("已订阅");
        } else {
            mSubscribeStateView.setVisibility(View.VISIBLE);
            mSubscribeTips.setText("订阅");
        }
    }



}
