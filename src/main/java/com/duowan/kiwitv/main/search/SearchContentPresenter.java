/*
 * Runs a search results screen: it takes a keyword, asks the search module first for suggestion
 * tabs and then for content, and turns the replies it gets over the event bus into list rows for
 * the fragment. requestTabData shows the keyword as the only tab, sends a tab request and sets
 * mShouldRequestAfterTab. When the tab reply arrives, receiveTabData adds the suggestions and
 * calls requestContent(String). That reads the selected category, resets paging if the category
 * changed and sends one request for that tab. Every request carries a fresh "timestamp:label"
 * certificate, and each handler drops replies whose certificate does not match, so only the latest
 * reply reaches the view. The constructor registers with ArkUtils and onDestroy unregisters.
 */
package com.duowan.kiwitv.main.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSMatchInfo;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem;
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;
import com.duowan.search.SearchModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchContentPresenter extends BasePresenter {

    /**
     * Log tag is taken from the fragment's class name, not from this class.
     */
    private static final String TAG = SearchContentFragment.class.getName();

    private SearchContentFragment mView;

    /**
     * Replies are matched to these strings by equality. mTabCertificate stays null until
     * requestTabData runs, and mContentCertificate stays null until the first content request.
     */
    private String mTabCertificate = null;
    private String mContentCertificate = null;
    private String mKeyWord;
    /**
     * Holds the view id of the category tab last requested. -1 means none yet, so the next
     * requestContent(boolean) treats the tab as changed and resets paging.
     */
    private int mType = -1;
    /**
     * mPage is the 1-based page for the living, anchor and game tabs and goes up on each
     * successful SearchTogetherResult. mVideoPage is a separate counter for the video tab; it
     * starts at 0 and goes up on each successful moment result.
     */
    private int mPage = 1;
    private int mVideoPage = 0;

    //全部结果的整理
    public static final int SEARCH_RESULT_MATCH = 1;
    /**
     * With template 2, the first presenter becomes a large card at the top and is taken out of
     * vPresenters before the anchor section is built.
     */
    public static final int SEARCH_RESULT_PRESENTER = 2;
    //类型
    public static final int TAB_TYPE_LIVING = 1;
    /**
     * These codes are the first argument to getPartResult and getVideoPartResult; they are not
     * view ids.
     */
    public static final int TAB_TYPE_ANTHOR = 2;
    public static final int TAB_TYPE_GAME = 3;
    public static final int TAB_TYPE_VIDEO = 4;

    /**
     * Set by requestTabData and cleared by requestContent(boolean). If it is still set when the
     * tab reply arrives, receiveTabData starts the content request.
     */
    public boolean mShouldRequestAfterTab = false;
    //直接进tab,否则全部结果进
    private boolean mEnterTabDirectly = true;

    public SearchContentPresenter(SearchContentFragment view) {
        super();
        mView = view;
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    /**
     * The selected category is read from the view. If it differs from mType, mPage goes back to 1,
     * mVideoPage back to 0, and the tab's second loading is shown. If the tab is unchanged, the
     * request uses the current page counters, so a call with isRefresh false fetches the next
     * page.
     */
    public void requestContent(boolean isRefresh) {
        mShouldRequestAfterTab = false;
        int tabId = mView.findSelectCategoryBarView().getId();
        if (mType != tabId) {
            mPage = 1;
            mType = tabId;
            mView.showSecondLoading(mType);
            mVideoPage = 0;
        }
        requestContentByView(mType, isRefresh);
    }

    /**
     * Setting mType to -1 makes requestContent(true) see a tab change even when the same tab stays
     * selected, so paging resets for the new keyword.
     */
    public void requestContent(String keyword) {
        mKeyWord = keyword;
        mType = -1;
        mPage = 1;
        requestContent(true);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exchangeEntrance(SearchModule.SearchEntrance entrance) {
        mEnterTabDirectly = false;
    }

    private void requestContentByView(int type, boolean isRefresh) {
        // Each content request renews the certificate, so any late reply to an earlier request
        // fails the equality check in the handlers.
        mContentCertificate = System.currentTimeMillis() + ":" + "requestContentByView";
        // type is a view id of a category tab. Any other id sends nothing, but the certificate is
        // still renewed and the entry flag is still reset.
        switch (type) {
            case R.id.search_all_tab:
                requestContentAllData();
                break;
            case R.id.search_living_tab:
                Report.event("pageview/search/results/live", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentLivingData(isRefresh);
                break;
            case R.id.search_anthor_tab:
                Report.event("pageview/search/results/anchor", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentAnthorData(isRefresh);
                break;
            case R.id.search_game_tab:
                Report.event("pageview/search/results/game", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentGameData(isRefresh);
                break;
            case R.id.search_video_tab:
                Report.event("pageview/search/results/video", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentVideoData(isRefresh);
                break;
            default:
                break;
        }
        // The reset comes after the switch so only the single request after a SearchEntrance event
        // is reported with the all-results entry label.
        mEnterTabDirectly = true;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveTabData(SearchModule.AssociateDetail result) {
        // Replies to older tab requests are ignored.
        if (mTabCertificate.equals(result.certificate)) {
            ArrayList<String> datas = new ArrayList<String>();
            if (result.isSuccess) {
                // A suggestion equal to the searched keyword is skipped, because requestTabData
                // has already put the keyword in the tab list.
                for (int i = 0; i < result.associateKeyWordRsp.vSuggestion.size(); i++) {
                    String data = result.associateKeyWordRsp.vSuggestion.get(i).sKeyword;
                    if (!result.keyWord.equals(data)) {
                        datas.add(data);
                    }
                }
            }
            // On failure, or when no other suggestion comes back, the tabs keep only the keyword
            // set by requestTabData.
            if (datas.size() > 0) {
                mView.addDataToTab(datas);
            }
            //请求内容
            if (mShouldRequestAfterTab) {
                // Uses the keyword carried by the reply and goes through requestContent(String),
                // which resets mType and mPage before requesting.
                requestContent(result.keyWord);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchAllResult result) {
        // bSearchResult false means nothing was found, so the list is marked fully loaded without
        // adding rows.
        if (mContentCertificate.equals(result.certificate)) {
            if (result.isSuccess) {
                GetMobileResultByKeywordRsp rsp = result.rsp;
                if (!rsp.bSearchResult) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                } else {
                    // position counts content rows only, not title rows, and is passed to each
                    // item. padding_top is 0 for the first title and padding_top_else for every
                    // later one. Example: a match reply with games and anchors gives the match
                    // title top 0 and match row 0, then the games title top dph60 and games row 1,
                    // then the anchors title top dph60 and anchors row 2.
                    int template = rsp.iResultTemplate;
                    ArrayList<AbstractLineItem> data = new ArrayList<AbstractLineItem>();
                    int position = 0;
                    int padding_left = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw50);
                    int padding_top = 0;
                    int padding_top_1 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
                    int padding_bottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.sp40);
                    int padding_top_else = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph60);

                    if (template == SEARCH_RESULT_MATCH) {
                        if (rsp.vMatch != null && rsp.vMatch.size() > 0) {
                            SSMatchInfo match = rsp.vMatch.get(0);
                            // A match section needs the first match to have at least two rounds.
                            // Without it, no header is added and the next section's title keeps
                            // top padding 0.
                            if (match.vRound != null && match.vRound.size() >= 2) {
                                SearchTitleItem item = new SearchTitleItem(match.sMatchTitle, -1);
                                item.mPaddingLeft = padding_left;
                                item.mPaddingTop = padding_top;
                                item.mPaddingBottom = padding_top_1;
                                data.add(item);

                                NewSearchMatchItem item1 = new NewSearchMatchItem(position, new NewSearchMatchItem.SearchMatchSource(match.vRound, match.tMatchVideoAlbum));
                                data.add(item1);

                                position++;
                                padding_top = padding_top_else;
                            }
                        }
                    } else if (template == SEARCH_RESULT_PRESENTER) {
                        ArrayList<MPresenterInfo> infos = rsp.vPresenters;
                        if (infos.size() > 0) {
                            MPresenterInfo anthor = infos.get(0);
                            NewSearchBigAnthorItem item = new NewSearchBigAnthorItem(position, anthor);
                            data.add(item);
                            position++;
                            // The anchor section below reads this same list, so removing the
                            // card's presenter keeps it from appearing twice. Example: 5
                            // presenters give 1 big card and an anchor row of 4; with only 1
                            // presenter, the anchor section is skipped.
                            infos.remove(0);
                            padding_top = padding_top_else;
                        }
                    }

                    //游戏
                    ArrayList<SSGameInfo> games = rsp.vGameList;
                    // Each section is added as a title row plus one content row, and only when its
                    // list is non-empty.
                    if (games.size() > 0) {
                        SearchTitleItem item = new SearchTitleItem("游戏", -1);
                        item.mPaddingLeft = padding_left;
                        item.mPaddingTop = padding_top;
                        padding_top = padding_top_else;
                        item.mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph25);
                        data.add(item);

                        NewSearchGameItem item1 = new NewSearchGameItem(position, games);
                        data.add(item1);
                        position++;
                    }

                    //主播
                    ArrayList<MPresenterInfo> anthors = rsp.vPresenters;
                    if (anthors.size() > 0) {
                        SearchTitleItem item = new SearchTitleItem("主播", -1);
                        item.mPaddingLeft = padding_left;
                        item.mPaddingTop = padding_top;
                        padding_top = padding_top_else;
                        item.mPaddingBottom = padding_top_1;
                        data.add(item);

                        NewSearchAnthorItem item1 = new NewSearchAnthorItem(position, anthors);
                        data.add(item1);
                        position++;
                    }

                    //直播
                    ArrayList<LiveChannelInfo> livings = rsp.vGameLiveList;
                    if (livings.size() > 0) {
                        SearchTitleItem item = new SearchTitleItem("直播", -1);
                        item.mPaddingLeft = padding_left;
                        item.mPaddingTop = padding_top;
                        padding_top = padding_top_else;
                        item.mPaddingBottom = padding_top_1;
                        data.add(item);

                        NewSearchLivingItem item1 = new NewSearchLivingItem(position, livings);
                        data.add(item1);

                        position++;
                    }

                    //视频
                    ArrayList<MomentInfo> videos = rsp.vMoments;
                    if (videos.size() > 0) {
                        SearchTitleItem item = new SearchTitleItem("视频", -1);
                        item.mPaddingLeft = padding_left;
                        item.mPaddingTop = padding_top;

                        // This is the last section, so padding_top is not advanced here.
                        item.mPaddingBottom = padding_top_1;
                        data.add(item);

                        NewSearchVideoItem item1 = new NewSearchVideoItem(position, videos);
                        data.add(item1);
                        position++;
                    }

                    // Passes true in the same place where the paged handlers pass isRefresh. The
                    // all-results view is not paged, so it is marked fully loaded right away.
                    mView.addDataToContent(data, true);
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);

                }

            } else {
                // The network check decides between the offline state and the generic failure
                // state.
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchTogetherResult result) {
        if (mContentCertificate.equals(result.certificate)) {
            mView.stopSecondLoading();
            if (result.isSuccess) {
                mPage++;
                ArrayList<AbstractLineItem> datas = new ArrayList<AbstractLineItem>();
                GetMobilePageInfoRsp rsp = result.rsp;
                // Rows are chosen by the current tab. The video and all-results tabs produce no
                // rows here; their content comes through onGetVideoResponse and the
                // SearchAllResult handler.
                switch (mType) {
                    case R.id.search_living_tab:
                        ArrayList<LiveChannelInfo> livings = rsp.vGameLiveList;
                        for (int i = 0; i < livings.size(); i++) {
                            NewSearchLivingChildItem item = new NewSearchLivingChildItem(livings.get(i));
                            datas.add(item);
                        }
                        break;
                    case R.id.search_anthor_tab:
                        ArrayList<MPresenterInfo> anthors = rsp.vPresenters;
                        for (int i = 0; i < anthors.size(); i++) {
                            NewSearchAnthorChildItem item = new NewSearchAnthorChildItem(anthors.get(i));
                            datas.add(item);
                        }
                        break;
                    case R.id.search_game_tab:
                        ArrayList<SSGameInfo> games = rsp.vGameList;
                        for (int i = 0; i < games.size(); i++) {
                            NewSearchGameChildItem item = new NewSearchGameChildItem(games.get(i));
                            datas.add(item);
                        }
                        break;
                    case R.id.search_video_tab:
                    case R.id.search_all_tab:
                        break;
                    default:
                        break;
                }
                // An empty page marks the list fully loaded. A non-empty one is appended, or
                // replaces the list when the request was a refresh.
                if (datas.size() > 0) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                    mView.addDataToContent(datas, result.isRefresh);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                }
            } else {
                // A failure while loading a further page leaves the list state as it was; only a
                // refresh failure shows the offline or fail state.
                if (result.isRefresh) {
                    if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                        mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                    } else {
                        mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetVideoResponse(com.duowan.search.SearchDataCallBack.SearchMomentResult event) {
        // Same certificate check as the other content handlers, so a video reply for a superseded
        // request is dropped.
        if (!mContentCertificate.equals(event.certificate)) {
            return;
        }

        KLog.debug(TAG, "onSearchVideo [%b],[%s]", event.mIsSuccess, event.mRsp);

        GetMobileMomentByKeywordRsp dataResponse = event.mRsp;

        if (event.mIsSuccess) {
            // Only this success path advances the video counter; the paged tab handler never
            // touches it.
            mVideoPage++;
            ArrayList<AbstractLineItem> datas = new ArrayList<>();
            List<MomentInfo> tGameMatchRepoInfos = dataResponse.getVMoments();

            for (int i = 0; i < tGameMatchRepoInfos.size(); i++) {
                NewSearchVideoChildItem item = new NewSearchVideoChildItem(tGameMatchRepoInfos.get(i));
                datas.add(item);
            }

            if (datas.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(datas, event.isRefresh);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        } else {
            if (event.isRefresh) {
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }

    }

    /**
     * Starts a new search. It shows the first loading, makes the keyword the only tab and resets
     * the vertical tab. Content is requested later, by receiveTabData, once the tab reply with
     * this certificate arrives.
     */
    public void requestTabData(final String keyword) {
        mView.showFirstLoading();
        mShouldRequestAfterTab = true;
        ArrayList<String> datas = new ArrayList<String>();
        datas.add(keyword);
        mView.setDataToTab(datas);
        mView.resetVerticalTab();
        mKeyWord = keyword;
        mTabCertificate = System.currentTimeMillis() + ":"+getClass().getName();
        ServiceRepository.instance().getService(ISearchModule.class).getTabResult(keyword, mTabCertificate);
    }

    ///全部
    private void requestContentAllData() {
        KLog.info(TAG + " request", mKeyWord + " requestContentAllData 页码：" + mPage);
        // The all-results request carries no page number; mPage appears only in the log.
        ServiceRepository.instance().getService(ISearchModule.class).getAllResult(mKeyWord, mContentCertificate);
    }

    //直播
    private void requestContentLivingData(boolean isRefresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentLivingData 页码：" + mPage);
        ServiceRepository.instance().getService(ISearchModule.class).getPartResult(TAB_TYPE_LIVING, mKeyWord, mPage, isRefresh, mContentCertificate);
    }

    //主播
    private void requestContentAnthorData(boolean isRefresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentAnthorData 页码：" + mPage);
        ServiceRepository.instance().getService(ISearchModule.class).getPartResult(TAB_TYPE_ANTHOR, mKeyWord, mPage, isRefresh, mContentCertificate);
    }

    //游戏
    private void requestContentGameData(boolean isRefresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentGameData 页码：" + mPage);
        ServiceRepository.instance().getService(ISearchModule.class).getPartResult(TAB_TYPE_GAME, mKeyWord, mPage, isRefresh, mContentCertificate);
    }

    //视频
    private void requestContentVideoData(boolean isRefresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentVideoData 页码：" + mVideoPage);
        // Video requests use mVideoPage, and isRefresh is passed before the keyword here, unlike
        // getPartResult.
        ServiceRepository.instance().getService(ISearchModule.class).getVideoPartResult(TAB_TYPE_VIDEO, isRefresh, mKeyWord, mVideoPage, mContentCertificate);
    }

    /**
     * Records whichever keyword was last set by requestTabData or requestContent(String).
     */
    public void addHistory() {
        SearchRankWordInfo info = new SearchRankWordInfo();
        info.keyword = mKeyWord;
        ServiceRepository.instance().getService(ISearchModule.class).addHistoryResult(info);
    }
}
