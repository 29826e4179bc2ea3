/*
 * Routes data events to the game repositories. RefreshNoArgs events refresh the repository named
 * by their NoArgsDataType. SelectGame events set the loading flag, find the game by name and, if
 * it exists, make it the top game and announce the choice. Start-up posts TopGame and
 * RecommendType refreshes, starts the all-game repository and runs the all-game refresh task,
 * which onStop cancels; onStart must therefore run before onStop.
 */
package com.duowan.biz.game.module.data;

import android.os.Handler;

import com.duowan.ark.module.ArkModule;
import com.duowan.biz.game.model.Game;
import com.duowan.biz.game.module.report.GameReportModule;

import ryxq.ActivityTracker;
import ryxq.AllGameRepository;
import ryxq.DataEvents;
import ryxq.Event;
import ryxq.GameDataEvents;
import ryxq.GameLabelRepository;
import ryxq.GameRepository;
import ryxq.GameSelectedEvent;
import ryxq.GameReportEvents;
import ryxq.ModuleBinding;
import ryxq.RecommendTypeRepository;
import ryxq.RefreshAllGameTask;
import ryxq.SelectGameDelayTask;
import ryxq.Store;
import ryxq.Subscribe;
import ryxq.TopGameRepository;

@ModuleBinding(value = GameReportModule.class)
public class DataModule extends ArkModule {

    /**
     * Both fields are set only in onStart; onStop reads them to cancel pending posts of the
     * refresh task.
     */
    public Handler mHandler;
    public Runnable mTimeRefreshAllGame;

    @Subscribe
    public void refreshNoArgsData(DataEvents.RefreshNoArgs event) {
        // Each of the three NoArgsDataType constants maps to exactly one repository refresh.
        switch (event.type) {
            case AllGame:
                AllGameRepository.get().refresh();
                break;
            case TopGame:
                TopGameRepository.get().refresh();
                break;
            case RecommendType:
                RecommendTypeRepository.get().refresh();
                break;
        }
    }

    @Subscribe
    public void selectGame(DataEvents.SelectGame event) {
        String gameName = event.name;
        // Loading is raised before the lookup, and the delayed task is queued even when no game
        // matches the name.
        Store.loading.set(true);
        // Uses a fresh Handler rather than mHandler, so onStop does not cancel this 3000 ms task.
        new Handler().postDelayed(new SelectGameDelayTask(this), 3000);
        Game game = GameRepository.get().find(gameName);
        if (game != null) {
            TopGameRepository.get().set(game);
            Store.selectionBus.post(new GameSelectedEvent(
                    gameName,
                    event.extra));
            ActivityTracker.send(new GameDataEvents.TopGameChanged(NoArgsDataType.TopGame));
            ActivityTracker.post(new GameReportEvents.GameHobby(gameName));
        }
    }

    @Subscribe
    public void refreshGameLabel(DataEvents.RefreshGameLabel event) {
        GameLabelRepository.get().load(event.gameName);
    }

    @Subscribe(value = "yyUid")
    public void onUidChange(Event<Integer> event) {
        // A change of the "yyUid" value triggers a TopGame refresh through the same RefreshNoArgs
        // path.
        ActivityTracker.post(new DataEvents.RefreshNoArgs(NoArgsDataType.TopGame));
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.post(new DataEvents.RefreshNoArgs(NoArgsDataType.TopGame));
        ActivityTracker.post(new DataEvents.RefreshNoArgs(NoArgsDataType.RecommendType));
        AllGameRepository.get().start();
        mHandler = new Handler();
        mTimeRefreshAllGame = new RefreshAllGameTask(this);
        // Runs the task at once on the calling thread rather than posting it.
        mTimeRefreshAllGame.run();
    }

    @Override
    public void onStop() {
        mHandler.removeCallbacks(mTimeRefreshAllGame);
        super.onStop();
    }
}
