/*
 * Keeps one flag per lifecycle pair and turns each owner callback into change(pair, enter). change
 * ignores repeats, registers or unregisters the owner for events when the pair is the message
 * pair, then notifies every callback whose type matches. Callbacks added late learn through
 * onAdded whether their side is already entered. The manager also owns a BindingManager whose
 * bindings are all dropped on destroy.
 */
package com.duowan.ark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks an owner's lifecycle as nested pairs, innermost first: 1 visible/invisible to user,
 * 2 resume/pause, 3 start/stop, 4 view created/destroyed, 5 create/destroy. A callback of pair
 * type n enters when pair n enters and leaves when it leaves; type -n the other way round. The
 * owner receives events (ArkUtils.register) while its message pair is entered.
 */
public class LifeCycleManager {
    private final Object mOwner;
    /**
     * Indexed by pair number 1 to 5 and index 0 is unused, so a message pair of 0 never registers
     * the owner.
     */
    private final boolean[] mIn = new boolean[6];
    private final CopyOnWriteArrayList<LifeCyclePairCallback> mCallbacks = new CopyOnWriteArrayList<LifeCyclePairCallback>();
    private final BindingManager mBindingManager = new BindingManager();
    private int mMessageLifeCycle = 0;
    private boolean mDestroyed;

    public interface LifeCyclePairCallback {
        void onAdded(boolean enter);

        void onRemoved();

        void onEnter();

        void onLeave();

        int getPairType();
    }

    public LifeCycleManager(Object owner) {
        mOwner = owner;
    }

    public void setMessageLifeCycle(int pair) {
        mMessageLifeCycle = pair;
    }

    public void addLifeCyclePairObserver(LifeCyclePairCallback callback) {
        // addIfAbsent makes a repeated add a no-op, so onAdded runs once per registration.
        if (callback != null && mCallbacks.addIfAbsent(callback)) {
            callback.onAdded(isEntered(callback.getPairType()));
        }
    }

    public void removeLifeCyclePairObserver(LifeCyclePairCallback callback) {
        if (mCallbacks.remove(callback)) {
            callback.onRemoved();
        }
    }

    public <V, Data> void bind(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> binder) {
        mBindingManager.bind(view, entity, binder);
    }

    public void unbind(Object view, DependencyProperty.Entity<?> entity) {
        mBindingManager.unbind(view, entity);
    }

    private boolean isEntered(int type) {
        int pair = Math.abs(type);
        boolean in = pair < mIn.length && mIn[pair];
        // A negative type counts as entered while its pair is out; e.g. type -3 is entered while
        // the owner is stopped. A pair beyond 5 is treated as out.
        return type >= 0 ? in : !in;
    }

    private void change(int pair, boolean enter) {
        // Repeated calls are skipped, so onDestroy can force every pair out without sending a
        // second leave.
        if (mIn[pair] == enter) {
            return;
        }
        mIn[pair] = enter;
        if (pair == mMessageLifeCycle) {
            if (enter) {
                ArkUtils.register(mOwner);
            } else {
                ArkUtils.unregister(mOwner);
            }
        }
        for (LifeCyclePairCallback cb : mCallbacks) {
            int type = cb.getPairType();
            if (Math.abs(type) == pair) {
                // Type 3 gets onEnter on start and onLeave on stop, and type -3 gets the reverse.
                if (enter == (type > 0)) {
                    cb.onEnter();
                } else {
                    cb.onLeave();
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        mDestroyed = false;
        change(5, true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        change(4, true);
    }

    public void onStart() {
        change(3, true);
    }

    public void onResume() {
        change(2, true);
    }

    public void onVisibleToUser() {
        change(1, true);
    }

    public void onInVisibleToUser() {
        change(1, false);
    }

    public void onPause() {
        change(2, false);
    }

    public void onStop() {
        change(3, false);
    }

    public void onDestroyView() {
        change(4, false);
    }

    public void onDestroy() {
        // Pairs leave innermost first, so a destroy that arrives without pause or stop still
        // delivers each leave in order.
        change(1, false);
        change(2, false);
        change(3, false);
        change(4, false);
        change(5, false);
        // Bindings are dropped after every pair has left, and mDestroyed is set last, so callbacks
        // that run during the leave still see the manager as not destroyed.
        mBindingManager.unbindAll();
        mDestroyed = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results are handled by the owner itself
    }

    public boolean isStarted() {
        return mIn[3];
    }

    public boolean isResumed() {
        return mIn[2];
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
