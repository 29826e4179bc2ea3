/*
 * Single-constant enum giving the app one shared PerfLogger; it forwards the enable, enter, leave
 * and linear-tagged calls unchanged.
 */
package com.duowan.kiwi;

import ryxq.PerfLogger;
import ryxq.PoolContract;

public enum  PLoggerPool implements PoolContract {
    Launch;

    private PerfLogger mLogger = new PerfLogger();

    public void setEnabled(boolean enabled) {
        mLogger.setEnabled(enabled);
    }

    public void enter(String tag) {
        mLogger.enter(tag);
    }

    public void leave() {
        mLogger.leave();
    }

    public void enterByLinear(String tag) {
        mLogger.enterByLinear(tag);
    }

    public void leaveByLinear(String tag) {
        mLogger.leaveByLinear(tag);
    }

    /**
     * Closes the logger under the constant's name, here "Launch".
     */
    public void finish() {
        mLogger.finish(name());
    }
}
