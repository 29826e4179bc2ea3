/*
 * Declares access to the live-launch response, delivered through a view binder, and to the client
 * IP.
 */
package com.duowan.biz.wup.api;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.ark.bind.ViewBinder;

public interface ILiveLaunchModule {

    <V> void bindLiveLaunchRsp(V bindTarget, ViewBinder<V, LiveLaunchRsp> callback);

    String getClientIp();

}
