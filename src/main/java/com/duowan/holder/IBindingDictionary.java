package com.duowan.holder;

/** The binding class for a model class shown in a holder class. */
public interface IBindingDictionary<T> {
    Class<? extends T> getBindingClass(Class<?> modelClazz, Class<?> holderClass);
}
