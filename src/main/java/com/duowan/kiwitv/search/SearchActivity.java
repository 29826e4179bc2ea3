/*
 * Drives a TV search screen in which a keyboard controller reports typed text and a result
 * controller shows hot words, a combined result list, per-tab paged lists or, in its special mode,
 * a single paged match list. Typed text, tab changes and load-more requests all go through the
 * send* methods, which first show a loading state and then ask IDataModule for data. The answers
 * come back as events to the @Subscribe handlers, which finish the loading state and fill the
 * views or show an error dialog. mKeyword, the page counters and mIsSelectKeyword are shared
 * between the request and response sides, and the event handlers only receive events between
 * register in onCreate and unregister in onDestroy. When interaction is enabled, a session QR code
 * is also fetched from IInteractionModule and can be reloaded from its error view.
 */
package com.duowan.kiwitv.search;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.SearchResultAllEntity;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the keyboard's text listener, so each text change starts a new search, and it is also
 * the sole owner of the paging state used by the result controller's listener below.
 */
public class SearchActivity extends MultiControllerActivity implements KeyBoardController.TextChangeListener {

    private KeyBoardController mKeyBoardController;
    private SearchResultController mSearchResultController;
    private String mKeyword;
    /**
     * Holds the next page per tab type, indexed 0 to 3. The array starts as zeros and is only
     * usable after resetPageArr sets each entry to 1, because the paged senders drop any page
     * below 1. Entry 0 is never incremented, since the combined tab is only ever refreshed.
     */
    private int[] mPageArr = new int[4];//分页,0为综合
    /**
     * Page counter for special-mode requests, shared by every tab because special mode ignores the
     * tab type.
     */
    private int mSpecialPage = 1;//专用模式
    private ImageView mImageView;
    private View mErrorView;
    private ImageView mQrCodeBgView;
    private AnimationDrawable mLoadAnim;
    /**
     * When there are more than this many games, only LIMIT_ALL_GAME - 1 are kept and the show-all
     * flag is set; the presenter limit below works the same way.
     */
    private static final int LIMIT_ALL_GAME = 4;//综合查询游戏返回对象的个数
    private static final int LIMIT_ALL_PRESENTER = 5;//综合查询主播返回对象的个数
    /**
     * Caps how many live channels go into the combined list; they are laid out in rows of
     * COLUMN_LIVE, giving at most four rows.
     */
    private static final int LIMIT_ALL_LIVE = 12;//综合查询直播返回对象的个数
    private static final int COLUMN_LIVE = 3;//综合查询直播返回对象的列数
    /**
     * Set when a hot word is picked; it asks sendGetAllInfoByKeywordRequest for temporary focus
     * and is passed to setAllInfoRv, then cleared once a combined or special result has been
     * shown.
     */
    private boolean mIsSelectKeyword = false; //是否选择的热词进入的搜索界面
    private SearchResultController.SearchResultListener mSearchResultListener = new SearchResultController.SearchResultListener() {
        @Override
        public void onChangeTab(int type) {
            // Rejects tab types beyond the page array, so mPageArr[type] below stays in range for
            // the types 1 to 3 that use it.
            if (mPageArr == null || type >= mPageArr.length) {
                return;
            }
            // Any tab switch restarts paging, so coming back to a tab loads page 1 again rather
            // than continuing from where it was.
            resetPageArr();
            if (mSearchResultController.isSpecialMode()) {
                // Special mode ignores the tab and always asks for type 1 at mSpecialPage, which
                // the reset has just set to 1.
                sendGetTVSearchPageInfoRequest(mKeyword, 1, mSpecialPage, true);
            } else {
                switch (type) {
                    case 0:
                        //综合
                        sendGetAllInfoByKeywordRequest(mKeyword);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        sendGetMobilePageInfoRequest(mKeyword, type, mPageArr[type], true);
                        break;
                }
            }
        }

        @Override
        public void onLoadData(TvRecyclerLayout recyclerLayout, int type, boolean isRefresh) {
            if (mPageArr == null || type >= mPageArr.length) {
                return;
            }
            if (mSearchResultController.isSpecialMode()) {
                if (isRefresh) {
                    resetPageArr();
                }
                // A refresh asks for page 1 again; a load-more pre-increments, e.g. mSpecialPage 1
                // becomes 2, page 2 is requested and the counter stays at 2 for the next call.
                sendGetTVSearchPageInfoRequest(mKeyword, 1, isRefresh ? mSpecialPage : ++mSpecialPage, isRefresh);
            } else {
                if (isRefresh) {
                    resetPageArr();
                    //如果是刷新数据，按照刷新数据处理
                    switch (type) {
                        case 0:
                            sendGetAllInfoByKeywordRequest(mKeyword);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            sendGetMobilePageInfoRequest(mKeyword, type, mPageArr[type], true);
                            break;
                    }
                } else {
                    // A load-more on tab 0 matches no case and sends nothing, because the combined
                    // result comes in a single response; tabs 1 to 3 pre-increment their own
                    // counter, so page 2 follows page 1.
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                            sendGetMobilePageInfoRequest(mKeyword, type, ++mPageArr[type], false);
                            break;
                    }
                }
            }
        }

