/*
 * Reports whether fetching a module succeeded, naming it by its entry when one is set.
 */
package com.duowan.hybrid.react.event;

import android.text.TextUtils;

public class FetchModuleEvent {
    public boolean success = false;
    private String moduleName = null;
    private String entryName = null;

    public FetchModuleEvent(boolean success, String moduleName, String entryName) {
        this.success = success;
        this.moduleName = moduleName;
        this.entryName = entryName;
    }

    public String moduleName() {
        // A null or empty entry falls back to the module name: entry "main" wins, but entry ""
        // yields the module name.
        return TextUtils.isEmpty(entryName) ? moduleName : entryName;
    }

    @Override
    public String toString() {
        return "success=" + success + ",moduleName=" + moduleName + ",entryName=" + entryName;
    }
}
