/*
 * Title bar controller that only passes the activity and parent view to BaseViewController and
 * adds no behaviour of its own.
 */
package com.duowan.kiwitv.video.controller;

import android.view.View;

import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;

public class VideoTitleBarController extends BaseViewController {

    public VideoTitleBarController(MultiControllerActivity activity, View parent) {
        super(activity, parent);


    }
}
