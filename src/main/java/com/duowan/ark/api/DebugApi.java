/*
 * The three crashIfDebug forms that ArkUtils also offers, as a pluggable interface.
 */
package com.duowan.ark.api;

public interface DebugApi {
    void crashIfDebug(String message, Object... params);

    void crashIfDebug(Throwable t, String message, Object... params);

    void crashIfDebug(boolean val, String message, Object... params);
}
