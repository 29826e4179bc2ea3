/*
 * Wraps a presenter around a lazily loaded fragment: the subclass builds the presenter in
 * createPresenter, and each lifecycle, save-state and visibility callback forwards to it. The
 * fragment owns the presenter and holds it in mPresenter.
 */
package com.duowan.kiwitv.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.base.app.LazyLoadingFragment;

/**
 * A lazily drawn fragment (see LazyLoadingFragment) that creates its presenter in onCreate
 * and hands it every lifecycle step.
 */
public abstract class LazyPresenterWrapperFragment<P extends BasePresenter, T> extends LazyLoadingFragment<T> {
    /**
     * Set in onCreate; it is null before that, so no callback may run first.
     */
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so mPresenter is already set during super.onCreate and in
        // every later callback.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        // The bundle goes on as it is and is null on a first creation, unlike
        // PresenterWrapperFragment, which replaces it with an empty Bundle.
        mPresenter.onCreate(savedInstanceState);
        // Runs after the presenter's onCreate with the same bundle, which may be null.
        mPresenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        // In every forwarded step the base class runs first and the presenter second.
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onVisibleToUser() {
        // Visibility changes come from LazyLoadingFragment and reach the presenter after the base
        // class has handled them.
        super.onVisibleToUser();
        mPresenter.onVisibleToUser();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mPresenter.onInVisibleToUser();
    }
}
