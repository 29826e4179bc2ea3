/*
 * Presenter for the subscription page; it owns the list of line items that the page view draws.
 * refreshData asks ISubscribeModule for the user's subscriptions, and the reply arrives as a
 * UserSubscribeListEvent that is split into titled rows of live and offline anchors. An empty
 * reply is broadcast as SubscribeListEmpty(true); the fragment answers by calling
 * refreshSuggestion, whose result is built into a hint row, hot-word rows and recommendation rows.
 * mLoadStateItem is the placeholder row shown while loading or after an error, and its state
 * decides whether a failure is shown.
 */
package com.duowan.kiwitv.main.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.SubscriberStat;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.CommonLineItem;
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.RowHintItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FixSubscribePagePresenter extends BasePresenter{
    private static final String TAG = "SubscribePagePresenter";

    private final SubscriptionPageInterface mView;

    /**
     * The list handed to the view in the constructor; it is changed in place and the view is told
     * to redraw.
     */
    private final List<AbstractLineItem> mLineItems;

    /**
     * Loading or error placeholder; a click on its refresh view restarts the subscription request.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.load_refresh_tv) {
                refreshData();
            }
        }
    });

    /**
     * Section titles are built once and reused by every rebuild of the list.
     */
    private SubscribeTitleItem mLivingTitle;
    private SubscribeTitleItem mNoLivingTitle;

    /**
     * Only clicks on a recommended item are reported; clickMore does nothing.
     */
    private CommonLineItem.OnReportListener reportRecommend = new CommonLineItem.OnReportListener() {

        @Override
        public void clickItem(int themeType, int themeId, int position, int index, TVListItem item) {
            Report.event("click/home/subscription/no_record", "推荐直播");
        }

        @Override
        public void clickMore(int themeType, int themeId, int position, int index, TVListItem item) {

        }
    };

    public FixSubscribePagePresenter(SubscriptionPageInterface mainScribedFragment) {
        Resources res = BaseApp.gContext.getResources();
        mLivingTitle =
                new SubscribeTitleItem(res.getString(R.string.huya_subscribe_living_tips), R.drawable.icon_living, 132);
        mLivingTitle.setPaddingLeft(res.getDimensionPixelSize(R.dimen.dpw90));
        mNoLivingTitle = new SubscribeTitleItem(res.getString(R.string.huya_subscribe_unliving_tips), R.drawable.icon_unliving,
                132);
        mNoLivingTitle.setPaddingLeft(res.getDimensionPixelSize(R.dimen.dpw90));


        mLineItems = new ArrayList<>();
        mView = mainScribedFragment;
        mLoadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        mLineItems.add(mLoadStateItem);
        // The view starts out holding just the loading row.
        mView.setLineItems(mLineItems);

        mNoLivingTitle.mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
        mNoLivingTitle.mPaddingBottom = 0;
    }

    public void resetState() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        // Back to the single loading row. The view is not notified here, and the fragment calls
        // this before it inflates a new layout.
        mLineItems.clear();
        mLineItems.add(mLoadStateItem);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(final IUserInfoModule.UserSubscribeListEvent event) {
        KLog.debug(TAG, "UserSubscribeListEvent event ");
        // A failure only replaces the loading state; if the placeholder is no longer LOADING, the
        // failure changes nothing on screen.
        if (!event.isSuccess) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                onError();
            }
        } else {
            List<AbstractLineItem> result = buildAllItem(event.rsp);

            // An empty reply leaves the current list alone and signals the empty case, which leads
            // the fragment to fetch suggestions.
            if (result.size() == 0) {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(true));
            } else {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(false));
                replaceAll(result);
            }
        }
    }

    /**
     * PostThread runs this handler on the thread that posted the event, so the list is built there
     * and every change to the view is moved to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onSuggestionData(final ISubscribeModule.SubscribeSuggestionResult event) {

        if (!event.isSuccess()) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onError();
                    }
                });
            }
        } else {
            int recomeSize = 0, hotSearchSize = 0;
            // These counts are only used for the debug log.
            recomeSize = null == event.recomRsp || event.recomRsp.vThemes.isEmpty() ? 0 : event.recomRsp.vThemes.get(0).vItems.size();
            hotSearchSize = null == event.hotSearchRsp ? 0 : event.hotSearchRsp.vWords.size();
            KLog.debug(TAG, "onSuggestionData GetTVRecommendPageDataRsp count %d " + "| GetMobileHotSearchRankRsp count %d ", recomeSize, hotSearchSize);

            final List<AbstractLineItem> result = buildSuggestionItem(event);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    replaceAll(result);
                    mView.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds the empty-subscription screen: a hint row first, then up to two rows of hot words,
     * then rows of recommended items.
     */
    private List<AbstractLineItem> buildSuggestionItem(ISubscribeModule.SubscribeSuggestionResult event) {
        List<AbstractLineItem> result = new ArrayList<>();
        Context context = mView.getViewContext();
        // A detached fragment has no activity, so the application context supplies the hint
        // string.
        if (null == context) {
            context = BaseApp.gContext;
        }
        RowHintItem.RowHint rowHint = new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string.hint_subscribe_empty));
        result.add(new RowHintItem(rowHint));

        if (event.hotSearchRsp != null) {
            List<SearchResultHotWordItem> suggestAnchor = new ArrayList<>();
            List<SearchRankWordInfo> tempInfos;

            final int maxAnchor = 12;

            // At most 12 hot words, in rows of 6: 14 words give two full rows, and 8 words give
            // rows of 6 and 2.
            if (event.hotSearchRsp.vWords.size() > maxAnchor) {
                tempInfos = event.hotSearchRsp.vWords.subList(0, maxAnchor);
            } else {
                tempInfos = event.hotSearchRsp.vWords;
            }

            for (int i = 0; i < tempInfos.size(); i += 6) {

                List<SearchRankWordInfo> contents = new ArrayList<>();
                // contents is filled after it is passed to the item.
                SearchResultHotWordItem livingSubscribeItem = new SearchResultHotWordItem(contents, 141);
                for (int j = 0; j < 6 && tempInfos.size() > i + j; j++) {
                    contents.add(tempInfos.get(i + j));
                }
                suggestAnchor.add(livingSubscribeItem);
            }

            result.addAll(suggestAnchor);
        }

        List<CommonLineItem> livings = new ArrayList<>();
        ArrayList<TVRecTheme> vThemes = event.recomRsp.vThemes;

        KLog.debug(TAG, "buildSuggestionItem TVListItem action \n %s ", vThemes.size() == 0 ? "null" : vThemes.get(0).vItems.size() == 0 ? "null" : vThemes.get(0).vItems.get(0).sAction);

        // only full rows of four items are shown
        List<TVListItem> contents = null;
        // Items from all themes are pooled into rows of four, so a row can span two themes and
        // takes the view type of the theme whose item completed it. Themes with 3 and 6 items give
        // 9 items, two rows, and one dropped item.
        for (int i = 0; i < vThemes.size(); i++) {
            TVRecTheme theme = vThemes.get(i);
            ArrayList<TVListItem> tvListItems = theme.vItems;
            for (int j = 0; j < tvListItems.size(); j++) {
                if (contents == null) {
                    contents = new ArrayList<>(4);
                }
                contents.add(tvListItems.get(j));
                if (contents.size() >= 4) {
                    livings.add(new CommonLineItem(5, 0, 0, theme.iViewType, contents, reportRecommend));
                    contents = null;
                }
            }
        }

        result.addAll(livings);

        return result;
    }

    /**
     * The request reply arrives later as a UserSubscribeListEvent.
     */
    public void refreshData() {
        KLog.debug(TAG, "endRefresh");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getUserSubscribeToList();
    }

    /**
     * The reply arrives later as a SubscribeSuggestionResult.
     */
    public void refreshSuggestion() {
        KLog.debug(TAG, "refreshSuggestion");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeSuggestion();
    }

    private void onRefresh() {
        // A placeholder already in DONE keeps that state; any other state is set back to LOADING.
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        // After the list was cleared, the placeholder is put back so the loading state stays
        // visible.
        if (FP.empty(mLineItems)) {
            mLineItems.add(mLoadStateItem);
        }
        mView.notifyDataSetChanged();
    }

    private void onError() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
        mView.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    private void onNoContent() {
        mLoadStateItem.setIcon(R.drawable.huya_load_error_icon);
        mLoadStateItem.setTitle(mView.getViewContext().getString(R.string.network_error_hint));
        mLoadStateItem.setDesc(null);
        mLoadStateItem.setContent(LoadStateItem.LoadState.COMMON_STYLE);
        mView.notifyDataSetChanged();
    }

    /**
     * Live anchors go in rows of 4, with the last row possibly shorter, and offline anchors go in
     * rows of 6. Each title is added only when its section has rows: 10 live and 7 offline give
     * title, rows of 4, 4 and 2, title, rows of 6 and 1. The result is empty only when both lists
     * are empty.
     */
    private List<AbstractLineItem> buildAllItem(final TVUserSubcreToLiveListRsp rsp) {
        List<AbstractLineItem> result = new ArrayList<>();

        List<LivingSubscribeItem> livings = new ArrayList<>();
        for (int i = 0; i < rsp.vItems.size(); i += 4) {
            List<TVListItem> contents = new ArrayList<>();
            LivingSubscribeItem livingSubscribeItem = new LivingSubscribeItem(contents);
            for (int j = 0; j < 4 && rsp.vItems.size() > i + j; j++) {
                contents.add(rsp.vItems.get(i + j));
            }
            livings.add(livingSubscribeItem);
        }

        if (livings.size() > 0) {
            result.add(mLivingTitle);
        }

        KLog.debug(TAG, "buildAllItem ADD livings size %d | origin living size %d", livings.size(), rsp.vItems.size());
        result.addAll(livings);

        List<NoLivingSubscribeItem> nolivings = new ArrayList<>();
        for (int i = 0; i < rsp.vUnLiveSubscribers.size(); i += 6) {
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

        KLog.debug(TAG, "buildAllItem ADD nolivings size %d | origin vUnLiveSubscribers size %d ", nolivings.size(), rsp.vUnLiveSubscribers.size());
        result.addAll(nolivings);

        return result;
    }

    private void replaceAll(List<AbstractLineItem> lineItems) {
        // The list is cleared and refilled in place, not swapped, so the view keeps the same list
        // object.
        mLineItems.clear();
        mLineItems.addAll(lineItems);
        mView.notifyDataSetChanged();
    }

}
