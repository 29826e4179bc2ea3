package com.duowan.kiwitv.user.presenter;

/**
 * Fills an empty watch history with recommendations.
 */
public interface IHistoryPresenter {

    void getEmptyHistoryData();
}
