/*
 * Holds app-wide observable network state as DependencyProperty values. networkAvailable overrides
 * set so that changes are announced through both ArkUtils and Event.NetworkStatusChanged.
 * networkType overrides needNotify to return true for any value.
 */
package com.duowan.ark.def;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;

public class Properties {
    public static final DependencyProperty<Boolean> networkAvailable = new DependencyProperty<Boolean>(true) {
        @Override
        public synchronized void set(Boolean value) {
            // needNotify and get run before super.set, so both still see the old stored value
            // rather than the new one.
            boolean isNeedNotify = needNotify(value);
            Boolean oldValue = get();
            super.set(value);
            if(isNeedNotify){
                ArkUtils.send(new ArkProperties.NetworkAvailableSet(oldValue,value));
                Event.NetworkStatusChanged.dispatch(value);
            }
        }
    };

    public static final DependencyProperty<String> networkType = new DependencyProperty<String>("unknown") {
        @Override
        protected boolean needNotify(String value) {
            return true;
        }
    };
}
