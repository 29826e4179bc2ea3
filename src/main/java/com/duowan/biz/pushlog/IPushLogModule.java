package com.duowan.biz.pushlog;

/**
 * The key of the module that uploads logs when the server pushes a collect-logs notice.
 */
public interface IPushLogModule {
}
