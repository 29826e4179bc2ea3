/*
 * Holds property-change types whose instances pass an old and a new value to PropertySet.
 */
package com.duowan.ark;

import com.duowan.ark.asignal.notify.PropertySet;

public class ArkProperties {
    /**
     * 网络可用
     */
    public static class NetworkAvailableSet<T> extends PropertySet<T>{
        public NetworkAvailableSet(final T oldValue,final T newValue){
            super(oldValue,newValue);
        }
    }
}
