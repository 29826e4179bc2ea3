package com.duowan.ark.bind.v2;

/** A view that brings its own binder and converter. */
public interface AutoBindingView<V, DataForView, DataForBiz> {
    V getView();

    ViewBinder<V, DataForView> getViewBinder();

    DataConverter<? extends DataForView, ? super DataForBiz> getDataConverter();
}
