/*
 * Wraps a vertical grid list and a status panel (icon, title, hint and refresh button) in one
 * FrameLayout, and shows one or the other depending on whether the adapter holds any items. An
 * adapter data observer switches between them on every change, and picks the panel text from the
 * last response status. Loading is driven by callers: the layout asks OnLoadDataListener for more
 * data when the last rows are laid out or refresh is tapped, and the caller must then report the
 * result through finishLoad. The loading status stops repeat requests in between, and
 * resetLoadStatus turns them back on.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.OnChildLaidOutListener;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.base.widget.v17.ViewHolderTask;

/**
 * TV专用的recyclerview
 */
public class TvRecyclerLayout extends FrameLayout {

    /**
     * Result a caller passes to finishLoad; it is kept and later decides which message the data
     * observer shows when the list is empty.
     */
    public enum ResponseStatus {
        SUCESS,             //请求成功
        SUCESS_LOAD_ALL,    //请求成功，且加载全部
        NET_NULL,           //网络异常
        FAIL                //请求失败
    }

    /**
     * Paging state: only LOAD_PENDING lets a scroll to the bottom start a request, and LOADED_ALL
     * is also pushed to the layout manager.
     */
    public enum LoadStatus {
        LOAD_PENDING,   //等待加载
        LOADING,        //加载中
        LOADED_ALL      //加载全部
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener<T> {

        void onItemClick(TvRecyclerLayout parent, int type, int pos, T data, TvRecyclerAdapter.ViewHolder holder);

    }

    /**
     * 请求数据事件
     */
    public interface OnLoadDataListener {

        /**
         * 请求数据
         *
         * @param refresh 是否刷新数据
         */
        void onLoadData(TvRecyclerLayout parent, boolean refresh);

    }

    /**
     * 加载全部数据事件
     */
    public interface OnNoMoreListener {

        void onNoMore();

    }

    /**
     * 焦点移出监听
     */
    public interface OnFocusOutListener {

        @Nullable
        View getNextFocus(int dir);
    }

    /**
     * True while the adapter reports zero items; showNetNull, showFail and the two loading methods
     * change the panel only while this holds.
     */
    private boolean isEmpty = true;
    /**
     * Starts as LOAD_PENDING, so the first time the grid lays out its last rows it asks for more
     * data.
     */
    private LoadStatus mLoadStatus = LoadStatus.LOAD_PENDING;
    /**
     * Starts as SUCESS, so an empty adapter shows the empty message rather than an error.
     */
    private ResponseStatus mResponseStatus = ResponseStatus.SUCESS;
    private CharSequence mFailText = "暂时获取不到数据";
    private CharSequence mEmptyText = "没有相关数据哦";

