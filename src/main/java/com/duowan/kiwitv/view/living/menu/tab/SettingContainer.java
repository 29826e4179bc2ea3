/*
 * Builds the live-room settings panel, which holds a feedback button. The panel is inflated from
 * its ViewStub once, on the first initViewIfNeed or the first isShowing call while no view exists.
 * The button opens the user center on its feedback tab and sends a click report.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.living.menu.BaseContainer;

public class SettingContainer extends BaseContainer {

    private static final String TAG = SettingContainer.class.getSimpleName();


    public SettingContainer(ViewStub viewStub){
        mViewStub = viewStub;

    }

    @Override
    public void show() {
        // Needs initViewIfNeed to have inflated the panel first, since mView is used without a
        // null check.
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Set");
    }

    @Override
    public void initViewIfNeed() {

        if (mViewStub == null) {
            KLog.error(TAG, "return cause null == mViewStub");
            return;
        }

        // A stub with no parent has already been inflated, so a repeat call changes nothing.
        if (mViewStub.getParent() == null) {
            return;
        }

        mView = mViewStub.inflate();

        HuyaRadioButton feedback = (HuyaRadioButton) mView.findViewById(R.id.living_feedback_button);
        feedback.setText(BaseApp.gContext.getString(R.string.feed_back));
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the panel's context to Activity, so the panel must be inflated inside an
                // Activity.
                ActivityNavigation.toUserCenter((Activity) mView.getContext(), "tab_feedback");
                Report.event("Click/Live/Feedback");

            }
        });
    }


    @Override
    public void hide() {
        if(mViewStub != null){
            mViewStub.setVisibility(View.GONE);
        }
        if(mView != null){
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        boolean result = false;
        // Inflates lazily on the first query while no view exists and returns false for that call.
        if (null == mView) {
            initViewIfNeed();
        } else if (View.VISIBLE == mView.getVisibility()) {
            result = true;
        }
        return result;
    }

    @Override
    public View getView() {
        return mView;
    }
}
