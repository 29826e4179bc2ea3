/*
 * Keeps a many-to-many subscription map between dispatchers and keys. mKeys holds every subscribed
 * key with one shared Extra, and each DispatcherWrap holds the keys subscribed by one dispatcher.
 * subscribe adds to both. unSubscribe drops a key from mKeys only when no other dispatcher still
 * holds it. getDispatchers answers which dispatchers receive a key, and the state-touching methods
 * lock on the container.
 */
package com.duowan.kiwi.base.transmit.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存每个dispatcher订阅的key，以及每个key对应的{@code Extra}
 */
public class DispatcherContainer<Dispatcher, T, Extra> {

    //each warp of Dispatcher with {@link T}
    private List<DispatcherWrap> mDispatchers = new ArrayList<>();
    //all key
    private Map<T, Extra> mKeys = new HashMap<>();

    /**
     * A new key stores whatever extra is passed, even null. On an existing key, a non-null extra
     * replaces a stored non-null one. A key first stored with null keeps null, and a later null
     * never clears a stored extra.
     */
    public synchronized void subscribe(Dispatcher iDispatcher, T s, Extra extra) {
        if (!mKeys.keySet().contains(s)) {
            mKeys.put(s, extra);
        }
        if (mKeys.get(s) != null && extra != null) {
            mKeys.put(s, extra);
        }
        //first, find exist dispatcher, if exist, add the key to it.
        for (DispatcherWrap dispatcherWrap : mDispatchers) {
            // Dispatchers are matched with equals here, while unSubscribe and getDispatcherKeys
            // compare by reference.
            if (dispatcherWrap.mDispatcher.equals(iDispatcher)) {
                if (!dispatcherWrap.mKeys.contains(s)) {
                    dispatcherWrap.mKeys.add(s);
                }
                // Returning on the first match keeps one wrap per dispatcher, and a repeated
                // subscribe of the same key leaves its set unchanged.
                return;
            }
        }

        DispatcherWrap wrap = new DispatcherWrap(iDispatcher, s);
        mDispatchers.add(wrap);
    }

    public void subscribe(Dispatcher iDispatcher, T s) {
        subscribe(iDispatcher, s, null);
    }

    public synchronized void unSubscribe(Dispatcher iDispatcher, T s) {
        // An unknown key does nothing. For example, if A and B both hold key 5, unSubscribe(A,5)
        // removes 5 from A and drops A's wrap if it is now empty. B still holds 5, so needRemove
        // turns false and 5 keeps its extra in mKeys. A later unSubscribe(B,5) then removes it.
        if (mKeys.keySet().contains(s)) {   //if key is valid，remove得再看看引用计数
            boolean needRemove = true;
            Iterator<DispatcherWrap> it = mDispatchers.iterator();
            while (it.hasNext()) {
                DispatcherWrap dispatcher = it.next();
                if (dispatcher.mDispatcher == iDispatcher && dispatcher.mKeys.contains(s)) {
                    dispatcher.mKeys.remove(s);
                    if (dispatcher.mKeys.isEmpty()) {
                        it.remove();
                    }
                } else if (dispatcher.mKeys.contains(s)) {
                    needRemove = false;
                }
            }
            if (needRemove) {
                mKeys.remove(s);
            }
        }

    }

    /**
     * Builds a fresh list on each call, in the order the dispatchers first subscribed.
     */
    public synchronized List<Dispatcher> getDispatchers(T s) {
        List<Dispatcher> dispatchers = new ArrayList<>();
        for (DispatcherWrap dispatcher : mDispatchers) {
            if (dispatcher.mKeys.contains(s)) {
                dispatchers.add(dispatcher.mDispatcher);
            }
        }
        return dispatchers;
    }

    /**
     * Returns a copy of the keys taken under the lock. It does not reflect later subscribe and
     * unSubscribe calls.
     */
    public synchronized Set<T> getAllKeys() {
        return new HashSet<>(mKeys.keySet());
    }

    /**
     * Returns the wrap's own set, not a copy. Changing it changes the subscription, and reading it
     * outside the lock can show later changes. An unknown dispatcher gets a new empty set.
     */
    public synchronized Set<T> getDispatcherKeys(Dispatcher iDispatcher) {
        for (DispatcherWrap dispatcher : mDispatchers) {
            if (dispatcher.mDispatcher == iDispatcher) {
                return dispatcher.mKeys;
            }
        }
        return new HashSet<>();
    }

    /**
     * Returns null both for an unknown key and for a key stored with a null extra.
     */
    public synchronized Extra getExtra(T cmd) {
        return mKeys.get(cmd);
    }

    private class DispatcherWrap {
        final Dispatcher mDispatcher;
        Set<T> mKeys = new HashSet<>();

        DispatcherWrap(Dispatcher iDispatcher, T s) {
            mDispatcher = iDispatcher;
            mKeys.add(s);
        }
    }
}
