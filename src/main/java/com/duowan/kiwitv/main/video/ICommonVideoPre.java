/*
 * Presenter contract: request restarts paging for a channel, and requestMore fetches the next
 * page.
 */
package com.duowan.kiwitv.main.video;

public interface ICommonVideoPre {

    void request(String channelId);

    void requestMore();

}
