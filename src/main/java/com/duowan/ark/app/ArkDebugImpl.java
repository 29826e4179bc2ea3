/*
 * Implements DebugApi by forwarding each of the three crashIfDebug overloads unchanged to the
 * matching static ArkUtils.crashIfDebug, so interface holders get the framework's debug-crash
 * behaviour.
 */
package com.duowan.ark.app;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.api.DebugApi;

public class ArkDebugImpl implements DebugApi {
    @Override
    public void crashIfDebug(String message, Object... params) {
        ArkUtils.crashIfDebug(message, params);
    }

    @Override
    public void crashIfDebug(Throwable t, String message, Object... params) {
        ArkUtils.crashIfDebug(t, message, params);
    }

    @Override
    public void crashIfDebug(boolean val, String message, Object... params) {
        ArkUtils.crashIfDebug(val, message, params);
    }
}
