/*
 * Shows watch history as date-grouped rows of cells. handleData splits the flat entry list kept in
 * mOriginalData into rows of up to mColumnCount entries, and only the first row of each date run
 * carries the date title. Setting, appending or removing entries, and leaving edit mode, each
 * rebuild every row from mOriginalData instead of patching rows. Each cell gets a flat position of
 * row times column count plus column, and removeItem and mCurrentFocusPosition use the same
 * numbering. On rebind, focus goes back to the cell at mCurrentFocusPosition unless
 * interceptRequest was called after the last focus change.
 */
package com.duowan.kiwitv.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.WatchHistoryWithDateEntity;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchHistoryWithDateAdapter extends TvRecyclerAdapter<WatchHistoryWithDateEntity> {
    /**
     * Row holder with exactly four cell holders, so a row can show at most four entries; the date
     * header starts as a ViewStub and is inflated only when a row first needs a title.
     */
    private static class HistoryViewHolder extends TvRecyclerAdapter.ViewHolder {
        private final LinearLayout mItemLL;
        private final ArrayList<LiveViewHolder> mItems = new ArrayList<>(4);
        private TextView mDateTv;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mItemLL = (LinearLayout) itemView.findViewById(R.id.item_ll);
            mItems.add(new LiveViewHolder(itemView.findViewById(R.id.history_live_item0)));
            mItems.add(new LiveViewHolder(itemView.findViewById(R.id.history_live_item1)));
            mItems.add(new LiveViewHolder(itemView.findViewById(R.id.history_live_item2)));
            mItems.add(new LiveViewHolder(itemView.findViewById(R.id.history_live_item3)));
        }

        //延时加载更好
        private void initDateTv() {
            mDateTv = (TextView) ((ViewStub) itemView.findViewById(R.id.date_tv)).inflate();
        }
    }

    private boolean mEditModel = false;
    /**
     * Entries per row; handleData and the position arithmetic divide or multiply by it, so it must
     * be at least 1, and no more than 4 for every entry to get a cell.
     */
    private int mColumnCount = 3;
    private List<WatchHistoryEntity> mOriginalData = new ArrayList<>(0);
    private WatchHistoryWithDateAdapter.OnItemClickListener mListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Flat index (row * mColumnCount + column) of the last focused cell, or -1 before any cell has
     * had focus.
     */
    private int mCurrentFocusPosition = -1;
    //标识是否需要返回焦点
    private boolean mIsShouldRequest = true;

    public WatchHistoryWithDateAdapter(Fragment frag) {
        super(frag);
    }

    public WatchHistoryWithDateAdapter(Fragment frag, int columnCount) {
        super(frag);
        mColumnCount = columnCount;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_watch_history_with_date_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = getItemLayout(viewType);
        final View view = mInflater.inflate(layout, parent, false);
        ViewHolder viewHolder = new HistoryViewHolder(view);
        onCreatedViewHolder(viewType, viewHolder);
        return viewHolder;
    }

    @Override
    protected void handleItem(final int viewType, final int position, final WatchHistoryWithDateEntity item, ViewHolder viewHolder1) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) viewHolder1;
        // A row with an empty title hides a header inflated for an earlier binding; a title
        // inflates the header on first use.
        if (TextUtils.isEmpty(item.dateTitle)) {
            if (viewHolder.mDateTv != null) {
                viewHolder.mDateTv.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.mDateTv == null) {
                viewHolder.initDateTv();
            }
            viewHolder.mDateTv.setVisibility(View.VISIBLE);
            viewHolder.mDateTv.setText(item.dateTitle);
        }
        LinearLayout itemLl = viewHolder.mItemLL;
        if (item.dataList == null || item.dataList.size() <= 0) {
            itemLl.setVisibility(View.GONE);
        } else {
            itemLl.setVisibility(View.VISIBLE);
            //reset holder status
            for (LiveViewHolder liveViewHolder : viewHolder.mItems) {
                // Hiding all four first clears cells left from a fuller row bound earlier to this
                // recycled holder; only cells that get data are shown again.
                if (liveViewHolder.itemView != null) {
                    liveViewHolder.itemView.setVisibility(View.GONE);
                }
            }
            //找到顶层的那个dateTitle
            final int columnCount = mColumnCount;
            int totalRowCount = 0;
            String dateTitle = null;
            // Walks back to the nearest titled row and counts the rows passed, giving this row's
            // offset inside its date group. With 3 columns and rows 0 = "A", 1 = "", 2 = "",
            // position 2 counts rows 2 and 1, stops at row 0, so dateTitle is "A" and
            // totalRowCount is 2.
            for (int i = position; i >= 0; i--) {
                String temp = getItem(i).dateTitle;
                if (!TextUtils.isEmpty(temp)) {
                    dateTitle = temp;
                    break;
                }
                totalRowCount++;
            }

            if (item.dataList.size() > viewHolder.mItems.size()) {
                ArkUtils.crashIfDebug("dataList size bigger than holders size! dataListSize:"
                        + item.dataList.size() + ", holder size:" + viewHolder.mItems.size());
            }
            // Entries beyond the four holders are not bound. In the example, cell 1 of row 2 gets
            // flat position 3*2+1 = 7 and subPosition 2*3+1+1 = 8, its one-based place in group
            // "A".
            for (int i = 0; i < item.dataList.size() && i < viewHolder.mItems.size(); i++) {
                WatchHistoryEntity watchHistoryEntity = item.dataList.get(i);
                bindWatchHistoryView(dateTitle, viewHolder.mItems.get(i),
                        watchHistoryEntity, (columnCount * position) + i, (totalRowCount * columnCount) + i + 1);
            }
        }
    }

    private void bindWatchHistoryView(final String date, final LiveViewHolder holder,
                                      final WatchHistoryEntity item,
                                      final int position, final int subPosition) {
        holder.itemView.setVisibility(View.VISIBLE);

        UserHistoryData historyData = item.historyData;

        holder.mAttendeeLayout.setVisibility(View.GONE);

        displayImage(holder.mCover, historyData.sScreenshot);

        if (item.isLiving) {
            holder.getMLeftTop1().setText("在播");
            holder.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_living_bg);
        } else {
            holder.getMLeftTop1().setText("未开播");
            holder.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_unliving_bg);
        }

        // Edit mode shows the delete icon and hides both corner labels.
        holder.mDeleteIcon.setVisibility(mEditModel ? View.VISIBLE : View.GONE);
        holder.getMRightTop().setVisibility(mEditModel ? View.GONE : View.VISIBLE);

        holder.getMRightTop().setText(historyData.sLiveIntro);
        holder.getMRightTop().setBackgroundResource(R.drawable.huya_game_style_bg);
        holder.getMLeftTop1().setVisibility(mEditModel ? View.GONE : View.VISIBLE);

        holder.mNick.setText(historyData.sPnick);
        holder.getMRightTop().setText(historyData.sGameName);
        holder.mLiveDesc.setText(historyData.sLiveIntro);
        // A focused cell swaps its nick and intro for the sub-view layout, scales up and records
        // its flat position for later refocus; any focus change turns refocusing back on, and the
        // outside listener is called last.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIsShouldRequest = true;
                if (hasFocus) {
                    mCurrentFocusPosition = position;
                    holder.mNick.setVisibility(View.GONE);
                    holder.mLiveDesc.setVisibility(View.GONE);
                    holder.getMSubViewLayout().setVisibility(View.VISIBLE);
                } else {
                    holder.mNick.setVisibility(View.VISIBLE);
                    holder.mLiveDesc.setVisibility(View.VISIBLE);
                    holder.getMSubViewLayout().setVisibility(View.GONE);
                }
                holder.mSubAttendeeLayout.setVisibility(View.GONE);
                AnimUtils.scaleView(v, hasFocus);

                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so a listener must be set before any
                // cell can be clicked. The report path ends with the date, or a fixed unknown-date
                // segment, then subPosition.
                mListener.onItemClick(item, position);
                ReportRef.getInstance().setRef("个人中心/我看过的/" + (TextUtils.isEmpty(date) ? "未知日期/" : date + "/") + subPosition);
            }
        });
        // After a rebuild, the cell that had focus takes it back unless interceptRequest cleared
        // mIsShouldRequest.
        if (position == mCurrentFocusPosition && mIsShouldRequest) {
            holder.itemView.requestFocus();
        }
    }

    public void setOnItemClickListener(WatchHistoryWithDateAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Leaving edit mode regroups from mOriginalData so removals made while editing take effect;
     * entering only rebinds the current rows to show delete icons. With needNotify false only the
     * flag changes.
     */
    public void setEditModel(boolean isEditModel, boolean needNotify) {
        mEditModel = isEditModel;
        if (needNotify) {
            if (!isEditModel) {
                List<WatchHistoryWithDateEntity> handledList = handleData(mOriginalData);
                setItems(handledList);
            } else {
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    public boolean isEditModel() {
        return mEditModel;
    }

    //pos是从0开始的
    @Override
    public boolean removeItem(int pos) {
        // pos uses the flat numbering, so with 3 columns pos 7 is row 2, column 1; mItems here is
        // the base adapter's row list. An out-of-range row or column returns false and changes
        // nothing.
        int row = pos / mColumnCount;
        int column = pos % mColumnCount;
        if (row < mItems.size()
                && column < mItems.get(row).dataList.size()
                && mItems.get(row).dataList.get(column) != null) {
            // When the entry is last in its row, the focus index moves back one if this is the
            // final row, or if the next row starts a new date and the entry is not in column 0.
            if (column == mItems.get(row).dataList.size() - 1) {
                if (row == mItems.size() - 1) {
                    //如果槽是最后一个位置
                    mCurrentFocusPosition = mCurrentFocusPosition - 1;
                } else if (row < mItems.size() - 1) {
                    if (!mItems.get(row + 1).dateTitle.equals("")) {
                        //如果槽不是最后一个位置，并且不是第一个槽
                        if (column == 0) {
                            if (mItems.get(row).dateTitle.equals("")) {
                                //如果槽不是最后一个位置，是第一个槽，并且是在第一个槽的第一格
                            }
                        } else {
                            //如果槽不是最后一个位置，是非第一个槽，并且是在非第一格
                            mCurrentFocusPosition = mCurrentFocusPosition - 1;
                        }
                    }
                }
            }
            // Removes the first equal entry from the flat list, then regroups, so later entries
            // shift up a cell.
            mOriginalData.remove(mItems.get(row).dataList.get(column));
            List<WatchHistoryWithDateEntity> handledList = handleData(mOriginalData);
            setItems(handledList);
            return true;
        }
        return false;
    }

    public void setOriginalItems(List<WatchHistoryEntity> items) {
        // Keeps the caller's list itself, so addOriginalItems and removeItem later change that
        // list.
        mOriginalData = items;
        List<WatchHistoryWithDateEntity> handledList = handleData(mOriginalData);
        setItems(handledList);
    }

    public void addOriginalItems(List<WatchHistoryEntity> items) {
        mOriginalData.addAll(items);
        List<WatchHistoryWithDateEntity> handledList = handleData(mOriginalData);
        setItems(handledList);
    }

    public List<WatchHistoryEntity> getOriginalData() {
        // A copy, so callers cannot alter the list that rows are built from.
        return new ArrayList<>(mOriginalData);
    }

    /**
     * Groups consecutive entries whose formatted updateTime (divided by 1000) gives the same
     * title, then cuts each group into rows. Returns null for null or empty input.
     */
    private List<WatchHistoryWithDateEntity> handleData(List<WatchHistoryEntity> resp) {
        if (resp == null || resp.size() == 0) {
            return null;
        }
        List<WatchHistoryWithDateEntity> returnList = new ArrayList<>();
        //先按日期分层
        List<String> dateKeyList = new ArrayList<>();
        Map<String, List<WatchHistoryEntity>> dateEntityMap = new HashMap<>();
        final int columnCount = mColumnCount;
        String preDateTitle = CommonUtils.parseDate(resp.get(0).updateTime / 1000L);
        List<WatchHistoryEntity> preEntityList = new ArrayList<>();
        preEntityList.add(resp.get(0));
        //将日期条件一致的放进同一个槽， 并将槽对应到map
        for (int i = 1; i < resp.size(); i++) {
            String curDateTitle = CommonUtils.parseDate(resp.get(i).updateTime / 1000L);
            if (preDateTitle.equals(curDateTitle)) {
                preEntityList.add(resp.get(i));
            } else {
                // A finished run with an empty title is dropped; the last run is added after the
                // loop whatever its title.
                if (!TextUtils.isEmpty(preDateTitle)) {
                    dateKeyList.add(preDateTitle);
                    dateEntityMap.put(preDateTitle, preEntityList);
                }
                preEntityList = new ArrayList<>();
                preEntityList.add(resp.get(i));
                preDateTitle = curDateTitle;
            }
        }
        dateKeyList.add(preDateTitle);
        dateEntityMap.put(preDateTitle, preEntityList);

        //获取每个槽下的一个set, 并且把这个set根据columnCount进行划分
        for (String dateTitle : dateKeyList) {
            List<WatchHistoryEntity> watchHistoryEntities = dateEntityMap.get(dateTitle);
            List<WatchHistoryEntity> everyRowList = new ArrayList<>();
            for (int i = 0; i < watchHistoryEntities.size(); i++) {
                WatchHistoryEntity watchHistoryEntity = watchHistoryEntities.get(i);
                // Every columnCount-th entry of a group closes a row, and only the first closed
                // row keeps the title. With 3 columns and 5 entries dated "A", rows are ("A":
                // 0,1,2) and ("": 3,4), the second added by the remainder check below.
                if ((i % columnCount) == (columnCount - 1)) {
                    everyRowList.add(watchHistoryEntity);
                    WatchHistoryWithDateEntity withDateEntity = new WatchHistoryWithDateEntity(dateTitle, everyRowList);
                    if (!TextUtils.isEmpty(dateTitle)) {
                        //不再需要,这个日期已经被使用了
                        dateTitle = "";
                    }
                    returnList.add(withDateEntity);
                    everyRowList = new ArrayList<>();
                } else {
                    everyRowList.add(watchHistoryEntity);
                }
            }
            // The leftover row keeps the title only if the group had fewer than columnCount
            // entries, since an earlier full row clears it.
            if (everyRowList.size() != 0) {
                WatchHistoryWithDateEntity withDateEntity = new WatchHistoryWithDateEntity(dateTitle, everyRowList);
                returnList.add(withDateEntity);
            }
        }
        return returnList;
    }

    /**
     * Stops the next rebind from pulling focus back; the next focus change on any cell re-enables
     * it.
     */
    public void interceptRequest() {
        mIsShouldRequest = false;
    }

    public interface OnItemClickListener {
        void onItemClick(WatchHistoryEntity item, int index);
    }

}
