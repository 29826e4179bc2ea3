/*
 * Runs UiHelper's init over a host with the given root view, passing baseClassName through. The
 * host's fragment manager is supplied when the host is a platform Fragment, and null otherwise.
 */
package com.duowan.ark.ui.annotation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.duowan.ark.ui.UiHelper;

/** Fills the @IAView/@IAFragment fields of a host from an inflated view. */
public class IAHelper {
    public static void init(final Object host, final View root, String baseClassName) {
        new UiHelper<Object>(host) {
            @Override
            protected FragmentManager getFragmentManager() {
                return host instanceof Fragment ? ((Fragment) host).getFragmentManager() : null;
            }

            @Override
            protected Object getViewRoot() {
                return root;
            }
        }.init(baseClassName);
    }
}
