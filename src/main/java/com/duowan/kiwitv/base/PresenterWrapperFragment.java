/*
 * Wraps a presenter around a plain BaseFragment. The subclass builds the presenter in
 * createPresenter, and onCreate runs the presenter's onCreate and then onRestoreInstanceState.
 * Each later lifecycle, save-state and visibility step calls the base class first and then the
 * presenter.
 */
package com.duowan.kiwitv.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.base.app.BaseFragment;

/**
 * A fragment that creates its presenter in onCreate and hands it every lifecycle step.
 */
public abstract class PresenterWrapperFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so the presenter exists during every later callback,
        // including anything reached from super.onCreate.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        // Kotlin presenters (TopicPresenter) take a non-null Bundle; a first creation has none.
        mPresenter.onCreate(savedInstanceState != null ? savedInstanceState : new Bundle());
        // Restore still gets the raw bundle, so it receives null on a first creation even though
        // onCreate got an empty Bundle.
        mPresenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The base class handles each step before the presenter sees it; the same order holds for
        // every callback below.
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
        // The presenter is destroyed only after the base fragment's onDestroy has run.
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
        // Visibility callbacks come from BaseFragment and are forwarded in the same order.
        super.onVisibleToUser();
        mPresenter.onVisibleToUser();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mPresenter.onInVisibleToUser();
    }
}
