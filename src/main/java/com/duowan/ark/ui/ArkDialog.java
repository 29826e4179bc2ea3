/*
 * A DialogFragment base that logs each overridden lifecycle callback through UILog and builds its
 * view from the IAFragment annotation on the concrete subclass. Apart from onCreateView, each
 * override calls the superclass first and then logs. onCreate also updates the hosting activity's
 * density through ResolutionCompatUtils before any view is created. The inflated view is passed to
 * IAHelper.init together with ArkDialog's own class name.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.annotation.IAHelper;
import com.duowan.ark.ui.utils.UILog;
import com.duowan.ark.util.ResolutionCompatUtils;

@SuppressWarnings("LifeCycle")
public class ArkDialog extends DialogFragment {

    /**
     * Always ArkDialog's name, whichever subclass is running; it is passed to IAHelper.init in
     * onCreateView.
     */
    private final static String BASE_CLASS_NAME = ArkDialog.class.getName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        UILog.lifecycle("onAttach", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.updateActivityDensity(getActivity());
        UILog.lifecycle("onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UILog.lifecycle("onCreateView", this);
        // getClass returns the runtime subclass, so the annotation is read from the concrete
        // dialog class.
        final Class<?> clazz = getClass();
        final IAFragment iaf  = clazz.getAnnotation(IAFragment.class);
        View view = null;
        // Without IAFragment the method returns null, and DialogFragment then shows a dialog that
        // has no custom content view.
        if (iaf != null){
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            view = inflater.inflate(iaf.value(), container, false);
            IAHelper.init(this, view, BASE_CLASS_NAME);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UILog.lifecycle("onActivityCreated", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UILog.lifecycle("onStart", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UILog.lifecycle("onResume", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UILog.lifecycle("onPause", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UILog.lifecycle("onDestroyView", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UILog.lifecycle("onDestroy", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UILog.lifecycle("onDetach", this);
    }
}
