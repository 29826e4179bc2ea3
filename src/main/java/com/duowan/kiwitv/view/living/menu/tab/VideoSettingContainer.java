/*
 * Settings tab of the live menu, inflated lazily from a ViewStub, with a feedback button and a
 * radio group choosing the video scale mode. mScaleModeDic maps each stored mode to its radio id.
 * show checks the button for the saved mode, and checking a button writes the mode back and posts
 * SwitchScaleModeEvent. initViewIfNeed must have run before show, since show uses mView and
 * mScaleGroup.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.HuyaRadioGroup;
import com.duowan.kiwitv.view.living.menu.BaseContainer;

public class VideoSettingContainer extends BaseContainer {

    private final static String TAG = VideoSettingContainer.class.getSimpleName();

    private HuyaRadioGroup mScaleGroup;
    private SparseIntArray mScaleModeDic = new SparseIntArray();
    /**
     * Whether the scale group is visible; applied by updateScaleState once the view exists.
     */
    private boolean mIsShowScale;

    public VideoSettingContainer(ViewStub viewStub) {
        // scale mode 0: original ratio, 1: full screen
        mScaleModeDic.append(0, R.id.hyrb_living_settings_video_aspect_ratio_origin);
        mScaleModeDic.append(1, R.id.hyrb_living_settings_video_aspect_ratio_full_screen);
        mIsShowScale = true;
        mViewStub = viewStub;
    }

    @Override
    public void show() {
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Set");
        int scaleMode = PreferenceUtils.getVideoScaleMode();
        // A stored mode with no entry gives id 0, which matches no button, so nothing gets
        // checked; mode 1 checks the full-screen button.
        int id = mScaleModeDic.get(scaleMode, 0);
        HuyaRadioButton checkedMode = (HuyaRadioButton)mScaleGroup.findViewById(id);
        if (checkedMode != null) {
            checkedMode.setChecked(true);
        }
    }

    @Override
    public void initViewIfNeed() {
        if (mViewStub == null) {
            KLog.error(TAG, "return cause null == mViewStub");
            return;
        }

        // An inflated ViewStub removes itself from its parent, so a null parent means inflation
        // already happened.
        if (mViewStub.getParent() == null) {
            return;
        }

        mView = mViewStub.inflate();

        HuyaRadioButton feedBack = (HuyaRadioButton) mView.findViewById(R.id.living_feedback_button);
        feedBack.setText(BaseApp.gContext.getString(R.string.feed_back));
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigation.toUserCenter((Activity)mView.getContext(), "tab_feedback");
                Report.event("Click/Live/Feedback");
            }
        });

        // The decode option in the layout is always hidden.
        mView.findViewById(R.id.hyrg_living_settings_video_decode).setVisibility(View.GONE);
        mScaleGroup = (HuyaRadioGroup) mView.findViewById(R.id.hyrg_living_settings_video_aspect_ratio);

        mScaleGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // Reverse lookup from radio id to mode: checking the original-ratio button finds
                // index 0 and saves mode 0; unknown ids are ignored.
                int index = mScaleModeDic.indexOfValue(checkedId);
                if (index >= 0) {
                    int scaleMode = mScaleModeDic.keyAt(index);
                    PreferenceUtils.setVideoScaleMode(scaleMode);
                    ArkUtils.send(new SwitchScaleModeEvent());
                }
            }
        });

        // Applies any showScaleSetting call made before the view was inflated.
        updateScaleState();
    }

    @Override
    public void hide() {
        if (mViewStub != null) {
            mViewStub.setVisibility(View.GONE);
        }
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        boolean result = false;
        if (null == mView) {
            // When the view is not inflated yet, this inflates it and reports not showing.
            initViewIfNeed();
        } else {
            result = mView.getVisibility() == View.VISIBLE;
        }
        return result;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void showScaleSetting(boolean isShow) {
        // Only a change of the flag triggers a visibility update.
        if (mIsShowScale != isShow) {
            mIsShowScale = isShow;
            updateScaleState();
        }
    }

    private void updateScaleState() {
        if (null != mScaleGroup) {
            if (mIsShowScale) {
                mScaleGroup.setVisibility(View.VISIBLE);
            } else {
                mScaleGroup.setVisibility(View.GONE);
            }
        }
    }

    public static final class SwitchScaleModeEvent {}
}
