/*
 * Wraps a vertical grid and a load-status panel in one frame. The panel shows while the adapter
 * holds no items, and the grid shows otherwise. init builds both children from XML attributes. An
 * adapter data observer then swaps their visibility on each change and repaints the panel from the
 * last ResponseStatus. Paging starts when a child near the end is laid out: LoadStatus moves from
 * LOAD_PENDING to LOADING and the OnLoadDataListener is asked for data. The caller must then call
 * finishLoad, which either returns to LOAD_PENDING or marks LOADED_ALL. The panel's refresh button
 * takes the same path with isRefresh set to true.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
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
import com.duowan.kiwitv.base.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.OnChildLaidOutListener;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.base.widget.v17.ViewHolderTask;

public class TvRecyclerLayout extends FrameLayout {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private ImageView mLoadIconIv;
    private AnimationDrawable mLoadAnim;
    private TextView mLoadTipsTitleTv;
    private TextView mLoadTipsContentTv;
    private TextView mLoadRefreshTv;
    /**
     * True while the adapter reports zero items, and true at start because the grid begins hidden.
     * showNetNull, showFail and showLoading only repaint the panel while it holds.
     */
    private boolean isEmpty = true;
    private OnLoadDataListener mOnLoadDataListener;
    /**
     * Paging gate. Only LOAD_PENDING lets the layout listener request more data, and LOADING
     * blocks repeat requests until finishLoad. Every change goes through setLoadStatus, so
     * LOADED_ALL is mirrored in the layout manager.
     */
    private LoadStatus mLoadStatus = LoadStatus.LOAD_PENDING;
    /**
     * Last result given to finishLoad. The data observer reads it to pick which panel to show when
     * the list becomes empty, and resetLoadStatus sets it back to SUCESS.
     */
    private ResponseStatus mResponseStatus = ResponseStatus.SUCESS;
    /**
     * These defaults are kept when the XML attribute is missing or empty. setFailText and
     * setEmptyText replace them, taking effect on the next showFail or showEmpty.
     */
    private CharSequence mFailText = "暂时获取不到数据";
    private CharSequence mEmptyText = "没有相关数据哦";
    private VerticalGridView mContentRcv;
    private TvRecyclerAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private View mLoadStatusLayout;

    public TvRecyclerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads three styleable groups, all attributes optional. The defaults are one column, no
     * spacing, no focus-out and NO_ID focus targets. The first group configures the panel and the
     * other two configure the grid.
     */
    private void init(Context context, AttributeSet attrs) {
        float mLoadScale = 1;
        int leftPadding = 0;
        int rightPadding = 0;
        int topPadding = 0;
        int bottomPadding = 0;

        int numberOfColumns = 1;
        int columnWidth = 0;

        boolean focusOutTop = false;
        boolean focusOutBottom = false;
        boolean focusOutLeft = false;
        boolean focusOutRight = false;
        int verticalSpacing = 0;
        int horizontalSpacing = 0;

        int focusOutIdTop = View.NO_ID;
        int focusOutIdBottom = View.NO_ID;
        int focusOutIdLeft = View.NO_ID;
        int focusOutIdRight = View.NO_ID;
        int gravity = 0;

        mContext = context;
        // With the code-only constructor attrs is null, so every local keeps the default set
        // above.
        if (attrs != null) {
            // 自定义
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerLayout);
            CharSequence failText = typedArray.getString(R.styleable.TvRecyclerLayout_failText);
            mFailText = TextUtils.isEmpty(failText) ? mFailText : failText;

            CharSequence emptyText = typedArray.getString(R.styleable.TvRecyclerLayout_emptyText);
            mEmptyText = TextUtils.isEmpty(emptyText) ? mEmptyText : emptyText;

            mLoadScale = typedArray.getFloat(R.styleable.TvRecyclerLayout_loadScale, 1);
            leftPadding = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingLeft, 0);
            rightPadding = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingRight, 0);
            topPadding = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingTop, 0);
            bottomPadding = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingBottom, 0);
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
            // getLayoutDimension accepts the match_parent and wrap_content constants as well as a
            // size, and returns 0 when the attribute is unset.
            columnWidth = typedArray.getLayoutDimension(R.styleable.lbVerticalGridView_columnWidth, 0);
            numberOfColumns = typedArray.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1);
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
            focusOutTop = typedArray.getBoolean(R.styleable.lbBaseGridView_focusOutTop, focusOutTop);
            focusOutBottom = typedArray.getBoolean(R.styleable.lbBaseGridView_focusOutBottom, focusOutBottom);
            focusOutLeft = typedArray.getBoolean(R.styleable.lbBaseGridView_focusOutLeft, focusOutLeft);
            focusOutRight = typedArray.getBoolean(R.styleable.lbBaseGridView_focusOutRight, focusOutRight);

            verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing, 0);
            horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing,
                    0);

            // Gravity is applied only when the attribute was given, so a value of 0 leaves the
            // grid's own default gravity.
            if (typedArray.hasValue(R.styleable.lbBaseGridView_android_gravity)) {
                gravity = typedArray.getInt(R.styleable.lbBaseGridView_android_gravity, 0);
            }
            focusOutIdTop = typedArray.getResourceId(R.styleable.lbBaseGridView_focusOutTopId, focusOutIdTop);
            focusOutIdBottom = typedArray.getResourceId(R.styleable.lbBaseGridView_focusOutBottomId, focusOutIdBottom);
            focusOutIdLeft = typedArray.getResourceId(R.styleable.lbBaseGridView_focusOutLeftId, focusOutIdLeft);
            focusOutIdRight = typedArray.getResourceId(R.styleable.lbBaseGridView_focusOutRightId, focusOutIdRight);
            typedArray.recycle();
        }

        // 内容设置
        mContentRcv = new VerticalGridView(context);
        mContentRcv.setId(R.id.recycler_content_layout);
        mContentRcv.setClipToPadding(false);
        mContentRcv.setClipChildren(false);
        mContentRcv.setItemAnimator(null);
        mContentRcv.setFocusScrollStrategy(0);
        // 布局子项时检查是否需要加载更多
        mContentRcv.setOnChildLaidOutListener(mOnChildLaidOutListener);
        mContentRcv.setNumColumns(numberOfColumns);
        mContentRcv.setColumnWidth(columnWidth);
        mContentRcv.setClipChildren(false);
        mContentRcv.setClipChildren(false);
        // The grid starts hidden and the panel visible; the data observer swaps them once the
        // adapter reports items.
        mContentRcv.setVisibility(View.GONE);

        // The cast requires VerticalGridView to hold this library's GridLayoutManager. The
        // focus-out flags and ids are passed in left, top, right, bottom order, not in the order
        // they were read.
        mLayoutManager = (GridLayoutManager) mContentRcv.getLayoutManager();
        mLayoutManager.setFocusOutAllowed(focusOutLeft, focusOutTop, focusOutRight, focusOutBottom);
        mLayoutManager.setVerticalSpacing(verticalSpacing);
        mLayoutManager.setHorizontalSpacing(horizontalSpacing);
        mLayoutManager.setFocusOutId(focusOutIdLeft, focusOutIdTop, focusOutIdRight, focusOutIdBottom);
        if (gravity != 0) {
            mContentRcv.setGravity(gravity);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The grid is added first, so the panel added after it draws on top within the frame.
        addView(mContentRcv, layoutParams);

        // 加载信息
        mLoadStatusLayout = LayoutInflater.from(context).inflate(R.layout.huya_load_status_layout, null);
        mLoadStatusLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        LayoutParams loadParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLoadStatusLayout, loadParams);
        mLoadIconIv = (ImageView) mLoadStatusLayout.findViewById(R.id.load_icon_iv);
        ImageUtils.setImageResource(context, mLoadIconIv, R.mipmap.huya_load_error_icon);
        mLoadTipsTitleTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_refresh_tv);
        mLoadRefreshTv.setOnClickListener(mOnRefreshClickListener);
        // 初始化的时候，显示为空
        showEmpty();

        // 设置缩放
        if (mLoadScale > 0 && mLoadScale != 1) {
            Resources r = context.getResources();
            float dpw = r.getDimension(R.dimen.dpw10) * mLoadScale;
            float dph = r.getDimension(R.dimen.dph10) * mLoadScale;
            float sp40 = r.getDimension(R.dimen.sp40) * mLoadScale;
            float sp32 = r.getDimension(R.dimen.sp32) * mLoadScale;
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) mLoadIconIv.getLayoutParams();
            iconLp.width = (int) (dpw * 24);
            iconLp.height = iconLp.width;
            mLoadIconIv.setLayoutParams(iconLp);

            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mLoadTipsTitleTv.getLayoutParams();
            titleLp.topMargin = (int) (dph * 2.5d);
            mLoadTipsTitleTv.setLayoutParams(titleLp);

            LinearLayout.LayoutParams tipsLp = (LinearLayout.LayoutParams) mLoadTipsContentTv.getLayoutParams();
            tipsLp.topMargin = (int) dph;
            mLoadTipsContentTv.setLayoutParams(tipsLp);

            LinearLayout.LayoutParams refreshLp = (LinearLayout.LayoutParams) mLoadRefreshTv.getLayoutParams();
            refreshLp.width = (int) (dpw * 28);
            refreshLp.height = (int) (dph * 8);
            refreshLp.topMargin = (int) (dph * 2);
            mLoadRefreshTv.setLayoutParams(refreshLp);

            // getDimension already returns pixels, so the scaled sizes are set with
            // COMPLEX_UNIT_PX to avoid a second conversion.
            mLoadTipsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp40);
            mLoadTipsContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
            mLoadRefreshTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restore errors are logged and swallowed, so an unreadable saved state leaves the view as
        // freshly built instead of throwing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable;
        try {
            parcelable = super.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
            // On failure the empty state is returned, so saving still yields a non-null
            // Parcelable.
            parcelable = BaseSavedState.EMPTY_STATE;
        }
        return parcelable;
    }

    /**
     * Moves the data observer from the previous adapter to the new one, so only the current
     * adapter drives panel and grid visibility.
     */
    public <T> void setAdapter(TvRecyclerAdapter<T> adapter, OnItemClickListener<T>
            onItemClickListener) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null adapter throws here.
        adapter.registerAdapterDataObserver(mDataObserver);
        mAdapter = adapter;
        // When the listener is null, the new adapter gets no click hook from this layout, and the
        // old listener field is left unchanged.
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
            mAdapter.setOnItemClickListener(mOnClickListener);
        }

        mContentRcv.setAdapter(adapter);
    }

    public VerticalGridView getRecyclerView() {
        return mContentRcv;
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public TvRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 网络异常
     */
    private void showNetNull() {
        try {
            if (isEmpty) {
                mLoadIconIv.setImageResource(R.mipmap.huya_load_net_null_icon);
                mLoadTipsTitleTv.setVisibility(View.VISIBLE);
                mLoadTipsTitleTv.setText("你的网络异常");
                mLoadTipsContentTv.setVisibility(View.VISIBLE);
                mLoadTipsContentTv.setText("请检查网络设置");
                mLoadRefreshTv.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * 获取失败
     */
    private void showFail() {
        try {
            if (isEmpty) {
                mLoadIconIv.setImageResource(R.mipmap.huya_load_error_icon);
                mLoadTipsTitleTv.setVisibility(View.VISIBLE);
                mLoadTipsTitleTv.setText(mFailText);
                mLoadTipsContentTv.setVisibility(View.VISIBLE);
                mLoadTipsContentTv.setText("请刷新重试");
                mLoadRefreshTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * 没有数据
     */
    private void showEmpty() {
        try {
            ImageUtils.setImageResource(mContext, mLoadIconIv, R.mipmap.huya_load_empty_icon);
            mLoadTipsTitleTv.setVisibility(View.VISIBLE);
            mLoadTipsTitleTv.setText(mEmptyText);
            mLoadTipsContentTv.setVisibility(View.INVISIBLE);
            mLoadRefreshTv.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    public void setEmptyText(CharSequence emptyText) {
        this.mEmptyText = emptyText;
    }

    public void setFailText(CharSequence failText) {
        this.mFailText = failText;
    }

    /** 显示正在加载 **/
    public void showLoading() {
        if (isEmpty) {
            try {
                if (mLoadAnim == null) {
                    mLoadAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.huya_logo_loading_anim);
                }
                mLoadIconIv.setImageDrawable(mLoadAnim);
                mLoadTipsTitleTv.setVisibility(View.VISIBLE);
                mLoadTipsTitleTv.setText("加载中，请稍后...");
                mLoadTipsContentTv.setVisibility(View.INVISIBLE);
                mLoadRefreshTv.setVisibility(View.INVISIBLE);
                mLoadAnim.start();
            }catch (Throwable e){
                KLog.error(this, e);
            }
        }
    }

    /** 设置加载数据监听, 获取数据后，需回调 finishLoad(...) **/
    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    /**
     * The only place mLoadStatus changes, which keeps the layout manager's load-all flag in step
     * with it.
     */
    private void setLoadStatus(LoadStatus loadStatus) {
        mLoadStatus = loadStatus;
        mLayoutManager.setLoadAllData(mLoadStatus == LoadStatus.LOADED_ALL);
    }

    /** 重置加载状态 **/
    public void resetLoadStatus() {
        // Lets paging start again after LOADED_ALL, and also clears a remembered NET_NULL or FAIL
        // so an empty list shows the empty text.
        setLoadStatus(LoadStatus.LOAD_PENDING);
        mResponseStatus = ResponseStatus.SUCESS;
    }

    /**
     * 加载数据结束
     *
     * @param loadStatus 加载状态，失败，或者成功
     */
    public void finishLoad(ResponseStatus loadStatus) {

        // Every result except SUCESS_LOAD_ALL returns to LOAD_PENDING, including NET_NULL and
        // FAIL. The next child laid out near the end therefore sends the request again.
        if (loadStatus == ResponseStatus.SUCESS_LOAD_ALL) {
            setLoadStatus(LoadStatus.LOADED_ALL);
        } else {
            setLoadStatus(LoadStatus.LOAD_PENDING);
        }

        // The animation is dropped as well as stopped, so the next showLoading fetches the
        // drawable again.
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        mResponseStatus = loadStatus;

        // SUCESS and SUCESS_LOAD_ALL both paint the empty state. The panel is visible only while
        // the adapter has no items, because the observer hides it otherwise.
        switch (loadStatus) {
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

    public void setOnFocusOutListener(OnFocusOutListener onFocusOutListener) {
        mContentRcv.setOnFocusOutListener(onFocusOutListener);
    }

    /**
     * 请求某个item获取焦点
     */
    public void requestItemFocus(int position) {
        // setSelectedPosition runs the task once a view holder exists for that position, so focus
        // can be requested on an item not yet laid out.
        mContentRcv.setSelectedPosition(position, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.requestFocus();
            }
        });
    }

    public void relateFocusBorder(FocusBorder focusBorder) {
        mLayoutManager.relateFocusBorder(focusBorder);
    }

    /** 设置item是否支持缩放 **/
    public void setScaleChildView(boolean isScale) {
        mLayoutManager.setScaleChildView(isScale);
    }

    public void setOnNoMoreListener(OnNoMoreListener listener) {
        mLayoutManager.setOnNoMoreListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loading animation before detaching, so it does not keep running off-screen; a
        // later showLoading fetches a new drawable.
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Starts paging when the laid-out child is within numRows + 1 positions of the end. Example
     * with 50 items and 5 rows: position 44 gives 44+5+1 = 50, which is not below 50, so a load
     * starts. Position 43 gives 49 < 50 and returns.
     */
    private OnChildLaidOutListener mOnChildLaidOutListener = new OnChildLaidOutListener() {
        @Override
        public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
            int itemCount = mLayoutManager.getItemCount();
            int numRows = mContentRcv.getNumRows();
            // An empty adapter, or a grid reporting no rows, never starts a load from here.
            if (itemCount <= 0 || numRows <= 0 || position + numRows + 1 < itemCount) {
                return;
            }

            // Only LOAD_PENDING proceeds, so repeated layout passes while LOADING or after
            // LOADED_ALL request nothing. The state becomes LOADING even without a listener, which
            // blocks further requests until finishLoad or resetLoadStatus.
            if (mLoadStatus == LoadStatus.LOAD_PENDING) {
                // 可以加载数据
                setLoadStatus(LoadStatus.LOADING);
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, false);
                }
            }
        }
    };

    /**
     * A single click hook is shared by the adapter's items. It maps the clicked view back to its
     * adapter position and forwards the view type, position, item and view holder.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null || mAdapter == null) {
                return;
            }
            int position = mContentRcv.getChildAdapterPosition(v);
            int type = mAdapter.getItemViewType(position);
            TvRecyclerAdapter.ViewHolder viewHolder = (TvRecyclerAdapter.ViewHolder) mContentRcv
                    .findViewHolderForAdapterPosition(position);
            Object dataBean = mAdapter.getItem(position);
            // Items the adapter returns as null are not reported to the listener.
            if (dataBean != null) {
                mOnItemClickListener.onItemClick(TvRecyclerLayout.this, type, position, dataBean, viewHolder);
            }
        }
    };

    /**
     * Every notification, whatever its range, rechecks emptiness from the full item count via
     * onChanged.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.getItemCount() == 0) {
                mLoadStatusLayout.setVisibility(VISIBLE);
                if (mContentRcv.getVisibility() != GONE) {
                    mContentRcv.setVisibility(GONE);
                }
                isEmpty = true;
                // On an empty list the panel repeats the last finishLoad result. NET_NULL and FAIL
                // stay visible, and any other result shows the empty text.
                if (mResponseStatus == ResponseStatus.NET_NULL) {
                    showNetNull();
                } else if (mResponseStatus == ResponseStatus.FAIL) {
                    showFail();
                } else {
                    showEmpty();
                }
            } else {
                mLoadStatusLayout.setVisibility(GONE);
                if (mContentRcv.getVisibility() != VISIBLE) {
                    mContentRcv.setVisibility(VISIBLE);
                }
                // With isEmpty false, later showNetNull, showFail and showLoading calls do
                // nothing. A failed next-page load therefore leaves the list on screen.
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
     * Ignored while a load is in progress. Otherwise it sets LOADING and asks the listener for
     * data with isRefresh true.
     */
    private OnClickListener mOnRefreshClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mLoadStatus == LoadStatus.LOADING) {
                return;
            }
            setLoadStatus(LoadStatus.LOADING);
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, true);
            }
        }
    };

    public interface OnLoadDataListener {
        void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh);
    }

    /**
     * dataBean is the adapter's item for the clicked position, delivered as T.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(TvRecyclerLayout recyclerLayout, int type, int position, T dataBean, TvRecyclerAdapter.ViewHolder holder);
    }

    public interface OnFocusOutListener {
        View getNextFocus(int direction);
    }

    public interface OnNoMoreListener {
        void onNoMore();
    }

    /**
     * Paging state of this layout, kept apart from ResponseStatus, which only records the last
     * result for the panel.
     */
    public enum LoadStatus {
        LOAD_PENDING,
        LOADING,
        LOADED_ALL
    }

    /**
     * SUCESS_LOAD_ALL is the only value that ends paging; NET_NULL and FAIL choose the panel shown
     * when the list is empty.
     */
    public enum ResponseStatus {
        SUCESS, SUCESS_LOAD_ALL, NET_NULL, FAIL
    }
}