        @Override
        public void onSelectDefaultKeyword(String keyword) {
            // The flag is set before setText so that it is already true if the new text comes back
            // through onTextChange and starts a combined search.
            mIsSelectKeyword = true;
            mKeyBoardController.setText(keyword);
        }

        @Override
        public void onRefreshDefaultView() {
            sendGetHotWordRequest();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_search_activity);
        initView();
        // Starts the QR fetch right after the views exist, because loadQR writes into mImageView
        // and mErrorView.
        loadQR();
        // Hot words are only requested outside special mode.
        if (!mSearchResultController.isSpecialMode()) {
            sendGetHotWordRequest();
        }
        // Moves the page counters from their zero default to 1; without this, the first load-more
        // would raise the counters from 0 to only 1.
        resetPageArr();
        // Registers for the event-bus responses handled below; the matching unregister is in
        // onDestroy.
        ArkUtils.register(this);
    }

    private void initView() {
        mKeyBoardController = new KeyBoardController(this, findViewById(R.id.keyboard_controller));
        mSearchResultController = new SearchResultController(this, findViewById(R.id.search_result_controller));
        mKeyBoardController.setOnTextChangeListener(this);
        mSearchResultController.showDefaultLayout();
        mSearchResultController.setOnSearchResultListener(mSearchResultListener);
        // Special mode uses its own set of QR, error and reload views, so each lookup picks the id
        // by mode.
        mImageView = (ImageView) findView(mSearchResultController.isSpecialMode() ? R.id.qr_iv_special : R.id.qr_iv);
        mErrorView = findView(mSearchResultController.isSpecialMode() ? R.id.qr_error_container_special : R.id.qr_error_container);
        mQrCodeBgView = (ImageView) findView(R.id.qrcode_bg);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        findView(mSearchResultController.isSpecialMode() ? R.id.qr_reload_button_special : R.id.qr_reload_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.loadQR();
            }
        });
        // With interaction disabled, the QR image and error views are hidden and only the
        // background stays; loadQR then does nothing, so they stay hidden.
        if (!CommonUtils.isEnableInteract()) {
            mImageView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mQrCodeBgView.setVisibility(View.VISIBLE);
            findViewById(R.id.interact_tip_special).setVisibility(View.GONE);
            findViewById(R.id.interact_tip1).setVisibility(View.GONE);
        }
    }

    private void loadQR() {
        if (CommonUtils.isEnableInteract()) {
            // Shows a looping loading animation in the QR slot until the bitmap or an error
            // arrives.
            mImageView.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
            // Asks for a QR bitmap sized from the dpw560 dimension; the answer comes back
            // asynchronously through the callback below.
            ServiceRepository.instance().getService(IInteractionModule.class).getSessionQR(getResources().getDimensionPixelSize(R.dimen.dpw560),
                    2, 0L, new BaseModule.AsyncCallBack<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap rsp, Object extra) {
                            // The callback can arrive after the screen is gone, so the views are
                            // only touched while the activity is still alive.
                            if (!isActivityDestroyed()) {
                                mImageView.setVisibility(View.VISIBLE);
                                mErrorView.setVisibility(View.INVISIBLE);
                                mQrCodeBgView.setVisibility(View.VISIBLE);
                                mImageView.setImageBitmap(rsp);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String exception, boolean fromCache) {
                            if (!isActivityDestroyed()) {
                                // On failure the image is made INVISIBLE, keeping its space, while
                                // the background is removed with GONE and the error view with its
                                // reload button is shown.
                                mImageView.setVisibility(View.INVISIBLE);
                                mErrorView.setVisibility(View.VISIBLE);
                                mQrCodeBgView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are routed; any other action is reported as not handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //上下左右事件要交由各自的控制器去处理
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_BACK:
                    // Back pressed while one of the result lists has focus goes to the result
                    // controller, or to the default activity handling in special mode. The arrow
                    // keys, and Back in any other case, go to the keyboard controller, whose
                    // return value decides whether the key is consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK &&
                            (mSearchResultController.getOtherInfoRv().hasFocus()
                                    || mSearchResultController.getAllInfoRv().hasFocus())) {
                        return mSearchResultController.isSpecialMode() ? super.onKeyDown(keyCode, event) : mSearchResultController.onKeyDown(keyCode);
                    }
                    return mKeyBoardController.onKeyDown(keyCode);
            }
        } else {
            return false;
        }
        // Keys other than the arrows and Back fall through to the normal activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChange(String text) {
        // Kept for later paging, tab switches and retries, which all reuse the last typed text.
        mKeyword = text;
        // Empty text goes back to the hot-word layout and clears earlier results instead of
        // searching.
        if (TextUtils.isEmpty(text)) {
            //查询text为空，默认为hot layout
            mSearchResultController.showDefaultLayout();
            mSearchResultController.resetLayout();
        } else {
            mSearchResultController.hideDefaultLayout();//先隐藏hotLayout
            //网络请求,首先重置分页记录
            resetPageArr();
            if (mSearchResultController.isSpecialMode()) {
                sendGetTVSearchPageInfoRequest(mKeyword, 1, mSpecialPage, true);
            } else {
                // Outside special mode the selected tab chooses the request: 0 loads the combined
                // result and 1 to 3 load page 1 of that tab.
                switch (mSearchResultController.getType()) {
                    case 0:
                        //综合
                        sendGetAllInfoByKeywordRequest(text);
                        break;

                    case 1:
                    case 2:
                    case 3:
                        sendGetMobilePageInfoRequest(text, mSearchResultController.getType(), mPageArr[mSearchResultController.getType()], true);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onFocusOutRight() {
        // Moves focus right onto the selected tab only in normal mode while results are showing;
        // returning false leaves the move to the default handling.
        if (!mSearchResultController.isSpecialMode() && !mSearchResultController.isShowDefaultLayout() && mSearchResultController.getSelectedTab() != null) {
            mSearchResultController.getSelectedTab().requestFocus();
            return true;
        }
        return false;
    }


    private void sendGetHotWordRequest() {
        // The hot-word list shows loading until onGetMobileHotKeywordResponse finishes it.
        mSearchResultController.getDefaultResultRv().showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getMobileHotKeyword();
    }

    private void sendGetMobilePageInfoRequest(String keyWord, int type, int iPage, boolean isRefresh) {
        // Drops any request for a page below 1, which is what a counter still at its zero default
        // would give.
        if (iPage < 1) {
            return;
        }
        mSearchResultController.getOtherInfoRv().showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getMobilePageInfo(keyWord, type, iPage, isRefresh);
    }

    private void sendGetTVSearchPageInfoRequest(String keyWord, int type, int iPage, boolean isRefresh) {
        if (iPage < 1) {
            return;
        }
        mSearchResultController.getOtherInfoRv().showLoading();
        // Special mode always fetches through getTVSearchPageInfo with a fixed first argument of
        // 1; its answer arrives in onGetMobileResultByKeywordResponseSpecial.
        ServiceRepository.instance().getService(IDataModule.class).getTVSearchPageInfo(1, keyWord, type, iPage, isRefresh);
    }

    private void sendGetAllInfoByKeywordRequest(String keyword) {
        // A hot-word search first asks the focus border for temporary focus.
        if (mIsSelectKeyword) {
            getFocusBorder().requestTmpFocus();
        }
        // Clears any no-result layout left from a previous search before the combined list starts
        // loading.
        mSearchResultController.hideNoResultLayout();
        mSearchResultController.getAllInfoRv().showLoading();
        ServiceRepository.instance().getService(IDataModule.class).getMobileResultByKeyWord(keyword);
    }

    /**
     * Resets the special page and every tab page to 1; it is called before each fresh search or
     * refresh.
     */
    private void resetPageArr() {
        mSpecialPage = 1;
        for (int i = 0; i < mPageArr.length; i++) {
            mPageArr[i] = 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetMobileHotKeywordResponse(IDataModule.HotKeyWordsEvent result) {
        // Each handler has three outcomes: a failed request shows NET_NULL and a network-error
        // dialog that can retry, a successful request with no data shows FAIL and a load-error
        // dialog, and otherwise the data is shown.
        if (!result.isSuccess) {
            mSearchResultController.getDefaultResultRv().finishLoad(
                    TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(this, TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog dialog, View view, int which) {
                    sendGetHotWordRequest();
                }
            }).show();
        } else {
            if (result.hotKeywords != null) {
                mSearchResultController.getDefaultResultRv().finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                mSearchResultController.setHotWord(result.hotKeywords);
            } else {
                mSearchResultController.getDefaultResultRv().finishLoad(
                        TvRecyclerLayout.ResponseStatus.FAIL);
                new TvAlertDialog(this, TvAlertDialog.AlertType.LOAD_ERROR).show();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetMobilePageInfoResponse(IDataModule.SearchPageInfoEvent event) {
        if (!event.isSuccess) {
            mSearchResultController.getOtherInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(this, TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog dialog, View view, int which) {
                    // The retry uses the current tab and its stored counter, which already holds
                    // the page that failed because load-more pre-increments. For example, a failed
                    // page 3 is asked for again as page 3, with isRefresh true.
                    sendGetMobilePageInfoRequest(mKeyword, mSearchResultController.getType(), mPageArr[mSearchResultController.getType()], true);
                }
            }).show();
        } else {
            if (event.rsp != null) {
                mSearchResultController.getOtherInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                // The refresh flag and keyword travel back in the event, so the controller gets
                // the values the request was sent with rather than the current ones.
                mSearchResultController.setOtherInfoRv(event.rsp, event.isRefresh, event.keyWord);
            } else {
                mSearchResultController.getOtherInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                new TvAlertDialog(this, TvAlertDialog.AlertType.LOAD_ERROR).show();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetMobileResultByKeywordResponse(IDataModule.SearchResultEvent event) {
        if (!event.isSuccess) {
            mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(this, TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog dialog, View view, int which) {
                    sendGetAllInfoByKeywordRequest(mKeyword);
                }
            }).show();
        } else {
            GetMobileResultByKeywordRsp rsp = event.result;
            if (rsp != null) {
                // A response without a search result goes straight to the empty view for the
                // current keyword.
                if (rsp.bSearchResult) {
                    mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    List<SearchResultAllEntity> list = getAllInfoList(rsp);
                    // An empty combined list still reaches setAllInfoRv after the empty view is
                    // set, so the list is replaced with nothing.
                    if (list == null || list.size() == 0) {
                        mSearchResultController.setAllInfoRvEmpty(mKeyword);
                    }
                    mSearchResultController.setAllInfoRv(list, mIsSelectKeyword);
                    mIsSelectKeyword = false;
                } else {
                    mSearchResultController.setAllInfoRvEmpty(mKeyword);
                }
            } else {
                mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                new TvAlertDialog(this, TvAlertDialog.AlertType.LOAD_ERROR).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetMobileResultByKeywordResponseSpecial(IDataModule.TVSearchPageInfoEvent event) {
        if (!event.isSuccess) {
            mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);
            new TvAlertDialog(this, TvAlertDialog.AlertType.NETWORK_ERROR).setLeftBtn(new TvDialog.OnDialogClickListener() {
                @Override
                public void onClick(TvDialog dialog, View view, int which) {
                    sendGetTVSearchPageInfoRequest(mKeyword, 1, mSpecialPage, true);
                }
            }).show();
        } else {
            GetTVSearchPageInfoRsp rsp = event.rsp;
            // Special-mode results are reported on the same all-info list view; a response lacking
            // an inner result counts as a load failure.
            if (rsp != null && rsp.tInnerRsp != null) {
                if (rsp.tInnerRsp.vGameLiveList != null) {
                    mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
                    // The refresh flag from the event is passed on so the controller can tell a
                    // first page from a later one.
                    mSearchResultController.showMatchRv(rsp.tInnerRsp.vGameLiveList, event.isRefresh);
                    mIsSelectKeyword = false;
                } else {
                    mSearchResultController.setAllInfoRvEmpty(mKeyword);
                }
            } else {
                mSearchResultController.getAllInfoRv().finishLoad(TvRecyclerLayout.ResponseStatus.FAIL);
                new TvAlertDialog(this, TvAlertDialog.AlertType.LOAD_ERROR).show();
            }
        }
    }

    /**
     * 拼装数据，将返回来的数据拆分成需要的SearchResultAllEntity
     */
    private List<SearchResultAllEntity> getAllInfoList(GetMobileResultByKeywordRsp rsp) {
        // Builds the combined list in a fixed order: one games entry, one presenters entry, then
        // live channels in rows of COLUMN_LIVE, with each section skipped when its list is null or
        // empty.
        List<SearchResultAllEntity> list = new ArrayList<>();
        //游戏数据
        ArrayList<Object> gameList = new ArrayList<>();
        ArrayList<SSGameInfo> vGameList = rsp.vGameList;
        if (vGameList != null && vGameList.size() > 0) {
            boolean showAll = false;
            // Example: 6 games are over the limit of 4, so games 0 to 2 are kept, showAll is true
            // and the entry carries iGameTotalNum; 4 games are all kept with showAll false.
            if (vGameList.size() > LIMIT_ALL_GAME) {
                showAll = true;
                gameList.addAll(vGameList.subList(0, LIMIT_ALL_GAME - 1));
            } else {
                gameList.addAll(vGameList.subList(0, vGameList.size()));
            }
            SearchResultAllEntity gameEntity = new SearchResultAllEntity("游戏", rsp.iGameTotalNum, gameList, showAll);
            list.add(gameEntity);
        }
        //主播数据
        ArrayList<Object> presenterList = new ArrayList<>();
        ArrayList<MPresenterInfo> vPresenters = rsp.vPresenters;
        if (vPresenters != null && vPresenters.size() > 0) {
            boolean showAll = false;
            // Example: 7 presenters are over the limit of 5, so the first 4 are kept and showAll
            // is set.
            if (vPresenters.size() > LIMIT_ALL_PRESENTER) {
                showAll = true;
                presenterList.addAll(vPresenters.subList(0, LIMIT_ALL_PRESENTER - 1));
            } else {
                presenterList.addAll(vPresenters.subList(0, vPresenters.size()));
            }
            SearchResultAllEntity presenterEntity = new SearchResultAllEntity("主播", rsp.iPresentTotalNum, presenterList, showAll);
            list.add(presenterEntity);
        }
        //直播数据
        ArrayList<LiveChannelInfo> vGameLiveList = rsp.vGameLiveList;
        if (vGameLiveList != null && vGameLiveList.size() > 0) {
            int size = 0;
            boolean showAll = false;
            // Over twelve channels only the first twelve are considered and the last row carries
            // the show-all flag.
            if (vGameLiveList.size() > LIMIT_ALL_LIVE) {
                size = LIMIT_ALL_LIVE;
                showAll = true;
            } else {
                size = vGameLiveList.size();
            }
            SearchResultAllEntity liveEntity;
            // Each pass builds one row starting at index, and any row that would run past size is
            // cut at size. For example, 5 channels give rows 0 to 2 and 3 to 4.
            for (int index = 0; index < size; index += COLUMN_LIVE) {
                ArrayList<Object> liveList = new ArrayList<>();
                if (index == 0) {
                    if (index + COLUMN_LIVE > size) {
                        liveList.addAll(vGameLiveList.subList(index, size));
                    } else {
                        liveList.addAll(vGameLiveList.subList(index, index + COLUMN_LIVE));
                    }
                    // Only the first row carries the live total; every later row uses -1 for it.
                    liveEntity = new SearchResultAllEntity("直播", rsp.iLiveTotalNum, liveList, false);
                } else if (index == (LIMIT_ALL_LIVE - COLUMN_LIVE)) {
                    //最后一排
                    if (index + COLUMN_LIVE > size) {
                        liveList.addAll(vGameLiveList.subList(index, size));
                    } else {
                        // When more than twelve channels come back, the row at index 9 takes only
                        // items 9 and 10 and is the one marked with showAll.
                        liveList.addAll(vGameLiveList.subList(index, index + COLUMN_LIVE - 1));
                    }
                    liveEntity = new SearchResultAllEntity("直播", -1, liveList, showAll);
                } else {
                    if (index + COLUMN_LIVE > size) {
                        liveList.addAll(vGameLiveList.subList(index, size));
                    } else {
                        liveList.addAll(vGameLiveList.subList(index, index + COLUMN_LIVE));
                    }
                    liveEntity = new SearchResultAllEntity("直播", -1, liveList, false);
                }
                list.add(liveEntity);
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // The keyboard controller is released first, and the event handlers are unregistered
        // before the activity finishes being destroyed.
        mKeyBoardController.onDestroy();
        ArkUtils.unregister(this);
        super.onDestroy();
    }
}
