/*
 * Maps a holder or binding factory class to a dictionary object, creating it by reflection from a
 * generated class that HolderDictConfig registered. Registration fills sHolderDicMap and
 * sBindingDicMap when the class loads. Lookups then instantiate the registered class once and
 * cache the instance per host, under the class lock. A host with no registration gets an inert
 * dictionary that answers null or 0.
 */
package com.duowan.holder;

import java.util.HashMap;

public final class HolderDictionaryFactory {
    
    private HolderDictionaryFactory(){ }
    
    /**
     * Holds instances built from registered classes, keyed by host factory class. The empty
     * fallback dictionary is never stored here.
     */
    private static final HashMap<Class<? extends IHolderFactory>, IHolderDictionary> sHolderDicCache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> IHolderDictionary<T> getHolderDict(Class<? extends IHolderFactory<T>> host){
        IHolderDictionary iDictionary = sHolderDicCache.get(host);
        if (iDictionary == null){
            Class<? extends IHolderDictionary> aClass = sHolderDicMap.get(host);
            if (aClass == null) {
                // Unregistered host: returns a dictionary that maps every type to a null class and
                // every class to resource id 0. Only the else branch caches, so each such call
                // builds a new one.
                iDictionary = new IHolderDictionary<T>() {
                    @Override
                    public Class<? extends T> getHolderClassByType(int type) {
                        return null;
                    }

                    @Override
                    public int getResourceIdByClass(Class<? extends T> key) {
                        return 0;
                    }
                };
            }else{
                try {
                    // Needs an accessible no-argument constructor. Either caught reflective
                    // failure is printed and then turned into the NullPointerException below, so
                    // callers see a single exception type naming the host.
                    iDictionary = aClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    iDictionary = null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    iDictionary = null;
                }
                if (iDictionary == null){
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ", host.getSimpleName()));
                }
                // Cached, so later calls for this host return the same instance.
                sHolderDicCache.put(host, iDictionary);
            }
        }
        return iDictionary;
    }

    /**
     * Host factory class to generated holder dictionary class, filled by HolderDictConfig.init.
     */
    static final HashMap<Class<? extends IHolderFactory>, Class<? extends IHolderDictionary>> sHolderDicMap = new HashMap<>();

    private static final HashMap<Class<? extends IViewBindingFactory>, IBindingDictionary> sBindingDicCache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> IBindingDictionary<T> getBindingDict(Class<? extends IViewBindingFactory<T>> host){
        IBindingDictionary iDictionary = sBindingDicCache.get(host);
        if (iDictionary == null){
            Class<? extends IBindingDictionary> aClass = sBindingDicMap.get(host);
            if (aClass == null) {
                iDictionary = new IBindingDictionary<T>() {
                    @Override
                    public Class<? extends T> getBindingClass(Class<?> key, Class<?> afterBindHolder) {
                        return null;
                    }
                };
            }else{
                try {
                    iDictionary = aClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    iDictionary = null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    iDictionary = null;
                }
                if (iDictionary == null){
                    throw new NullPointerException(String.format("wtf generated dictionary for %s create failure ", host.getSimpleName()));
                }
                sBindingDicCache.put(host, iDictionary);
            }
        }
        return iDictionary;
    }

    /**
     * Declared above the static block because Java runs static initializers top to bottom; if this
     * field sat below it, HolderDictConfig.init would write into a null map.
     */
    static final HashMap<Class<? extends IViewBindingFactory>, Class<? extends IBindingDictionary>> sBindingDicMap = new HashMap<>();

    // runs after all maps above are created
    static{
        HolderDictConfig.init();
    }

}
