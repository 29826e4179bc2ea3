/*
 * Contract for a living room's recommended lives: bind and unbind view targets to the TVListItem
 * list, trigger refreshes, manage watch history, and react to fragment switches.
 */
package com.duowan.biz.livingRoom;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.bind.ViewBinder;

import java.util.List;

public interface ILivingRoomModule {
    void addHistoryFeature();

    <T> void bindRecommendLives(T target, ViewBinder<T, List<TVListItem>> viewBinder);

    void cancelWatchHistoryTask();

    List<TVListItem> getRecommendLives();

    void notifyGetRecommendLives();

    void notifyGetRecommendLives(int id);

    void onEnterOtherFragment();

    void onEnterRecommendFragment();

    void unBindRecommendLives(Object target);
}
