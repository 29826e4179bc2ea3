/*
 * Contract for the custom navigation list: fetch it asynchronously through a callback, read it
 * directly, or save it.
 */
package com.duowan.biz;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.lang.utils.TaskExecutor;

import java.util.List;

public interface ICustomNavModule {
    void getCustomNav(TaskExecutor.Callback<List<GameFixInfo>> callback);

    List<GameFixInfo> getCustomNavList();

    void saveCustomNav(List<GameFixInfo> list);
}
