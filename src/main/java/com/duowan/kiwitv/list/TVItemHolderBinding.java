package com.duowan.kiwitv.list;

/**
 * ViewHolder 与 Item 之间的绑定策略，每个 VH 对应每个 Item 要有一个绑定策略，绑定代码写在这里头
 */
public interface TVItemHolderBinding<T extends TVBaseDynamicViewHolder, D extends IDynamicItem> {

    /**
     * 将 Item 与 Holder 绑定
     */
    void bindData2Holder(T holder, D item);
}
