/*
 * Finds @Router methods by reflection, walking from the class up through its superclasses. It
 * keeps public methods that are not abstract, bridge or synthetic, take exactly one Uri parameter
 * and carry the annotation. Each one is wrapped in a RouterMethod. Results are cached by class
 * name in a static map shared by every finder instance. In strict mode, an annotated method of the
 * wrong shape throws RouterException.
 */
package com.dallevex.router;

import android.net.Uri;
import android.util.Log;

import com.dallevex.router.annotation.Router;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

class RouterMethodFinder {

    /**
     * 0x40 and 0x1000 are the JVM access-flag bits for bridge and synthetic methods, which
     * Modifier does not expose as public constants.
     */
    private static final int BRIDGE = 0x40;
    private static final int SYNTHETIC = 0x1000;

    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | BRIDGE | SYNTHETIC;
    private static final String TAG = "HYRouter";
    /**
     * Keyed by class name; empty results are never stored.
     */
    private static final Map<String, List<RouterMethod>> METHOD_CACHE = new HashMap<>();

    private final boolean strictMethodVerification;

    RouterMethodFinder(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
    }

    List<RouterMethod> findSubscriberMethods(Class<?> subscriberClass) {
        String key = subscriberClass.getName();
        List<RouterMethod> subscriberMethods;
        synchronized (METHOD_CACHE) {
            subscriberMethods = METHOD_CACHE.get(key);
        }
        // A cache hit returns the same list instance each time.
        if (subscriberMethods != null) {
            return subscriberMethods;
        }

        subscriberMethods = findSubscriberMethodsWithReflection(subscriberClass);

        // Because empty lists are not cached, a class without router methods is scanned again, and
        // logged again, on every call.
        if (subscriberMethods.isEmpty()) {
            Log.e(TAG, "router  " + subscriberClass + " have no public methods with the @Router annotation");
        } else {
            synchronized (METHOD_CACHE) {
                METHOD_CACHE.put(key, subscriberMethods);
            }
        }
        return subscriberMethods;
    }

    private List<RouterMethod> findSubscriberMethodsWithReflection(Class<?> subscriberClass) {
        List<RouterMethod> subscriberMethods = new ArrayList<>();
        Class<?> clazz = subscriberClass;
        HashSet<String> eventTypesFound = new HashSet<>();
        StringBuilder methodKeyBuilder = new StringBuilder();
        while (clazz != null) {
            String name = clazz.getName();
            // The walk stops at the first system class, so nothing above it in the hierarchy is
            // scanned.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                // Skip system classes
                break;
            }

            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                int modifiers = method.getModifiers();
                if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length == 1 && parameterTypes[0] == Uri.class) {
                        Router subscribeAnnotation = method.getAnnotation(Router.class);
                        if (subscribeAnnotation != null) {
                            String methodName = method.getName();
                            Class<?> eventType = parameterTypes[0];
                            methodKeyBuilder.setLength(0);
                            methodKeyBuilder.append(methodName);
                            // The key is "name>android.net.Uri". Since the parameter type is
                            // fixed, a subclass method shadows a superclass method with the same
                            // name. For example, if both declare public onRoute(Uri), only the
                            // subclass's method is kept.
                            methodKeyBuilder.append('>').append(eventType.getName());

                            String methodKey = methodKeyBuilder.toString();
                            if (eventTypesFound.add(methodKey)) {
                                // Only add if not already found in a sub class
                                RouterMethod routerMethod = new RouterMethod(method, subscribeAnnotation.path(), subscribeAnnotation.needAppend(), subscribeAnnotation.priority());
                                // The RouterMethod constructor can throw IllegalArgumentException
                                // for a priority out of range, which aborts the whole scan.
                                subscriberMethods.add(routerMethod);
                            }
                        }
                    } else if (strictMethodVerification && method.isAnnotationPresent(Router.class)) {
                        String methodName = name + "." + method.getName();
                        // For example, an annotated public bar(int, String) on Foo yields
                        // "...Foo.bar must have exactly 1 parameter Uri but has 2 parameter int
                        // ,java.lang.String".
                        throw new RouterException("@Router method %s must have exactly 1 parameter Uri but has %d parameter %s ", methodName,
                                parameterTypes.length, classArrayToString(parameterTypes));
                    }
                } else if (strictMethodVerification && method.isAnnotationPresent(Router.class)) {
                    // Reached for annotated methods that are non-public, abstract, bridge or
                    // synthetic.
                    String methodName = name + "." + method.getName();
                    throw new RouterException(methodName +
                            " is a illegal @Router method: must be public, non-abstract and has one parameter ");
                }
            }
            clazz = clazz.getSuperclass();
        }
        return subscriberMethods;
    }

    /**
     * Joins class names with " ,"; an empty array gives an empty string.
     */
    private static String classArrayToString(Class<?>[] clazzs) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < clazzs.length; i++) {
            if (i != 0) {
                sb.append(" ,");
            }
            sb.append(clazzs[i].getName());
        }

        return sb.toString();
    }

    /**
     * Empties the shared cache, so the next lookup for every class scans again.
     */
    static void clearCaches() {
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.clear();
        }
    }
}
