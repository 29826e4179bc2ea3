/*
 * Supplies a UserId on request; MonitorConfig and UIBlockCollector take one.
 */
package com.duowan.monitor.core;

import com.duowan.monitor.jce.UserId;

public interface UserInfoProvider {
    UserId getUserId();
}
