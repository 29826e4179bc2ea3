/*
 * Base model that ties its lifecycle to a BizHelper and the ActivityTracker: start initializes the
 * helper under BizModel's class name, starts it, then registers; stop unregisters before stopping
 * the helper.
 */
package com.duowan.sdk.model;

import com.duowan.mobile.service.IBizModel;

import ryxq.ActivityTracker;
import ryxq.BizHelper;
import ryxq.Subscribe;

/**
 * The base model of this SDK.
 *
 */
@Subscribe(threadMode = 2)
public class BizModel extends IBizModel {

    private BizHelper<BizModel> bizHelper = new BizHelper<>(this);

    @Override
    public void start() {
        bizHelper.init(BizModel.class.getName());
        bizHelper.start();
        ActivityTracker.register(this);
    }

    @Override
    public void stop() {
        ActivityTracker.unregister(this);
        bizHelper.stop();
    }

}
