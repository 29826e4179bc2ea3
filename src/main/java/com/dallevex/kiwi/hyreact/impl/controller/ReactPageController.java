/*
 * Keeps a process-wide set of page controllers found by identifier, and dispatches named calls to
 * annotated methods. A caller looks up a controller by identifier and hands it an Argument
 * bundling module name, function name, params and promise. invokeCallback can then scan a target's
 * declared methods for a matching Callback annotation and call it reflectively with the params and
 * promise.
 */
package com.dallevex.kiwi.hyreact.impl.controller;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReactPageController {
    private static class Holder {
        private final static ReactPageController INSTANCE = new ReactPageController();
    }

    public static ReactPageController get() {
        return Holder.INSTANCE;
    }

    /**
     * A plain HashSet, so registering the same controller twice keeps one entry, according to its
     * equals and hashCode.
     */
    private Set<IController> mControllers = new HashSet<>();

    public void register(IController controller) {
        mControllers.add(controller);
    }

    public void unregister(IController controller) {
        mControllers.remove(controller);
    }

    /**
     * Linear search that returns the first controller whose identifier equals the argument, in set
     * iteration order, or null when none matches.
     */
    public IController getController(String identifier) {
        Iterator<IController> iterator = mControllers.iterator();
        while (iterator.hasNext()) {
            IController controller = iterator.next();
            if (controller.getIdentifier().equals(identifier)) {
                return controller;
            }
        }
        return null;
    }

    public static class Argument {
        String mModuleName;
        String mFuncName;
        ReadableMap mParams;
        Promise mPromise;

        public Argument(String moduleName, String funcName, ReadableMap params, Promise promise) {
            mModuleName = moduleName;
            mFuncName = funcName;
            mParams = params;
            mPromise = promise;
        }
    }

    public static class LifecycleEvent {
        public String name;
        public String identifier;
        public Map<String, Object> params;

        public LifecycleEvent(String name, String identifier, Map<String, Object> params) {
            this.name = name;
            this.identifier = identifier;
            this.params = params;
        }
    }

    public interface IController {
        String getIdentifier();
        void invoke(Argument arguments);
    }

    /**
     * Only methods declared on the target's own class are searched, not inherited ones. A match
     * must be accessible and take (ReadableMap, Promise). Otherwise invoke throws, the stack trace
     * is printed and the search goes on. Returns false when nothing matched or every match failed.
     */
    public static boolean invokeCallback(Object target, Argument arguments) {
        Method[] methods = target.getClass().getDeclaredMethods();
        for (Method method : methods) {
            Callback callback = method.getAnnotation(Callback.class);
            if (callback != null && arguments.mModuleName.equals(callback.module()) && arguments.mFuncName.equals(callback.func())) {
                try {
                    method.invoke(target, arguments.mParams, arguments.mPromise);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
