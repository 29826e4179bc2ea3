package com.duowan.ark.module;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ryxq.ModuleInterface;

/**
 * The older framework's module registry: a module registered under a prefix is found by the
 * path "<prefix>.<name>" (its class name less "Module", in lower case), and module interfaces
 * (ModuleInterface) are called on it by method name and parameter types.
 */
public class ModuleCenter {
    private static final String TAG = "ModuleCenter";
    private static final Map<String, ArkModule> sModules = new ConcurrentHashMap<String, ArkModule>();

    public static String pathOf(ArkModule module, String prefix) {
        String name = module.getClass().getSimpleName();
        if (name.endsWith("Module")) {
            name = name.substring(0, name.length() - "Module".length());
        }
        return prefix + "." + name.toLowerCase(Locale.US);
    }

    /** Registers and starts the module, after the modules that its ModuleBinding names. */
    public static void register(ArkModule module, String prefix) {
        String path = pathOf(module, prefix);
        if (sModules.containsKey(path)) {
            return;
        }
        registerBound(module.getClass().getAnnotation(ryxq.ModuleBinding.class), prefix);
        registerBound(module.getClass().getAnnotation(common.ModuleBinding.class), prefix);
        if (sModules.put(path, module) == null) {
            KLog.info(TAG, "register %s", path);
            module.onStart();
        }
    }

    /**
     * A module of the current framework (com.duowan.module.BaseModule) named by an older
     * Application: its handlers of the older annotations are registered for events.
     */
    public static void register(com.duowan.module.BaseModule module, String prefix) {
        KLog.info(TAG, "register %s.%s for events", prefix, module.getClass().getSimpleName());
        ryxq.LiveEventRegistry.register(module);
    }

    private static void registerBound(java.lang.annotation.Annotation binding, String prefix) {
        if (binding == null) {
            return;
        }
        List<Class<?>> classes = new ArrayList<Class<?>>();
        if (binding instanceof ryxq.ModuleBinding) {
            classes.addAll(Arrays.asList(((ryxq.ModuleBinding) binding).value()));
            classes.addAll(Arrays.asList(((ryxq.ModuleBinding) binding).module()));
        } else {
            classes.addAll(Arrays.asList(((common.ModuleBinding) binding).value()));
            classes.addAll(Arrays.asList(((common.ModuleBinding) binding).module()));
        }
        for (Class<?> c : classes) {
            if (ArkModule.class.isAssignableFrom(c) && getModule(c.asSubclass(ArkModule.class)) == null) {
                try {
                    register(c.asSubclass(ArkModule.class).newInstance(), prefix);
                } catch (Exception e) {
                    KLog.error(TAG, "create " + c.getName(), e);
                }
            }
        }
    }

    public static void unregister(ArkModule module, String prefix) {
        if (sModules.remove(pathOf(module, prefix)) != null) {
            module.onStop();
        }
    }

    public static ArkModule getModule(String path) {
        return sModules.get(path);
    }

    /** The registered module of that class; null when none is. */
    @SuppressWarnings("unchecked")
    public static <T extends ArkModule> T getModule(Class<T> cls) {
        for (ArkModule m : sModules.values()) {
            if (cls.isInstance(m)) {
                return (T) m;
            }
        }
        return null;
    }

    /** Calls the interface on its module; null when the module or method is missing. */
    public static Object callInterface(ModuleInterface method, Object... args) {
        ArkModule module = sModules.get(method.getPath());
        if (module == null) {
            KLog.warn(TAG, "no module %s for %s", method.getPath(), method.getName());
            return null;
        }
        Object[] a = args == null ? new Object[0] : args;
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method.getName()) && m.getParameterTypes().length == a.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(module, a);
                    } catch (IllegalArgumentException e) {
                        // the arguments do not fit this overload; try the next one
                        continue;
                    } catch (Exception e) {
                        KLog.error(TAG, "call " + method.getPath() + "." + method.getName(), e);
                        return null;
                    }
                }
            }
        }
        KLog.warn(TAG, "%s has no method %s", method.getPath(), method.getName());
        return null;
    }

    public static void runAsync(Runnable task) {
        BaseApp.runAsync(task);
    }

    public static void runAsyncDelayed(Runnable task, long delayMillis) {
        BaseApp.runAsyncDelayed(task, delayMillis);
    }

    public static void removeRunnable(Runnable task) {
        BaseApp.removeRunAsync(task);
    }
}
