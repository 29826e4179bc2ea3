/*
 * Builds the live-room menu panel that lists stream lines in one horizontal grid and bitrates in a
 * second grid below it, and switches the player when the user picks one. initViewIfNeed inflates
 * the panel from its ViewStub once and creates both adapters, so it has to run before show or
 * update. Each show calls update, which reads the current lines, bitrates and selection from
 * IMultiLineModule and marks the matching items. Clicking an item asks the module to switch, shows
 * a toast, and posts TabMenu events that other menu parts, such as RateLineTab, use to refresh
 * their text.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.LivingLineAdapter;
import com.duowan.kiwitv.adapter.LivingRateAdapter;
import com.duowan.kiwitv.adapter.LivingRoomBaseAdapter;
import com.duowan.kiwitv.livingroom.LivingBitrateAuthDelegate;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.kiwitv.view.living.menu.StreamHelper;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;

import java.util.List;

public class RateLineContainer extends BaseContainer{
    private static final String TAG = "RateLineContainer";
    /**
     * Both adapters stay null until initViewIfNeed inflates the panel.
     */
    private LivingRateAdapter mRateAdapter;
    private LivingLineAdapter mLineAdapter;
    /**
     * Zero means not set; the rate items then keep their default down-focus target.
     */
    @IdRes
    private int mFocusDownId;
    /**
     * Applied to every line and rate item each time it is bound, so a listener set after inflation
     * still reaches items bound later.
     */
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public RateLineContainer(ViewStub viewStub){
        mViewStub = viewStub;
    }

    @Override
    public void show() {
        // Calls the adapters and mView directly, so initViewIfNeed must already have inflated the
        // panel.
        update();
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Definition");
    }


    @Override
    public void hide() {
        // Hides the stub as well as the inflated view, and checks each for null because hide may
        // be called before inflation.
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
        // With no view yet, this call inflates the panel and reports false, so the first check
        // also prepares the panel for show.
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

    public void update(){
        refreshLines();
        refreshRateList();
    }

    /**
     * Marks the line whose lineIndex equals the module's current index. The loop does not stop at
     * a match, so if two entries shared an index the later one would be selected; with no match
     * the old selection stays.
     */
    private void refreshLines(){
        final IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        mLineAdapter.setData(module.getLines());
        for (int i = 0; i < module.getLines().size(); i++) {
            if (module.getLines().get(i).lineIndex == module.getCurrentLineIndex()) {
                mLineAdapter.setSelected(i);
            }
        }
        mLineAdapter.notifyDataSetChanged();


    }


    /**
     * Expects a non-null list. Selects the first entry whose bitrate equals the module's current
     * bitrate and posts its title in an UpdateRateEvent, which RateLineTab shows as its label. For
     * example, with bitrates [4000, 2000, 0] and current 2000, item 1 is selected and its title is
     * sent; with no match, no event is sent and the old selection stays.
     */
    public void setRates(List<MultiLineEvent.BitrateInfo> bitrateInfoList) {
        final IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        KLog.info(TAG, "bitrateInfoList " + bitrateInfoList.toString());
        mRateAdapter.setData(bitrateInfoList);
        for (int i = 0; i< bitrateInfoList.size() ;i++){
            if (bitrateInfoList.get(i).bitrate == module.getCurrentBitrate()){
                mRateAdapter.setSelected(i);
                ArkUtils.send(new TabMenu.UpdateRateEvent(bitrateInfoList.get(i).title));
                break;
            }
        }
        mRateAdapter.notifyDataSetChanged();
    }

    public void setFocusDownId(@IdRes int nextFocusDownId) {
        mFocusDownId = nextFocusDownId;
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        mDefaultOnFocusChangeListener = defaultOnFocusChangeListener;
    }

    private void refreshRateList(){
        KLog.debug(TAG, "refreshRateList");
        List<MultiLineEvent.BitrateInfo> bitrateInfoList = StreamHelper.getCurrentLivingBitrateInfo();
        setRates(bitrateInfoList);
    }

    /**
     * Returns the module's current bitrate if the list holds it, otherwise the first entry's
     * bitrate. For example, with current 1500 and list [4000, 2000], it returns 4000. An empty
     * list makes get(0) throw, so callers must pass at least one entry.
     */
    private int getSelectedBitrate(List<MultiLineEvent.BitrateInfo> bitrateInfoList) {
        final IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        int currentSelectedBitrate = module.getCurrentBitrate();
        int selectBitrate;

        for(int i=0 ; i<bitrateInfoList.size() ; i++) {
            if (currentSelectedBitrate == bitrateInfoList.get(i).bitrate) {
                selectBitrate = bitrateInfoList.get(i).bitrate;
                return selectBitrate;
            }
        }

        selectBitrate = bitrateInfoList.get(0).bitrate;
        return selectBitrate;
    }

    @Override
    public void initViewIfNeed() {
        if (mViewStub == null) {
            KLog.error(TAG, "return cause null == mViewStub");
            return;
        }

        // Inflating a ViewStub removes it from its parent, so a null parent means the panel
        // already exists and this call does nothing.
        if (mViewStub.getParent() == null) {
            return;
        }
        KLog.info(TAG, "first init");
        mView = mViewStub.inflate();
        final HorizontalGridView lineGridView = (HorizontalGridView) mView.findViewById(R.id.living_line_container);
        lineGridView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw30));

        final HorizontalGridView rateGridView = (HorizontalGridView) mView.findViewById(R.id.living_rate_container);
        rateGridView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw30));


        // Shifts the first line item right by dpw60 and pads every item by dpw20 above and below;
        // the rate grid uses the same offsets.
        lineGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                if (pos == 0) {
                    outRect.left = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw60);
                }
                outRect.top = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                outRect.bottom = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
            }
        });
        GridLayoutManager lineManager = lineGridView.getLayoutManager();
        lineManager.setFocusScrollStrategy(1);
        lineManager.setFocusOutAllowed(true, true, true, true);

        GridLayoutManager rateManager = rateGridView.getLayoutManager();
        rateManager.setFocusScrollStrategy(1);
        rateManager.setFocusOutAllowed(true, true, true, true);

        rateGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                if (pos == 0) {
                    outRect.left = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw60);
                }
                outRect.top = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);
                outRect.bottom = (int)BaseApp.gContext.getResources().getDimension(R.dimen.dpw20);

            }
        });
        GridLayoutManager base = rateGridView.getLayoutManager();
        base.setFocusOutAllowed(true, true, true, true);

        // Overrides binding so the focus listener, down-focus target and background are set again
        // on every bind, including recycled holders.
        mRateAdapter = new LivingRateAdapter() {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (mDefaultOnFocusChangeListener != null)
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);

                if (mFocusDownId > 0)
                    holder.itemView.setNextFocusDownId(mFocusDownId);

                MultiLineEvent.BitrateInfo bitrate = getItemAtPosition(position);
                // Clears any background a recycled holder carried before one of the branches below
                // sets a new one.
                holder.itemView.setBackground(null);
                Resources resources = holder.itemView.getResources();
                // Entries at or above LivingBitrateAuthDelegate's rate level get the login-tag
                // background. An entry of 0 is judged by MultiLineConfig's original bitrate
                // instead of its own value. For example, with a rate level of 2000: 4000 gets the
                // tag, 1000 gets the plain background, and 0 gets the tag only if the original
                // bitrate is at least 2000.
                if(bitrate.bitrate >= LivingBitrateAuthDelegate.getRateLevel()){
                    holder.itemView.setBackground(resources.getDrawableForDensity(R.drawable.living_room_radio_btn_bg_login_tag_selector, resources.getDisplayMetrics().densityDpi));
                }
                else if(bitrate.bitrate == 0) {
                    if(MultiLineConfig.getInstance().getOriginalBitrate() < LivingBitrateAuthDelegate.getRateLevel()){
                        holder.itemView.setBackground(resources.getDrawableForDensity(R.drawable.living_room_radio_btn_bg_selector, resources.getDisplayMetrics().densityDpi));
                    }
                    else{
                        holder.itemView.setBackground(resources.getDrawableForDensity(R.drawable.living_room_radio_btn_bg_login_tag_selector, resources.getDisplayMetrics().densityDpi));
                    }
                }
                else{
                    holder.itemView.setBackground(resources.getDrawableForDensity(R.drawable.living_room_radio_btn_bg_selector, resources.getDisplayMetrics().densityDpi));
                }
            }



        };
        mRateAdapter.setOnItemClickListener(new LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.BitrateInfo>() {
            @Override
            public void onSelectionChange(MultiLineEvent.BitrateInfo bitrateInfo) {
                // Tells the player a switch is coming, then keeps the current line and changes
                // only the bitrate.
                PlayerProxy.getInstance().switchRateOrLine();
                final IMultiLineModule mModule = ServiceRepository.instance().getService(IMultiLineModule.class);
                KLog.info(TAG, "changeBitrate lineIndex =%d,bitrate=%d" , mModule.getCurrentLineIndex(), bitrateInfo.bitrate);
                mModule.switchLineTo(mModule.getCurrentLineIndex(), bitrateInfo.bitrate, true);

                // A choice of 0 is saved as the original bitrate, matching how the background for
                // a 0 entry is chosen above.
                if(bitrateInfo.bitrate == 0){
                    PreferenceUtils.setOldUserSettingRate(MultiLineConfig.getInstance().getOriginalBitrate());
                }
                else{
                    PreferenceUtils.setOldUserSettingRate(bitrateInfo.bitrate);
                }

                TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), bitrateInfo.title));
                // RateChangeEvent makes RateLineTab read the new title back from the module, and
                // UserOperateEvent reports that the user acted in the menu.
                ArkUtils.send(new TabMenu.RateChangeEvent());
                Report.event("State/Live/Definition", bitrateInfo.title);
                Report.event("Click/Live/Definition");
                ArkUtils.send(new TabMenu.UserOperateEvent());
            }
        });
        mLineAdapter = new LivingLineAdapter() {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (mDefaultOnFocusChangeListener != null)
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                // Down from any line item always goes to the rate grid, since that grid sits below
                // the line grid.
                holder.itemView.setNextFocusDownId(rateGridView.getId());
            }
        };
        mLineAdapter.setOnItemClickListener(new LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.LineStreamInfo>() {
            @Override
            public void onSelectionChange(MultiLineEvent.LineStreamInfo lineInfo) {
                PlayerProxy.getInstance().switchRateOrLine();
                final IMultiLineModule mModule = ServiceRepository.instance().getService(IMultiLineModule.class);
                int bitrate = mModule.getCurrentBitrate();
                KLog.info(TAG, "changeLine lineIndex =%d,bitrate=%d" , lineInfo.lineIndex, bitrate);
                mModule.switchLineTo(lineInfo.lineIndex, bitrate, true);
                TvToast.bottomText(String.format(BaseApp.gContext.getString(R.string.wait_for_switch), BaseApp.gContext.getString(R.string.line) + lineInfo.lineIndex));
                ArkUtils.send(new TabMenu.LineChangeEvent());
                Report.event("State/Live/Line", BaseApp.gContext.getString(R.string.line) + lineInfo.lineIndex);
                Report.event("Click/Live/Line", BaseApp.gContext.getString(R.string.line) + lineInfo.lineIndex);
                ArkUtils.send(new TabMenu.UserOperateEvent());
            }
        });
        // Adapters are attached last, after their listeners and bind overrides are in place.
        lineGridView.setAdapter(mLineAdapter);
        rateGridView.setAdapter(mRateAdapter);
    }

}
