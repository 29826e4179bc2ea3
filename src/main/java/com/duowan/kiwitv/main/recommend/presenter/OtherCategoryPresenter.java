/*
 * Loads and pages the live-room list for one game category, split into filter tabs, and pushes
 * results and load states to the owning fragment. Each request goes through
 * sendGetLiveListRequest, which stamps it with a certificate so only the newest callback updates
 * tabs and content. The first successful response builds the tab list once through initTag,
 * together with a page counter per tab. While the fragment is visible, a main-thread task reloads
 * the list once three minutes have passed since the last request; initState clears everything so
 * the next response rebuilds the tabs.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import android.support.annotation.Nullable;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.main.recommend.NewOtherCategoryFragment;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * OtherGame presenter
 */

public class OtherCategoryPresenter extends RequestPresenter<TVLiveListByIdRsp> {

    public static final String TAG = OtherCategoryPresenter.class.getName();
    private GameFixInfo mGameFixInfo;
    private NewOtherCategoryFragment mFragment;
    private boolean mHasTitle;
    /**
     * While true, the next initTag call rebuilds mTitles, mPageArr and the fragment's tabs;
     * initTag clears it, so tabs are built only once per reset.
     */
    private boolean mFirstRequest = true;

    private int mSelectedIndex = 0;
    /**
     * Page counter for each entry of mTitles, at the same index; set to zero for all tabs before
     * every non-append request.
     */
    private int[] mPageArr;
    private ArrayList<FilterTag> mTitles;
    /** 上次请求的证书 */
    private String mCertificate;

    /**
     * Time of the latest request, used to decide when the three-minute reload is due.
     */
    private long lastTimeRequest;

    public OtherCategoryPresenter(NewOtherCategoryFragment fragment, boolean hasTitle, GameFixInfo gameFixInfo) {
        mFragment = fragment;
        mHasTitle = hasTitle;
        mGameFixInfo = gameFixInfo;
    }

    /**
     * initTag(null) shows a single "全部" tab at once and clears mFirstRequest, so mFirstRequest is
     * set back to true afterwards to let the next response's tags replace that placeholder tab.
     */
    public void initState() {
        mFirstRequest = true;
        initTag(null);
        mFirstRequest = true;
        lastTimeRequest = System.currentTimeMillis();
        mSelectedIndex = 0;
        mPageArr = null;
        mTitles = null;
        resetRequestState();
        showLoading();
    }

