/*
 * Supplies a React Native package that gives the framework five native modules and two view
 * managers, each built fresh on every call. The framework calls the two factory methods when it
 * builds a React instance. Both lists are new on each call, and this class keeps no state of its
 * own.
 */
package com.dallevex.kiwi.hyreact.impl;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dallevex.kiwi.hyreact.impl.modules.HYRNDeviceInfo;
import com.dallevex.kiwi.hyreact.impl.modules.HYRNNetwork;
import com.dallevex.kiwi.hyreact.impl.modules.HYRNPageController;
import com.dallevex.kiwi.hyreact.impl.views.audio.AudioPlayerModule;
import com.dallevex.kiwi.hyreact.impl.views.audio.AudioRecorderModule;
import com.dallevex.kiwi.hyreact.impl.views.gradient.LinearGradientManager;
import com.dallevex.kiwi.hyreact.impl.views.image.HYRNImageViewManager;

import java.util.ArrayList;
import java.util.List;

public class HYReactPackage extends BaseReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // Each module receives the same application context passed in by the framework.
        modules.add(new HYRNPageController(reactContext));
        modules.add(new HYRNNetwork(reactContext));
        modules.add(new HYRNDeviceInfo(reactContext));
        modules.add(new AudioRecorderModule(reactContext));
        modules.add(new AudioPlayerModule(reactContext));

        return modules;

    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        // The image view manager gets the instance manager from the base package rather than the
        // context, while the gradient manager takes no arguments.
        list.add(new HYRNImageViewManager(getReactInstanceManager()));
        list.add(new LinearGradientManager());
        return list;
    }
}