    private VerticalGridView mContentRcv;
    private GridLayoutManager mLayoutManager;
    private View mLoadStatusLayout;
    private LottieAnimationStateView mLoading;
    private ImageView mStateIcon;
    private TextView mLoadTipsTitleTv;
    private TextView mLoadTipsContentTv;
    private TextView mLoadRefreshTv;
    /**
     * Kept from the last setAdapter call that passed a non-null listener.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnLoadDataListener mOnLoadDataListener;
    private RecyclerView.Adapter mAdapter;
    /**
     * Runs for each child the grid lays out and starts a load-more request when that child is
     * close to the end of the data.
     */
    private OnChildLaidOutListener mOnChildLaidOutListener = new OnChildLaidOutListener() {
        @Override
        public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
            int itemCount = mLayoutManager.getItemCount();
            int lastY = mContentRcv.getNumRows();
            // Fires when position + getNumRows() + 1 reaches the item count; for example, with 20
            // items and getNumRows() returning 4, any child at position 15 or later triggers it
            // (15 + 4 + 1 = 20).
            if (itemCount > 0 && lastY > 0 && (position + lastY + 1) >= itemCount) {
                //滑到底部
                if (mLoadStatus == LoadStatus.LOAD_PENDING) {
                    //等待加载时发起请求
                    setLoadStatus(LoadStatus.LOADING);
                    if (mOnLoadDataListener != null) {
                        mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, false);
                    }
                }
            }
        }
    };
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ViewGroup parent = (ViewGroup) v;
            parent.getChildAt(1).setSelected(hasFocus);
        }
    };
    /**
     * Installed on the adapter only when it is a TvRecyclerAdapter, which is why the casts below
     * hold.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the clicked item view back to its adapter position, then looks up the view
            // type, the view holder and the data for that position.
            if (mOnItemClickListener != null && mAdapter != null) {
                int adapterPosition = mContentRcv.getChildAdapterPosition(v);
                int type = mAdapter.getItemViewType(adapterPosition);
                TvRecyclerAdapter.ViewHolder holder = (TvRecyclerAdapter.ViewHolder) mContentRcv.findViewHolderForAdapterPosition(adapterPosition);
                Object data = ((TvRecyclerAdapter) mAdapter).getItem(adapterPosition);
                // A click on a position whose item is null is dropped and the listener is not
                // called.
                if (data != null) {
                    mOnItemClickListener.onItemClick(TvRecyclerLayout.this, type, adapterPosition, data, holder);
                }
            }
        }
    };
    /**
     * Insert, remove, move and range-change events all go to onChanged, which looks only at the
     * total item count and not at the ranges.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            // An empty adapter hides the grid and shows the status panel; which message it shows
            // depends on the status from the last finishLoad.
            if (mAdapter.getItemCount() == 0) {
                mLoadStatusLayout.setVisibility(VISIBLE);
                if(mContentRcv.getVisibility() != GONE){
                    mContentRcv.setVisibility(GONE);
                }
                isEmpty = true;
                if (mResponseStatus == ResponseStatus.NET_NULL) {
                    showNetNull();
                } else if (mResponseStatus == ResponseStatus.FAIL) {
                    showFail();
                } else {
                    // SUCESS and SUCESS_LOAD_ALL both end up here and show the empty message.
                    showEmpty();
                }
            } else {
                // Any item at all hides the panel, so error and loading text stay hidden while
                // there is data.
                mLoadStatusLayout.setVisibility(GONE);
                if(mContentRcv.getVisibility() != VISIBLE){
                    mContentRcv.setVisibility(VISIBLE);
                }
                isEmpty = false;
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

    };

    /**
     * Every constructor ends in init; with no attribute set, the defaults declared at the top of
     * init are used.
     */
    public TvRecyclerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ResponseStatus getResponseStatus(){
        return mResponseStatus;
    }

    /**
     * Builds the grid and the status panel from XML attributes, then adds both as full-size
     * children.
     */
    private void init(Context context, AttributeSet attrs) {
        float loadScale = 1f;
        int loadPaddingLeft = 0;
        int loadPaddingRight = 0;
        int loadPaddingTop = 0;
        int loadPddingBottom = 0;

        int columnWidth = 0;
        int numberOfColumns = 1;

        boolean focusOutTop = false;
        boolean focusOutBottom = false;
        boolean focusOutLeft = false;
        boolean focusOutRight = false;
        int verticalSpacing = 0;
        int horizontalSpacing = 0;
        int gravity = 0;
        int focusOutTopId = -1;
        int focusOutBottomId = -1;
        int focusOutLeftId = -1;
        int focusOutRightId = -1;

        // Reads three styleable groups in turn and recycles each TypedArray before getting the
        // next one.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerLayout);
            String tips = arr.getString(R.styleable.TvRecyclerLayout_failText);
            // An empty or missing attribute keeps the default text set in the field.
            mFailText = TextUtils.isEmpty(tips) ? mFailText : tips;
            tips = arr.getString(R.styleable.TvRecyclerLayout_emptyText);
            mEmptyText = TextUtils.isEmpty(tips) ? mEmptyText : tips;
            loadScale = arr.getFloat(R.styleable.TvRecyclerLayout_loadScale, 1f);
            loadPaddingLeft = arr.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingLeft, 0);
            loadPaddingRight = arr.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingRight, 0);
            loadPaddingTop = arr.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingTop, 0);
            loadPddingBottom = arr.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingBottom, 0);
            arr.recycle();

            arr = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
            columnWidth = arr.getLayoutDimension(R.styleable.lbVerticalGridView_columnWidth, 0);
            numberOfColumns = arr.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1);
            arr.recycle();

            arr = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
            focusOutTop = arr.getBoolean(R.styleable.lbBaseGridView_focusOutTop, focusOutTop);
            focusOutBottom = arr.getBoolean(R.styleable.lbBaseGridView_focusOutBottom, focusOutBottom);
            focusOutLeft = arr.getBoolean(R.styleable.lbBaseGridView_focusOutLeft, focusOutLeft);
            focusOutRight = arr.getBoolean(R.styleable.lbBaseGridView_focusOutRight, focusOutRight);
            verticalSpacing = arr.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing, 0);
            horizontalSpacing = arr.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing, 0);
            // Gravity is read only when the attribute is present, and it is applied only when it
            // is non-zero, so the grid keeps its own default otherwise.
            if (arr.hasValue(R.styleable.lbBaseGridView_android_gravity)) {
                gravity = arr.getInt(R.styleable.lbBaseGridView_android_gravity, 0);
            }
            // The four focus-out ids default to -1 when their attributes are absent.
            focusOutTopId = arr.getResourceId(R.styleable.lbBaseGridView_focusOutTopId, focusOutTopId);
            focusOutBottomId = arr.getResourceId(R.styleable.lbBaseGridView_focusOutBottomId, focusOutBottomId);
            focusOutLeftId = arr.getResourceId(R.styleable.lbBaseGridView_focusOutLeftId, focusOutLeftId);
            focusOutRightId = arr.getResourceId(R.styleable.lbBaseGridView_focusOutRightId, focusOutRightId);
            arr.recycle();
        }

        mContentRcv = new VerticalGridView(context);
        mContentRcv.setId(R.id.recycler_content_layout);
        mContentRcv.setClipToPadding(false);
        mContentRcv.setClipChildren(false);
        mContentRcv.setItemAnimator(null);
        mContentRcv.setFocusScrollStrategy(0);
        mContentRcv.setOnChildLaidOutListener(mOnChildLaidOutListener);
        mContentRcv.setNumColumns(numberOfColumns);
        mContentRcv.setColumnWidth(columnWidth);
        mContentRcv.setClipChildren(false);
        mContentRcv.setClipChildren(false);
        // The grid starts hidden; it is shown by the data observer once the adapter reports items.
        mContentRcv.setVisibility(GONE);

        mLayoutManager = mContentRcv.getLayoutManager();
        mLayoutManager.setFocusOutAllowed(focusOutLeft, focusOutTop, focusOutRight, focusOutBottom);
        mLayoutManager.setVerticalSpacing(verticalSpacing);
        mLayoutManager.setHorizontalSpacing(horizontalSpacing);
        mLayoutManager.setFocusOutId(focusOutLeftId, focusOutTopId, focusOutRightId, focusOutBottomId);

        if (gravity != 0) {
            mContentRcv.setGravity(gravity);
        }
        // The grid is added first and the status panel second, so the panel is drawn above the
        // grid in the FrameLayout.
        LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContentRcv, centerParams);

        // Inflated with no parent, so the root's own layout params are dropped; the MATCH_PARENT
        // params below replace them.
        mLoadStatusLayout = LayoutInflater.from(context).inflate(R.layout.huya_load_status_layout, null);
        mLoadStatusLayout.setPadding(loadPaddingLeft, loadPaddingTop, loadPaddingRight, loadPddingBottom);
        centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLoadStatusLayout, centerParams);
        mLoading = mLoadStatusLayout.findViewById(R.id.loading_icon);
        mStateIcon = mLoadStatusLayout.findViewById(R.id.state_icon_iv);
        mStateIcon.setImageResource(R.drawable.huya_load_error_icon);

        mLoadTipsTitleTv = mLoadStatusLayout.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = mLoadStatusLayout.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = mLoadStatusLayout.findViewById(R.id.load_refresh_tv);
        mLoadRefreshTv.setOnClickListener(mOnRefreshClickListener);
        // Fills the panel with the empty message before any adapter is attached.
        showEmpty();

        // Scaling runs only for a positive scale other than 1. Each size is a multiple of the
        // scaled 10-unit dimensions: with a scale of 0.5 and dpw10 at 20px, dpw is 10px, so the
        // icon becomes 240px square and the refresh button 280px wide.
        if (loadScale > 0 && loadScale != 1) {
            Resources resources = context.getResources();
            final float dpw = resources.getDimension(R.dimen.dpw10) * loadScale;
            final float dph = resources.getDimension(R.dimen.dph10) * loadScale;
            final float sp40 = resources.getDimension(R.dimen.sp40) * loadScale;
            final float sp32 = resources.getDimension(R.dimen.sp32) * loadScale;
            // These casts expect the icon, both texts and the refresh button to sit directly
            // inside a LinearLayout in the inflated layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStateIcon.getLayoutParams();
            params.width = (int) (dpw * 24);
            params.height = params.width;
            mStateIcon.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) mLoadTipsTitleTv.getLayoutParams();
            params.topMargin = (int) (dph * 2.5);
            mLoadTipsTitleTv.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) mLoadTipsContentTv.getLayoutParams();
            params.topMargin = (int) dph;
            mLoadTipsContentTv.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) mLoadRefreshTv.getLayoutParams();
            params.width = (int) (dpw * 28);
            params.height = (int) (dph * 8);
            params.topMargin = (int) (dph * 2);
            mLoadRefreshTv.setLayoutParams(params);
            mLoadTipsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp40);
            mLoadTipsContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
            mLoadRefreshTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
        }
    }

    /**
     * An exception from the default restore is logged and swallowed, so the view keeps its current
     * state.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
        }
    }

    /**
     * If the default save throws, the exception is logged and an empty state is returned, so
     * saving never fails.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = null;
        try {
            parcelable = super.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
            parcelable = BaseSavedState.EMPTY_STATE;
        }
        return parcelable;
    }

    /**
     * The adapter must be non-null because the observer is registered on it directly.
     */
    public <T> void setAdapter(RecyclerView.Adapter adapter, OnItemClickListener<T> onItemClickListener) {
        // Unregistering from the old adapter first means that its later changes no longer toggle
        // this layout's panel.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        adapter.registerAdapterDataObserver(mDataObserver);
        mAdapter = adapter;
        // A null listener leaves the previous item listener and the adapter's click hook
        // unchanged.
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
            if (mAdapter instanceof TvRecyclerAdapter) {
                ((TvRecyclerAdapter) mAdapter).setOnItemClickListener(mOnClickListener);
            }
        }
        mContentRcv.setAdapter(adapter);
        // Forces one onChanged right away, so grid and panel visibility match the new adapter's
        // count.
        mAdapter.notifyDataSetChanged();
    }

    public VerticalGridView getRecyclerView() {
        return mContentRcv;
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Returns null for an adapter of any other type.
     */
    public TvRecyclerAdapter getTvRecyclerViewAdapter(){
        return mAdapter instanceof TvRecyclerAdapter ? (TvRecyclerAdapter) mAdapter : null;
    }

    /**
     * Shows the network-error message only while the list is empty; the refresh button is made
     * INVISIBLE, so it still takes up its space.
     */
    private void showNetNull() {
        try {
            if (isEmpty) {
                mStateIcon.setImageResource(R.mipmap.huya_load_net_null_icon);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText("你的网络异常");
                mLoadTipsContentTv.setVisibility(VISIBLE);
                mLoadTipsContentTv.setText("请检查网络设置");
                mLoadRefreshTv.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * Shows the failure text with the refresh button visible, but only while the list is empty.
     */
    private void showFail() {
        try {
            if (isEmpty) {
                mStateIcon.setImageResource(R.drawable.huya_load_error_icon);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText(mFailText);
                mLoadTipsContentTv.setVisibility(VISIBLE);
                mLoadTipsContentTv.setText("请刷新重试");
                mLoadRefreshTv.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * Unlike the two error methods, this one has no emptiness check, so it rewrites the panel even
     * while the grid is showing.
     */
    private void showEmpty() {
        try {
            mStateIcon.setImageResource(R.drawable.huya_load_empty_icon);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText(mEmptyText);
            mLoadTipsContentTv.setVisibility(INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * 设置空数据提示文本
     */
    public void setEmptyText(CharSequence tips) {
        mEmptyText = tips;
    }

    /**
     * 设置请求失败提示文本
     */
    public void setFailText(CharSequence tips) {
        mFailText = tips;
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Shows the animation in place of the state icon; finishLoad swaps them back when it finds
        // the animation visible.
        if (isEmpty) {
            try {
                mLoading.setVisibility(VISIBLE);
                mStateIcon.setVisibility(GONE);

                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText("加载中，请稍后...");
                mLoadTipsContentTv.setVisibility(INVISIBLE);
                mLoadRefreshTv.setVisibility(INVISIBLE);
            } catch (Throwable e) {
                KLog.error(this, e);
            }
        }
    }

    /**
     * 显示加载中, without the loading animation (for a page not shown yet)
     */
    public void showLoadingWithoutAnim() {
        // Same text and visibility as showLoading, but it leaves the animation view as it is.
        if (isEmpty) {
            mStateIcon.setVisibility(GONE);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText("加载中，请稍后...");
            mLoadTipsContentTv.setVisibility(INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * 是否正在加载数据
     */
    public boolean isLoading(){
        // Judged from the panel's title text, not from mLoadStatus, so it stays true until some
        // show method replaces that text.
        return mLoadTipsTitleTv.getVisibility() == VISIBLE && "加载中，请稍后...".equals(mLoadTipsTitleTv.getText().toString());
    }
    /**
     * 请求数据监听
     */
    public void setOnLoadDataListener(OnLoadDataListener listener) {
        mOnLoadDataListener = listener;
    }

    /**
     * Every status change is mirrored to the layout manager as a flag that is true only for
     * LOADED_ALL.
     */
    private void setLoadStatus(LoadStatus loadStatus) {
        mLoadStatus = loadStatus;

        mLayoutManager.setLoadAllData(mLoadStatus == LoadStatus.LOADED_ALL);
    }

    /**
     * Tapping refresh asks for a full reload (refresh = true), unless a request is already
     * LOADING.
     */
    private OnClickListener mOnRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLoadStatus != LoadStatus.LOADING) {
                setLoadStatus(LoadStatus.LOADING);
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, true);
                }
            }
        }
    };

    /**
     * 重置加载状态
     */
    public void resetLoadStatus() {
        // Brings back bottom-of-list requests after LOADED_ALL and clears any earlier error, so
        // the next empty list shows the empty message.
        setLoadStatus(LoadStatus.LOAD_PENDING);
        mResponseStatus = ResponseStatus.SUCESS;
    }

    /**
     * 滑动至指定位置
     */
    public void scrollToPosition(int position) {
        mContentRcv.scrollToPosition(position);
    }

    /**
     * 加载完成，重置加载状态
     */
    public void finishLoad(ResponseStatus responseStatus) {
        // Only SUCESS_LOAD_ALL stops further requests; every other result, failures included, goes
        // back to LOAD_PENDING so the next scroll to the bottom tries again.
        if (responseStatus == ResponseStatus.SUCESS_LOAD_ALL) {
            setLoadStatus(LoadStatus.LOADED_ALL);
        } else {
            setLoadStatus(LoadStatus.LOAD_PENDING);
        }
        // Puts the state icon back in place of the animation started by showLoading.
        if(mLoading.getVisibility() == VISIBLE){
            mLoading.setVisibility(GONE);
            mStateIcon.setVisibility(VISIBLE);
        }
        // The status is stored before the switch, so a later adapter change that empties the list
        // shows the same message.
        mResponseStatus = responseStatus;
        switch (responseStatus) {
            case SUCESS:
                showEmpty();
                break;
            case SUCESS_LOAD_ALL:
                showEmpty();
                break;
            case NET_NULL:
                showNetNull();
                break;
            case FAIL:
                showFail();
                break;
        }
    }

    /**
     * 监听焦点移出RecyclerView的情况
     */
    public void setOnFocusOutListener(OnFocusOutListener listener) {
        // Handed to the grid itself, which asks the listener for the view to focus when focus
        // leaves in a given direction.
        mContentRcv.setOnFocusOutListener(listener);
    }

    /**
     * 将焦点给到指定的item
     */
    public void requestItemFocus(int position) {
        // Selects the position and passes a task that requests focus on that holder's item view
        // once the grid supplies it.
        mContentRcv.setSelectedPosition(position, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.requestFocus();
            }
        });
    }

    /**
     * 将焦点边框与列表相关联
     */
    public void relateFocusBorder(FocusBorder focusBorder) {
        mLayoutManager.relateFocusBorder(focusBorder);
    }

    /**
     * 设置焦点边框选择的item缩放
     */
    public void setScaleChildView(boolean isScale) {
        mLayoutManager.setScaleChildView(isScale);
    }

    /**
     * 设置加载全部监听
     */
    public void setOnNoMoreListener(OnNoMoreListener listener) {
        // The listener is kept by the layout manager, which also receives the LOADED_ALL flag from
        // setLoadStatus.
        mLayoutManager.setOnNoMoreListener(listener);
    }

    /**
     * Reflects the last setLoadStatus call, made from scrolling, refresh taps, finishLoad or
     * resetLoadStatus.
     */
    public LoadStatus getLoadStatus() {
        return mLoadStatus;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mContentRcv.addOnScrollListener(listener);
    }
}
