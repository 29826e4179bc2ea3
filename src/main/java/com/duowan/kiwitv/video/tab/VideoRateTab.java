/*
 * Menu tab for sharpness that shows itself only while its rate container has rates, and carries a
 * tips text view found inside the tab view.
 */
package com.duowan.kiwitv.video.tab;

import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.living.menu.tab.BaseTab;

public class VideoRateTab extends BaseTab {
    private VideoRateContainer mVideoRateContainer;
    private TextView mTips;

    public VideoRateTab(View viewGroup, VideoRateContainer container) {
        super(viewGroup, container);
        this.mVideoRateContainer = container;
        mTips = (TextView) viewGroup.findViewById(R.id.video_room_rate_tab_info);
    }

    @Override
    public void update() {
        // Visibility follows isEmpty on each update, so a new setRateList changes it only once
        // update runs.
        if (mVideoRateContainer.isEmpty()) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void setTips(String tips) {
        this.mTips.setText(tips);
    }
}
