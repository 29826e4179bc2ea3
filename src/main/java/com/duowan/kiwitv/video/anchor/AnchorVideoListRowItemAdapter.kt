/*
 * Supplies row layout and item data for rows of DynamicRowItem holding IDynamicItem entries. Row
 * type, row count and items are read straight from each row. Holders come from
 * ItemViewHolderFactory, and attach and detach calls are passed on to holders that implement
 * RecyclerViewCompanion. All pixel sizes are worked out once, when the adapter is built.
 */
package com.duowan.kiwitv.video.anchor

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.DensityUtil
import com.duowan.kiwitv.list.DynamicRowItem
import com.duowan.kiwitv.list.IDynamicItem
import com.duowan.kiwitv.list.ItemViewHolderFactory
import com.duowan.kiwitv.list.RecyclerViewCompanion
import com.duowan.kiwitv.list.dynamic.DynamicRowAdapter.IRowItemHolder
import com.duowan.kiwitv.list.dynamic.IRowItemAdapter

class AnchorVideoListRowItemAdapter : IRowItemAdapter<DynamicRowItem, IDynamicItem> {

    /**
     * These sizes are converted from dp using BaseApp.gContext when the adapter is constructed, so
     * that context must already be set by then.
     */
    private val mRowPaddingDefault = DensityUtil.dip2px(BaseApp.gContext, 90f)
    private val mHorizPaddingDefault = DensityUtil.dip2px(BaseApp.gContext, 36f)
    private val mTitleTopPadding = DensityUtil.dip2px(BaseApp.gContext, 20f)

    override fun getRowType(row: DynamicRowItem): Int {
        return row.mRowType
    }

    override fun getItemType(item: IDynamicItem): Int {
        return item.getItemType()
    }

    override fun getRowCount(rowData: DynamicRowItem): Int {
        return rowData.mRowCount
    }

    /**
     * The result is written into the caller's Rect rather than returned. For example, row type 515
     * gets 90dp left and right and 20dp top, type 528 gets none, and every other type gets 90dp on
     * the sides only.
     */
    override fun getRowPadding(rowData: DynamicRowItem, rowPosition: Int, padding: Rect) {
        when (rowData.mRowType) {
            528 -> padding.setEmpty()
            515 -> padding.set(mRowPaddingDefault, mTitleTopPadding, mRowPaddingDefault, 0)
            else -> padding.set(mRowPaddingDefault, 0, mRowPaddingDefault, 0)
        }
    }

    /**
     * Every view type gets the same 36dp gap between items.
     */
    override fun getRowItemSpace(viewType: Int): Int {
        return mHorizPaddingDefault
    }

    override fun createRowItem(parent: ViewGroup, itemType: Int): IRowItemHolder<IDynamicItem> {
        // The cast checks only the holder's interface at runtime, not its type argument.
        return ItemViewHolderFactory.createViewHolder(parent, itemType) as IRowItemHolder<IDynamicItem>
    }

    override fun getItemDataFromRow(rowData: DynamicRowItem): List<IDynamicItem> {
        // A row whose item list is null gets a new empty list, so callers never receive null.
        return rowData.mItems ?: ArrayList<IDynamicItem>()
    }

    override fun onHolderAttach(recyclerView: RecyclerView, holder: IRowItemHolder<IDynamicItem>) {
        // Holders that do not implement RecyclerViewCompanion are not told about the attach.
        if (holder is RecyclerViewCompanion) {
            (holder as RecyclerViewCompanion).onRecyclerViewAttach(recyclerView)
        }
    }

    override fun onHolderDetached(recyclerView: RecyclerView, holder: IRowItemHolder<IDynamicItem>) {
        if (holder is RecyclerViewCompanion) {
            (holder as RecyclerViewCompanion).onRecyclerViewDetach(recyclerView)
        }
    }
}
