/*
 * Connects GameLivesFragment to the home module. Requests are sent as getTVLiveListByGameId with
 * the fragment's game id, and list events arrive on the main thread, are filtered by game id, and
 * are passed to the fragment's onRefreshFinish.
 */
package com.duowan.kiwitv.gamelist;

import com.duowan.biz.home.api.IHomeModule;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class GameLivesPresenter extends BasePresenter {

    private final GameLivesFragment mGameLivesFragment;

    public GameLivesPresenter(GameLivesFragment gameLivesFragment) {
        mGameLivesFragment = gameLivesFragment;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onData(IHomeModule.TVLiveListEvent event) {
        // Events carrying a different game id are dropped.
        if (event.gameId == mGameLivesFragment.getGameId()) {
            mGameLivesFragment.onRefreshFinish(event);
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
    }

    public void sendGetLiveListRequest(String tagId, int pageNum) {
        // The game id always comes from the fragment, so only tagId and pageNum vary per call; the
        // last argument is passed as null.
        ServiceRepository.instance().getService(IHomeModule.class).getTVLiveListByGameId(mGameLivesFragment.getGameId(), tagId, pageNum, null);
    }
}