    /**
     * The current time in milliseconds as text; each request keeps its own copy and compares it
     * with mCertificate when its callback arrives.
     */
    private String createNewCertificate() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Only a real change of tab triggers a reload; it is sent as a non-append request, so every
     * tab's page counter starts again at zero.
     */
    public void selectTab(int index) {
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            sendGetLiveListRequest(false);
            if (mTitles != null && index < mTitles.size()) {
                Report.event("PageView/LiveList/SecNav", mTitles.get(mSelectedIndex).sName);
            }
        }
    }

    public void sendGetLiveListRequest(boolean isAttach) {
        sendGetLiveListRequest(isAttach, true);
    }

    /**
     * With isAttach false all page counters are zeroed first, so page 0 is requested; with
     * isAttach true the selected tab's counter is incremented before sending, e.g. 0 becomes 1 and
     * page 1 is fetched.
     */
    public void sendGetLiveListRequest(final boolean isAttach, boolean showLoading) {
        KLog.debug(TAG, "请求:" + isAttach);
        final GameFixInfo info = this.mGameFixInfo;
        if (info == null) {
            TvToast.bottomText("出错了");
            return;
        }

        String cf = createNewCertificate();
        final String certificate = cf;
        mCertificate = certificate;
        lastTimeRequest = System.currentTimeMillis();
        if (!isAttach) {
            initArr();
            if(showLoading) {
                showLoading();
            }
        }

        IHomeModule module = ServiceRepository.instance().getService(IHomeModule.class);
        // Falls back to an empty tag id when no tab exists at the selected index, and to page 0
        // when there is no counter for it.
        module.getTVLiveListByGameId(info.iGameId, (mTitles != null && mTitles.size() > this.mSelectedIndex) ? mTitles.get(this.mSelectedIndex).sId : "", ((mPageArr != null && mPageArr.length > this.mSelectedIndex) ? (isAttach ? ++mPageArr[this.mSelectedIndex] : mPageArr[this.mSelectedIndex]) : 0),
                new BaseModule.AsyncCallBack<TVLiveListByIdRsp>() {
                    @Override
                    public void onResponse(TVLiveListByIdRsp response, Object extData) {
                        KLog.info(TAG, "success getTVLiveListByGameId {" + info.toString() + "}" + response.iTotalCount);

                        endRequest();
                        setDataSuccess();

                        // Ignores responses from requests that a newer request has superseded, so
                        // a slow old reply cannot overwrite the current tab's content.
                        if (certificate.equals(mCertificate)) {
                            initTag(response.vFilterTags);
                            initContent(response.vItems, isAttach);

                            if (mFragment.isVisibleToUser()) {
                                // The periodic reload is scheduled only while the fragment is
                                // visible; onVisibleToUser schedules it otherwise.
                                setRefreshTask(3 * 60 * 1000);
                            }
                            // iHasMore of 0 tells the list that no further pages exist.
                            mFragment.setContentState(response.iHasMore == 0 ? TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL : TvRecyclerLayout.ResponseStatus.SUCESS);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, boolean isCacheData) {
                        KLog.info(TAG, "success getTVLiveListByGameId {" + code + "   " + msg + "}");
                        endRequest();

                        if (certificate.equals(mCertificate)) {
                            // Undoes the increment made for a failed append, so the next append
                            // asks for the same page again.
                            if (isAttach && mPageArr != null && mPageArr.length > mSelectedIndex && mPageArr[mSelectedIndex] > 0) {
                                mPageArr[mSelectedIndex]--;
                            }

                            if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                                mFragment.showNetError();
                            } else {
                                mFragment.showUnknownError();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onRequest() {
        // The first load runs at once with the loading state shown; later loads wait 400 ms and
        // keep the current content on screen.
        if (mFirstRequest) {
            sendGetLiveListRequest(false);
        } else {
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    sendGetLiveListRequest(false, false);
                }
            }, 400);
        }

        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResponse(TVLiveListByIdRsp tvLiveListByIdRsp) {

    }

    @Override
    public void onVisibleToUser() {
        requestDataDelayed();

        long currentTime = System.currentTimeMillis();
        // Past three minutes, the list is reloaded after 400 ms; otherwise the reload is scheduled
        // for the remaining time, e.g. 60000 ms elapsed gives a delay of 120000 ms.
        if(currentTime-lastTimeRequest>=3*60*1000) {
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    sendGetLiveListRequest(false);
                }
            },400);
        } else {
            setRefreshTask(3 * 60 * 1000 - (currentTime - lastTimeRequest));
        }

        if (mGameFixInfo != null) {
            HuyaReportHelper.enterColumn(mGameFixInfo.sGameFullName);
        }
    }

    @Override
    public void onInVisibleToUser() {
        // Stops the pending periodic reload while the fragment is hidden.
        BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
    }

    public void onIdleInvisible() {
        resetRequestState();
    }

    private void initArr() {
        if (mPageArr != null) {
            for (int i = 0; i < mPageArr.length; i++) {
                mPageArr[i] = 0;
            }
        }

    }

    /**
     * Runs only while mFirstRequest is set; an empty or null tag list becomes a single "全部" tag,
     * so mTitles and mPageArr always hold at least one entry after this.
     */
    private void initTag(@Nullable ArrayList<FilterTag> tags) {
        if (mFirstRequest) {
            mFirstRequest = false;
            if (tags == null) {
                tags = new ArrayList<FilterTag>();
            }

            if (tags.size() == 0) {
                tags.add(new FilterTag("", "全部"));
            }
            mTitles = tags;
            mPageArr = new int[tags.size()];
            initArr();
            List<String> list = new ArrayList<>();
            // When mHasTitle is set, the game name leads the fragment's tab list, which is why the
            // selected item is 1 instead of 0.
            if (mHasTitle) {
                list.add(mGameFixInfo.sGameFullName);
            }
            for (FilterTag tag : tags) {
                list.add(tag.sName);
            }

            mFragment.setSelectItem(mHasTitle ? 1 : 0);
            mFragment.setTabList(list);
        }

    }

    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    /**
     * Checks the elapsed time again because another request may have reset lastTimeRequest after
     * this task was posted.
     */
    private void refreshData() {
        if (System.currentTimeMillis() - lastTimeRequest >= 3 * 60 * 1000) {
            sendGetLiveListRequest(false);
        }
    }

    private void showLoading() {
        mFragment.showLoadingState();
    }

    /**
     * Removing first keeps at most one reload task pending on the main handler.
     */
    private void setRefreshTask(long delayTime) {
        BaseApp.gMainHandler.removeCallbacks(mRefreshTask);
        BaseApp.gMainHandler.postDelayed(mRefreshTask, delayTime);
    }

    /**
     * 点击上报
     */
    public void reportClick(int position,TVListItem item) {
        // With mHasTitle the reference path is set in full from the home page, game name, tab and
        // position; otherwise only tab and position are appended to the existing path.
        Report.event("Click/LiveList", mGameFixInfo != null ? mGameFixInfo.sGameFullName : "");
        if(item != null) {
            String tabName = "未知";
            // Falls back to "未知" as the tab name when the selected index has no tag.
            if(mSelectedIndex < mTitles.size()) {
                tabName = mTitles.get(mSelectedIndex).sName;
            }
            HuyaReportHelper.getInstance().reportClickLiveCard(tabName,mSelectedIndex,position-1,item);
            if (mHasTitle) {
                ReportRef.getInstance().setRef("首页/" + (mGameFixInfo != null ? mGameFixInfo.sGameFullName : "未知") + "/" + tabName + "/" + position);
            } else {
                ReportRef.getInstance().spliceRef(tabName + "/" + position);
            }
        }
    }

    /**
     * 曝光上报
     * */
    public void reportBind(int position,TVListItem data) {
        String tabName = "未知";
        // Falls back to "未知" as the tab name when the selected index has no tag.
        if (mSelectedIndex < mTitles.size()) {
            tabName = mTitles.get(mSelectedIndex).sName;
        }
        HuyaReportHelper.getInstance().putLiveCardReport(tabName, mSelectedIndex-1, position-1,data.sAction);
    }


    private void initContent(ArrayList<TVListItem> list, boolean isAttach) {

        // Appended pages extend the shown list, while a fresh load replaces it.
        if (isAttach) {
            mFragment.addContent(list);
        } else {
            mFragment.setContent(list);
        }
    }

}
