package com.duowan.kiwitv.list;

/**
 * Dynamic Item 接口，任何动态列表的每个 item 都必须实现该接口
 */
public interface IDynamicItem {

    /**
     * @return Item 类型，用于选择对应的 ViewHolder
     */
    int getItemType();
}
