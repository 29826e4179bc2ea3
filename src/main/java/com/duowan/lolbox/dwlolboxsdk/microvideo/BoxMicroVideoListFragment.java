/*
 * Shows a pull-to-refresh list of short video moments loaded page by page, either by a video menu
 * condition or by a tag string, as settled in onCreate. onCreateView builds the adapter over the
 * shared mMoments list, wires the listeners and sends the first request. Pull-down resets paging
 * and pull-up continues from mNextBeginId. The two handle methods take a finished request, drop
 * moments already listed, append the rest and refresh the adapter. Lifecycle and visibility
 * callbacks pause the adapter's playback, and the screen observer registered in onCreate is
 * released in onDestroy.
 */
package com.duowan.lolbox.dwlolboxsdk.microvideo;

import MDW.MicroVideoListRsp;
import MDW.TagContentRsp;
import MDW.VideoMenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.imbox.wup.WupMaster;
import com.duowan.lolbox.dwlolboxsdk.R;
import com.duowan.lolbox.dwlolboxsdk.entity.BoxMoment;
import com.duowan.lolbox.dwlolboxsdk.utils.CachePolicy;
import com.duowan.lolbox.dwlolboxsdk.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import ryxq.BoxSdk;
import ryxq.MicroVideoListAdapter;
import ryxq.ScreenObserver;
import ryxq.ScreenStateHandler;
import ryxq.MicroVideoListCallback;
import ryxq.MicroVideoTagCallback;
import ryxq.MicroVideoListRequest;
import ryxq.MicroVideoTagRequest;
import ryxq.MomentParser;

/**
 * 小视频-附近fragment
 */
