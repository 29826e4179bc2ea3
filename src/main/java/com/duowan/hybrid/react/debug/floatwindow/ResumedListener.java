/*
 * Single no-argument callback invoked when something has resumed.
 */
package com.duowan.hybrid.react.debug.floatwindow;

interface ResumedListener {
    void onResumed();
}
