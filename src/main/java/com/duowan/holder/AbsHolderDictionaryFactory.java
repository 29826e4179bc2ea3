/*
 * Lazily creates and caches one dictionary object per factory class. Subclasses register
 * implementation classes in the two protected maps. getHolderDict and getBindingDict first check
 * the cache, then create the registered class reflectively through its no-arg constructor and
 * cache the instance. A host with no registration gets a fresh no-op dictionary on every call, and
 * that dictionary is not cached. Both methods are static synchronized, so lookups and cache writes
 * are serialized on the class; registration into the maps happens outside that lock.
 */
package com.duowan.holder;

import java.util.HashMap;

@SuppressWarnings("unchecked")
abstract class AbsHolderDictionaryFactory {

    private static final HashMap<Class<? extends IHolderFactory>, IHolderDictionary> sHolderDicCache = new HashMap<>();

    @SuppressWarnings("WeakerAccess")
    protected static final HashMap<Class<? extends IHolderFactory>, Class<? extends IHolderDictionary>> sHolderDicMap = new HashMap<>();

    private static final HashMap<Class<? extends IViewBindingFactory>, IBindingDictionary> sBindingDicCache = new HashMap<>();

    @SuppressWarnings("WeakerAccess")
    protected static final HashMap<Class<? extends IViewBindingFactory>, Class<? extends IBindingDictionary>> sBindingDicMap = new HashMap<>();

    protected AbsHolderDictionaryFactory() {

    }

    /**
     * Returns the cached instance if there is one. A registered class that cannot be instantiated
     * ends in a NullPointerException naming the host, so a registered host never gets null back.
     */
    protected static synchronized <T> IHolderDictionary<T> getHolderDict(Class<? extends IHolderFactory<T>> host) {
        IHolderDictionary dictionary = sHolderDicCache.get(host);
        if (dictionary == null) {
            Class<? extends IHolderDictionary> aClaz = sHolderDicMap.get(host);
            if (aClaz != null) {
                try {
                    dictionary = aClaz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    dictionary = null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    dictionary = null;
                }
                if (dictionary == null) {
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ", host.getSimpleName()));
                } else {
                    sHolderDicCache.put(host, dictionary);
                }
            } else {
                // This fallback maps every class to resource id 0 and every type to null. Because
                // it is not cached, a host that is registered later is still resolved on a later
                // call.
                dictionary = new IHolderDictionary<T>() {
                    @Override
                    public int getResourceIdByClass(Class<? extends T> clazz) {
                        return 0;
                    }

                    @Override
                    public Class<? extends T> getHolderClassByType(int type) {
                        return null;
                    }
                };
            }
        }
        return dictionary;
    }

    /**
     * Follows the same lookup, creation and caching rules as getHolderDict, but uses the binding
     * maps; the fallback returns null for every model and holder pair.
     */
    protected static synchronized <T> IBindingDictionary<T> getBindingDict(Class<? extends IViewBindingFactory<T>> host) {
        IBindingDictionary dictionary = sBindingDicCache.get(host);
        if (dictionary == null) {
            Class<? extends IBindingDictionary> aClaz = sBindingDicMap.get(host);
            if (aClaz != null) {
                try {
                    dictionary = aClaz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    dictionary = null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    dictionary = null;
                }
                if (dictionary == null) {
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ", host.getSimpleName()));
                } else {
                    sBindingDicCache.put(host, dictionary);
                }
            } else {
                dictionary = new IBindingDictionary<T>() {
                    @Override
                    public Class<? extends T> getBindingClass(Class<?> modelClazz, Class<?> holderClass) {
                        return null;
                    }

                };
            }
        }
        return dictionary;
    }

}