public class BoxMicroVideoListFragment extends Fragment implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final int FROM_MENU = 1;//从统计菜单项过来的
    public static final int FROM_TAG = 2;//从你感兴趣过来的
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_MOMENT_ID = "MOMENT_ID";
    public static final String KEY_VIDEO_MENU = "VIDEO_MENU";
    public static final String KEY_YYUID = "YYUID";
    public static final String KEY_VIDEO_TAG = "KEY_VIDEO_TAG";
    //加载成功
    public static final int EVENT_NOTIFY_MSG_LOAD_SUCCESS = 1;
    public static final int DETAIL_RESPONSE_CODE = 100;
    public static final int DETAIL_MOM_DELETE_RESPONSE_CODE = 200;
    //第一次进来
    public static final int FIRST_COME_IN = 1;
    //下拉刷新
    public static final int PULL_TO_DOWN = 2;
    //上拉获取更多
    public static final int PULL_TO_UP = 3;
    /**
     * Begin id sent for a first page; the handle methods clear mMoments when their re argument
     * equals the same value, -1.
     */
    private static final long INIT_BEGIN_ID = -1;
    //刷新列表view
    public PullToRefreshListView mMicroVideoLv;
    //页卡标示 推荐0：最新  1：最热   2：附近
    private int mCurrTab;
    public MicroVideoListAdapter mMicroVideoListAdapter;
    public boolean isStickyViewPager = false;
    public Activity mActivity;
    //空视图
    private TextView emptyView;
    //加载视图
    private LoadingView loadingView;
    private VideoMenu videoMenu;
    private long yyuid;
    private String microVideoTag;
    //来自网络的数据
    private ArrayList<BoxMoment> mMoments = new ArrayList<BoxMoment>();
    //当前滑动position
    private int currScrollPosition = 0;
    //下一页数据同步Id
    public long mNextBeginId = 0;
    /**
     * Starts as the KEY_FROM argument, may be overridden in onCreate, and decides which request
     * getData sends.
     */
    private int from = 1;//1:从统计菜单项过来的 2：从你感兴趣过来的

    //屏幕切换监听相关
    private ScreenObserver mScreenObserver;
    /**
     * Handler built with this fragment; it is registered with mScreenObserver in onCreate.
     */
    private ScreenStateHandler mScreenStateChangeListener = new ScreenStateHandler(this);


    private AdapterView.OnItemClickListener onItemClickListener;//用于接收点击事件

    /**
     * Item clicks are forwarded to onItemClickListener only when this is true; it starts false and
     * setCanOthersClick can only set it to true.
     */
    private boolean canOthersClick;

    public void setCanOthersClick() {
        canOthersClick = true;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static BoxMicroVideoListFragment newInstance(VideoMenu videoMenu) {
        return newInstance(videoMenu, FROM_MENU);
    }

    /**
     * Puts only the menu and the source into the arguments; a tag must be added to getArguments()
     * under KEY_VIDEO_TAG before the fragment is created, as the hosting activity does.
     */
    public static BoxMicroVideoListFragment newInstance(VideoMenu videoMenu, int FROM) {
        BoxMicroVideoListFragment fragment = new BoxMicroVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VIDEO_MENU, videoMenu);
        bundle.putInt(KEY_FROM, FROM);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoMenu = (VideoMenu) getArguments().getSerializable(KEY_VIDEO_MENU);
        yyuid = getArguments().getLong(KEY_YYUID);
        microVideoTag = getArguments().getString(KEY_VIDEO_TAG);
        from = getArguments().getInt(KEY_FROM);
        mActivity = getActivity();
        mScreenObserver = new ScreenObserver(mActivity);
        // Attached to the activity's root and hidden, then handed to the adapter in initData.
        loadingView = new LoadingView(mActivity, null);
        loadingView.attachToRoot(mActivity);
        loadingView.setVisibility(View.GONE);

        // A non-empty tag selects FROM_TAG, but the menu check runs after it and wins: with both a
        // tag and a non-null menu the fragment loads by menu.
        if (!TextUtils.isEmpty(microVideoTag)) {
            from = FROM_TAG;
        }
        if (videoMenu != null) {
            from = FROM_MENU;
        }
        mScreenObserver.addStateChangeListener(mScreenStateChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // emptyView must be found before initData sets its text, and the adapter must exist before
        // initListener and getData, so the first response has a list to fill.
        View layout = inflater
                .inflate(R.layout.box_micro_video_near_by_fragment,
                        null);
        mMicroVideoLv = (PullToRefreshListView) layout.findViewById(R.id.ptr_video_near_by_list);
        emptyView = (TextView) layout.findViewById(R.id.list_empty_view_tv);
        mMicroVideoLv.setEmptyView(emptyView);
        initData();
        initListener();
        // Only the first load uses CACHE_NET; both pull gestures use ONLY_NET.
        getData(CachePolicy.CACHE_NET, FIRST_COME_IN);
        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until onCreateView runs.
        if (mMicroVideoListAdapter != null) {
            mMicroVideoListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMicroVideoListAdapter != null) {
            mMicroVideoListAdapter.pauseVideo();
        }

    }

    @Override
    public void onDestroy() {
        mScreenObserver.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onCreateView, hence the null check; hiding the page
        // pauses playback.
        if (!isVisibleToUser && mMicroVideoListAdapter != null) {
            mMicroVideoListAdapter.pauseVideo();
        }
    }

    /**
     * Auto-play is on in every case; looping is on only when the source is FROM_MENU or FROM_TAG
     * and BoxSdk.isMicroVideoEnabled() is true, so any other from value, or a disabled SDK, gives
     * one play without looping.
     */
    public void initData() {
        mMicroVideoListAdapter = new MicroVideoListAdapter(mActivity, mMoments, from);
        mMicroVideoListAdapter.setLoadingView(loadingView);
        if (from == BoxMicroVideoListFragment.FROM_MENU && BoxSdk.isMicroVideoEnabled()) {
            mMicroVideoListAdapter.setAutoPlayEnabled(true);
            mMicroVideoListAdapter.setLoopEnabled(true);
        } else if (from == BoxMicroVideoListFragment.FROM_TAG && BoxSdk.isMicroVideoEnabled()) {
            mMicroVideoListAdapter.setAutoPlayEnabled(true);
            mMicroVideoListAdapter.setLoopEnabled(true);
        } else {
            mMicroVideoListAdapter.setAutoPlayEnabled(true);
            mMicroVideoListAdapter.setLoopEnabled(false);
        }
        mMicroVideoLv.setAdapter(mMicroVideoListAdapter);
        emptyView.setText("暂无数据！");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwarding needs both a listener and an earlier call to setCanOthersClick.
        if (onItemClickListener != null && canOthersClick) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
        System.out.println("BoxMicroVideoListFragment.onItemClick()");
        BoxMoment moment = (BoxMoment) parent.getItemAtPosition(position);
    }

    /**
     * A from value other than FROM_MENU or FROM_TAG sends no request at all.
     */
    public void getData(CachePolicy policy, int flag) {
        if (from == FROM_MENU) {
            getMicroVideoList(policy, flag);
        } else if (from == FROM_TAG) {
            getMicroVideoTagContentList(policy, flag);
        }
    }

    /**
     * First load and pull-down reset paging to INIT_BEGIN_ID, and pull-up keeps the id stored from
     * the last response. videoMenu must be non-null here because its iCond is read.
     */
    public void getMicroVideoList(CachePolicy policy, int flag) {
        switch (flag) {
            case FIRST_COME_IN:
            case PULL_TO_DOWN:
                mNextBeginId = INIT_BEGIN_ID;
                break;
            case PULL_TO_UP:
                break;
            default:
                break;
        }

        final MicroVideoListRequest request = new MicroVideoListRequest(0, videoMenu.iCond, mNextBeginId);

        MicroVideoListCallback callback = new MicroVideoListCallback(BoxMicroVideoListFragment.this, request, flag);

        // postPacket hands the request to the network layer with this callback; nothing here waits
        // for the result.
        WupMaster.postPacket(callback, request);
    }

    /**
     * Same paging rules as getMicroVideoList, but the request is keyed by microVideoTag.
     */
    public void getMicroVideoTagContentList(CachePolicy policy, int flag) {
        switch (flag) {
            case FIRST_COME_IN:
            case PULL_TO_DOWN:
                mNextBeginId = INIT_BEGIN_ID;
                break;
            case PULL_TO_UP:
                break;
            default:
                break;
        }

        final MicroVideoTagRequest request = new MicroVideoTagRequest(microVideoTag, mNextBeginId);
        MicroVideoTagCallback callback = new MicroVideoTagCallback(BoxMicroVideoListFragment.this, request, flag);
        WupMaster.postPacket(callback, request);
    }


    final public void handleMicroVideoList(final long re, MicroVideoListRequest request) {
        MicroVideoListRsp rsp = request.getHandleResult();
        Integer errorCode = request.getResponsePacketCode();
        // The location message is shown only when there is no response and the packet code is
        // -109; the list is then left as it was.
        if (rsp == null && null != errorCode && -109 == errorCode) {
            emptyView.setText("无法获取位置信息，请检查系统安全与隐私设置");
        } else {
            emptyView.setText("暂无数据");
            // Any other missing response or moment vector returns here, so the list and
            // mNextBeginId stay unchanged.
            if (null == rsp || null == rsp.vMoments) return;
            // An re of -1 marks a fresh first page, so old moments are dropped before merging.
            if (re == -1) mMoments.clear();
            ArrayList<BoxMoment> momentList = MomentParser.parseMoments(rsp.vMoments, null);
            // The next begin id is taken from the response even when every moment in it turns out
            // to be a duplicate.
            mNextBeginId = rsp.lNextBeginId;
            List<BoxMoment> tempList = new ArrayList<BoxMoment>();
            boolean isNew = true;
            // Keeps only moments whose id is not yet in mMoments; held ids 5,6 and response ids
            // 6,7 give tempList 7 and a list of 5,6,7. Ids repeated within one response are not
            // checked against each other, and every check scans the whole list.
            for (BoxMoment momId : momentList) {
                isNew = true;
                for (BoxMoment moment : mMoments) {
                    if (moment.getMomId() == momId.getMomId()) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    tempList.add(momId);
                }
            }
            mMoments.addAll(tempList);

            // Jumps to the top only for a fresh first page that added at least one moment.
            if (tempList.size() > 0) {
                if (re == -1) mMicroVideoLv.getRefreshableView().setSelection(0);
            }
            mMicroVideoListAdapter.setMoments(mMoments);
            mMicroVideoListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as handleMicroVideoList, applied to a tag response.
     */
    final public void handleMicroVideoTagContentList(final long re, MicroVideoTagRequest request) {
        TagContentRsp rsp = request.getHandleResult();
        Integer errorCode = request.getResponsePacketCode();

        if (rsp == null && null != errorCode && -109 == errorCode) {
            emptyView.setText("无法获取位置信息，请检查系统安全与隐私设置");
        } else {
            emptyView.setText("暂无数据");
            if (null == rsp || null == rsp.vMoments) return;
            if (re == -1) mMoments.clear();
            ArrayList<BoxMoment> momentList = MomentParser.parseMoments(rsp.vMoments, null);
            mNextBeginId = rsp.lNextBeginId;
            List<BoxMoment> tempList = new ArrayList<BoxMoment>();
            boolean isNew = true;
            for (BoxMoment momId : momentList) {
                isNew = true;
                for (BoxMoment moment : mMoments) {
                    if (moment.getMomId() == momId.getMomId()) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    tempList.add(momId);
                }
            }
            mMoments.addAll(tempList);

            if (tempList.size() > 0) {
                if (re == -1) mMicroVideoLv.getRefreshableView().setSelection(0);
            }
            mMicroVideoListAdapter.setMoments(mMoments);
            mMicroVideoListAdapter.notifyDataSetChanged();
        }
    }

    public void initListener() {
        // The item click goes on the pull-to-refresh wrapper, while scroll and long-click go on
        // the inner ListView.
        mMicroVideoLv.setOnItemClickListener(this);
        mMicroVideoLv.setOnRefreshListener(this);
        mMicroVideoLv.getRefreshableView().setOnScrollListener(this);
        mMicroVideoLv.getRefreshableView().setOnItemLongClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CachePolicy.ONLY_NET, PULL_TO_DOWN);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CachePolicy.ONLY_NET, PULL_TO_UP);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mMicroVideoListAdapter != null) {
            mMicroVideoListAdapter.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Stores the first visible row, then forwards the event to the adapter.
        currScrollPosition = firstVisibleItem;

        if (mMicroVideoListAdapter != null) {
            mMicroVideoListAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


}
