/*
 * Gives each enum constant its own PLogger, so Launch and ImageLoader timings are recorded and
 * enabled separately, and finish labels the log output with the constant's name.
 */
package com.duowan.ark.util;

/**
 * PLogger管理器
 */
public enum PLoggerPool  {

    Launch,
    ImageLoader;

    private PLogger mLogger = new PLogger();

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

    public void finish() {
        mLogger.finish(name());
    }


}
