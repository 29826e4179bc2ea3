/*
 * Menu tab for the line and bitrate panel whose label shows the current bitrate title and which
 * hides itself when there is no title. The title arrives from two places: the module's current
 * title when a RateChangeEvent arrives or update runs, and the title carried by an UpdateRateEvent
 * that RateLineContainer.setRates posts. At construction it makes the panel's items send
 * down-focus to the tab's view, and it passes the shared focus listener on to the container.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;
import android.widget.TextView;

import com.duowan.ark.util.FP;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RateLineTab extends BaseTab {
    private RateLineContainer mRateLineContainer;
    private TextView mDesTextView;

    public RateLineTab(View view, RateLineContainer container) {
        super(view, container);
        mRateLineContainer = container;
        mDesTextView = (TextView) view.findViewById(R.id.living_rate_line_tab_des);
        // Down from any rate item returns to this tab's view.
        mRateLineContainer.setFocusDownId(mView.getId());
    }

    @Override
    public void update() {
        // Reuses the event handler with a null event, because that handler reads only from the
        // module.
        onRateChange(null);
    }


    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
        mRateLineContainer.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRateChange(TabMenu.RateChangeEvent event) {
        String selectRateDes = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle();
        updateDesText(selectRateDes);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateRate(TabMenu.UpdateRateEvent event) {
        String selectRateDes = event.mTitle;
        updateDesText(selectRateDes);
    }


    private void updateDesText(String selectRateDes){
        // An empty or missing title hides the whole tab, not just the text, and a later non-empty
        // title shows it again.
        if (FP.empty(selectRateDes)) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            mDesTextView.setText(selectRateDes);
        }
    }
}
