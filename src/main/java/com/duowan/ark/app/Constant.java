/*
 * Holds shared string keys and process-type codes; processType starts at 0, the unknown code, and
 * BaseApp branches on it from onBaseContextAttached on.
 */
package com.duowan.ark.app;

public final class Constant {
    public static final String RANDOM_UUID = "RANDOM_UUID";
    public static final String UNCAUGHT_EXCEPTION = "UncaughtException";
    public static final String Fore_Ground = "foreGround";

    //进程类型
    public static final int PROCESS_TYPE_UNKNOWN = 0;//未知
    public static final int PROCESS_TYPE_NORMAL = 1;//工作进程
    public static final int PROCESS_TYPE_SERVICE = 2;//服务进程

    public static final String KSwitchPauseLog = "Only Error Logs" ;
    public static final String KSwitchStopFileLog = "Stop File Log";
    public static final String KSwitchPausePubText = "Pause PubText";

    public static int processType = 0;
}
