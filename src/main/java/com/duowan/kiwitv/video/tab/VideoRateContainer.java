/*
 * Sharpness menu panel that lazily inflates a radio group from a view stub and maps its buttons by
 * index onto a list of rate options. setRateList only stores the list and the current rate, and
 * the buttons reflect them on the next show, so callers set the list before showing. Checking a
 * button looks up the rate at that child's index, reports a click event and passes the rate to the
 * registered listener.
 */
package com.duowan.kiwitv.video.tab;

import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.HuyaRadioGroup;
import com.duowan.kiwitv.view.living.menu.BaseContainer;

import java.util.ArrayList;

public class VideoRateContainer extends BaseContainer {
    private HuyaRadioGroup mRadioGroup;
    private ArrayList<IVideoRateManager.RateInfo> mRateList;
    private IVideoRateManager.RateInfo mSelectedRate;
    private RateSelectedChangeListener mRateSelectedChangeListener;

    public interface RateSelectedChangeListener {
        void rateSelectedChange(IVideoRateManager.RateInfo rateInfo);
    }

    public void setRateSelectedChangeListener(RateSelectedChangeListener listener) {
        this.mRateSelectedChangeListener = listener;
    }

    public VideoRateContainer(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    @Override
    public void initViewIfNeed() {
        // Inflation happens once, and show leaves the buttons untouched until it has run, since
        // mRadioGroup stays null until then.
        if (mRadioGroup == null) {
            mRadioGroup = (HuyaRadioGroup) mViewStub.inflate();
            mRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkId) {
                    View radioButton = mRadioGroup.findViewById(checkId);
                    int selected = mRadioGroup.indexOfChild(radioButton);
                    KLog.debug(getClass().toString(), "select index : " + selected + "  mRateList:" + mRateList.toString());
                    // Buttons beyond the rate list are ignored here, matching show hiding them.
                    if (selected < mRateList.size()) {
                        IVideoRateManager.RateInfo selectInfo = mRateList.get(selected);
                        Report.event("click/videoRoom/sharpness", selectInfo.rateName);
                        KLog.debug(getClass().toString(), "choose rate info : " + selectInfo.toString());
                        if (mRateSelectedChangeListener != null) {
                            mRateSelectedChangeListener.rateSelectedChange(selectInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        Report.event("pageview/videoRoom/sharpness");
        if (mRadioGroup != null) {
            mRadioGroup.setVisibility(View.VISIBLE);
            if (mRateList != null) {
                // Example: five buttons and three rates give buttons 0 to 2 labelled and visible,
                // and buttons 3 and 4 gone; rates past the button count are never shown.
                for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                    HuyaRadioButton radioButton = (HuyaRadioButton) mRadioGroup.getChildAt(i);
                    if (i < mRateList.size()) {
                        IVideoRateManager.RateInfo rateInfo = mRateList.get(i);
                        // Checked state is matched by the rate field, not by object identity, and
                        // is left untouched when no selected rate was given.
                        if (mSelectedRate != null) {
                            radioButton.setChecked(rateInfo.rate == mSelectedRate.rate);
                        }
                        radioButton.setText(rateInfo.rateName);
                        radioButton.setVisibility(View.VISIBLE);
                    } else {
                        radioButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public boolean isEmpty() {
        // True for a null list as well as an empty one.
        return null == mRateList || mRateList.size() <= 0;
    }

    public void setRateList(IVideoRateManager.RateInfo selectedRate, ArrayList<IVideoRateManager.RateInfo> rateList) {
        this.mSelectedRate = selectedRate;
        this.mRateList = rateList;
    }

    @Override
    public void hide() {
        if (mRadioGroup != null) {
            mRadioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        // False before inflation, since the group is only created by initViewIfNeed.
        return mRadioGroup != null && mRadioGroup.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        return mRadioGroup;
    }
}
