/*
 * Declares what DynamicRowAdapter asks of its caller: row contents and types, item holders,
 * spacing and padding, and the attach and detach of pooled holders.
 */
package com.duowan.kiwitv.list.dynamic;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies row and item data, types and item holders for a {@link DynamicRowAdapter}.
 */
public interface IRowItemAdapter<ROW_DATA, ITEM_DATA> {

    /**
     * Zero makes the row a horizontal scroll list; a positive value multiplies the sample item's
     * height to size the row.
     */
    int getRowCount(@NonNull ROW_DATA rowData);

    @NonNull
    List<ITEM_DATA> getItemDataFromRow(@NonNull ROW_DATA rowData);

    @NonNull
    DynamicRowAdapter.IRowItemHolder<ITEM_DATA> createRowItem(@NonNull ViewGroup parent, int viewType);

    int getRowType(@NonNull ROW_DATA rowData);

    int getItemType(@NonNull ITEM_DATA itemData);

    int getRowItemSpace(int columnPosition);

    void getRowPadding(@NonNull ROW_DATA rowData, int positionInAdapter, @NonNull Rect result);

    void onHolderAttach(@NonNull RecyclerView recyclerView, @NonNull DynamicRowAdapter.IRowItemHolder<ITEM_DATA> holder);

    void onHolderDetached(@NonNull RecyclerView recyclerView, @NonNull DynamicRowAdapter.IRowItemHolder<ITEM_DATA> holder);
}
