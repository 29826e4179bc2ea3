/*
 * Builds and keeps the row list for the subscription page: a load-state row while fetching, then
 * live channels in rows of four and offline subscribers in rows of six, each group headed by its
 * own title row. refreshData marks the load row, redraws the view and asks the subscribe module to
 * fetch. The reply arrives as a UserSubscribeListEvent on the main thread, which either shows an
 * error or replaces the rows. The list is passed to the view once, in the constructor; later
 * changes edit that same final list and then call notifyDataSetChanged.
 */
package com.duowan.kiwitv.main;

import android.view.View;

import com.duowan.HUYA.SubscriberStat;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem;
import com.duowan.kiwitv.main.subscribe.SubscriptionPageInterface;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SubscribePagePresenter extends BasePresenter {
    private static final String TAG = "SubscribePagePresenter";

    private final SubscriptionPageInterface mView;

    /**
     * The load row starts as LOADING. Its click listener refreshes only when the clicked view is
     * load_refresh_tv, so clicks on other parts of the row do nothing.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.load_refresh_tv) {
                refreshData();
            }
        }
    });

    private SubscribeTitleItem mLivingTitle = new SubscribeTitleItem(BaseApp.gContext.getString(R.string.huya_subscribe_living_tips), R.drawable.icon_living,
            132);

    private SubscribeTitleItem mNoLivingTitle = new SubscribeTitleItem(BaseApp.gContext.getString(R.string.huya_subscribe_unliving_tips), R.drawable.icon_unliving,
            132);

    private final List<AbstractLineItem> mLineItems = new ArrayList<>();

    public SubscribePagePresenter(SubscriptionPageInterface mainScribedFragment) {
        mView = mainScribedFragment;
        mLoadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        mLineItems.add(mLoadStateItem);
        mView.setLineItems(mLineItems);
        // The offline title gets a smaller top padding and no bottom padding, to set it apart from
        // the live group above it.
        mNoLivingTitle.mPaddingTop=BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
        mNoLivingTitle.mPaddingBottom=0;
    }

    /**
     * Puts the list back to a single LOADING row without notifying the view, so the caller must
     * trigger a redraw.
     */
    public void resetState() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.clear();
        mLineItems.add(mLoadStateItem);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(IUserInfoModule.UserSubscribeListEvent event) {
        // A failure shows the error state only while the load row is still LOADING; any other
        // state is left as it is.
        if (!event.isSuccess) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                onError();
            }
        } else {
            List<AbstractLineItem> result = buildAllItem(event.rsp);
            // An empty result only sends the SubscribeListEmpty(true) event, and the current rows,
            // such as the load row, stay in place.
            if (result.size() == 0) {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(true));
            } else {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(false));
                replaceAll(result);
            }
        }
    }


    public void refreshData() {
        KLog.debug(TAG, "endRefresh");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getUserSubscribeToList();
    }

    private void onRefresh() {
        // A DONE state is not switched back to LOADING on refresh.
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        // The load row is added back only when the list is empty, so existing rows stay visible
        // during a refresh.
        if (FP.empty(mLineItems)) {
            mLineItems.add(mLoadStateItem);
        }
        mView.notifyDataSetChanged();
    }

    private void onError() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
        mView.notifyDataSetChanged();
    }

    private List<AbstractLineItem> buildAllItem(TVUserSubcreToLiveListRsp rsp) {
        List<AbstractLineItem> result = new ArrayList<>();
        {// parse on live subscribe
            List<LivingSubscribeItem> livings = new ArrayList<>();
            // Steps through the items in blocks of four; the inner bound stops at the end of the
            // list. For example, 10 live items give rows of 4, 4 and 2.
            for (int i = 0; i < rsp.vItems.size(); i = i + 4) {
                List<TVListItem> contents = new ArrayList<>();
                LivingSubscribeItem livingSubscribeItem = new LivingSubscribeItem(contents);
                for (int j = 0; j < 4 && rsp.vItems.size() > i + j; j++) {
                    contents.add(rsp.vItems.get(i + j));
                }
                livings.add(livingSubscribeItem);
            }
            // The live title is added only when there is at least one row, so a reply with no live
            // channels shows no live header.
            if (livings.size() > 0) {
                result.add(mLivingTitle);
            }
            result.addAll(livings);
        }

        {// parse no live subscribe
            List<NoLivingSubscribeItem> nolivings = new ArrayList<>();
            // Same grouping in sixes: 13 offline subscribers give rows of 6, 6 and 1.
            for (int i = 0; i < rsp.vUnLiveSubscribers.size(); i = i + 6) {
                List<SubscriberStat> contents = new ArrayList<>();
                NoLivingSubscribeItem nolivingSubscribeItem = new NoLivingSubscribeItem(contents);
                for (int j = 0; j < 6 && rsp.vUnLiveSubscribers.size() > i + j; j++) {
                    contents.add(rsp.vUnLiveSubscribers.get(i + j));
                }
                nolivings.add(nolivingSubscribeItem);
            }

            if (nolivings.size() > 0) {
                result.add(mNoLivingTitle);
            }
            result.addAll(nolivings);
        }
        return result;
    }

    private void replaceAll(List<AbstractLineItem> lineItems) {
        // Clearing the list first also removes the load row, so after a successful load only the
        // data rows and titles remain.
        mLineItems.clear();
        mLineItems.addAll(lineItems);
        mView.notifyDataSetChanged();
    }

}
