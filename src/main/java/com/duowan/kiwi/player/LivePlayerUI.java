/*
 * Adds and removes a PlayerFragment in a container view, using the container's view id as a string
 * for the fragment tag. Adding is skipped when the manager is null or a fragment already holds
 * that tag, so each container gets at most one. The scale mode is passed through the "scale_mode"
 * argument. Both transactions commit allowing state loss.
 */
package com.duowan.kiwi.player;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.duowan.ark.util.KLog;

public class LivePlayerUI implements ILivePlayerUI {

    private static String TAG = "LivePlayerUI";

    @Override
    public void addPlayerFragment(FragmentManager manager, int viewId, int sclaeMode) {
        PlayerFragment fragment;
        String fragmentTag = String.valueOf(viewId);
        KLog.info(TAG, "addPlayerFragment tag=%s, scaleMode=%d", fragmentTag, sclaeMode);
        if (manager != null && manager.findFragmentByTag(fragmentTag) == null) {
            fragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("scale_mode", sclaeMode);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets this run even after the host has saved its state, but
            // the change may be lost on restore.
            manager.beginTransaction().add(viewId, fragment, fragmentTag).commitAllowingStateLoss();
            KLog.info(TAG, "addPlayerFragment finish");
        }
    }

    @Override
    public void removePlayerFragment(FragmentManager manager, int viewId) {
        String fragmentTag = String.valueOf(viewId);
        KLog.info(TAG, "removePlayerFragment tag=%s", fragmentTag);
        if (manager != null) {
            try {
                if (manager.findFragmentByTag(fragmentTag) != null) {
                    // If the tag belongs to a fragment of another type, this cast throws. The
                    // catch below logs the error instead of letting it propagate.
                    PlayerFragment fragment = (PlayerFragment) manager.findFragmentByTag(fragmentTag);
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    KLog.info(TAG, "removePlayerFragment finish");
                }
            } catch (Exception e) {
                KLog.error(TAG, "removePlayerFragment error ", e);
            }
        }
    }
}
