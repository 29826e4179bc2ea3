package com.duowan.holder;

/** Creates bindings of type T; its dictionary is found through FactoryHost. */
public interface IViewBindingFactory<T> {
}
