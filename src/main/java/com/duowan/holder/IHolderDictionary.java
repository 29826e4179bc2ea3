package com.duowan.holder;

/** View type to holder class, and holder class to layout id. */
public interface IHolderDictionary<T> {
    Class<? extends T> getHolderClassByType(int type);

    int getResourceIdByClass(Class<? extends T> clazz);
}
