package com.duowan.holder;

/** Creates view holders of type T; its dictionary is found through FactoryHost. */
public interface IHolderFactory<T> {
}
