/*
 * Base dialog fragment that registers itself with LiveEventRegistry from onCreate to onDestroy. It
 * also offers view lookup and resource access that cope with a missing view or a detached
 * activity.
 */
package com.duowan.kiwitv.simplefragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import ryxq.AppContextHolder;
import ryxq.LiveEventRegistry;
import ryxq.Subscribe;

@Subscribe(mode = 1)
public class BaseDialogFragment extends DialogFragment {

    protected <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) (getView().findViewById(id));
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LiveEventRegistry.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LiveEventRegistry.unregister(this);
        super.onDestroy();
    }

    /**
     * Falls back to the application context's resources when the fragment has no activity, so
     * callers still get resources before attach or after detach.
     */
    public Resources getResourceSafely() {
        if (getActivity() != null) {
            return getResources();
        } else {
            return AppContextHolder.context.getResources();
        }
    }
}
