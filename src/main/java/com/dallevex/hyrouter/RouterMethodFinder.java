/*
 * Finds a class's public @Router methods that take exactly one Uri, walking up through its
 * superclasses, and wraps each one in a RouterMethod. Results are cached per class name in a
 * process-wide map. An empty result is never cached, so such a class is rescanned and logged on
 * every lookup. With strict verification, annotated methods of the wrong shape throw instead of
 * being skipped.
 */
package com.dallevex.hyrouter;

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

    private static final String TAG = "HYRouter";

    /**
     * Shared by every finder instance and guarded by its own monitor.
     */
    private static final Map<String, List<RouterMethod>> METHOD_CACHE = new HashMap<String, List<RouterMethod>>();

    /**
     * Modifier bits for synthetic and bridge methods, which Modifier exposes no public constants
     * for; together with abstract, they exclude a method.
     */
    private static final int SYNTHETIC = 0x1000;
    private static final int BRIDGE = 0x40;
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | SYNTHETIC | BRIDGE;

    private final boolean strictMethodVerification;

    RouterMethodFinder(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
    }

    /**
     * Finds all router methods on the given subscriber class.
     */
    List<RouterMethod> findSubscriberMethods(Class<?> subscriberClass) {
        String key = subscriberClass.getName();
        List<RouterMethod> subscriberMethods;
        synchronized (METHOD_CACHE) {
            subscriberMethods = METHOD_CACHE.get(key);
        }

        // The check and the fill are separate locked sections, so two threads can scan the same
        // class, and the later put replaces the earlier list.
        if (subscriberMethods == null) {
            subscriberMethods = findSubscriberMethodsWithReflection(subscriberClass);
            if (subscriberMethods.isEmpty()) {
                Log.e(TAG, "router  " + subscriberClass + " have no public methods with the @Router annotation");
            } else {
                synchronized (METHOD_CACHE) {
                    METHOD_CACHE.put(key, subscriberMethods);
                }
            }
        }
        return subscriberMethods;
    }

    /**
     * Finds all router methods of the class and its superclasses using Java reflection.
     */
    private List<RouterMethod> findSubscriberMethodsWithReflection(Class<?> subscriberClass) {
        List<RouterMethod> subscriberMethods = new ArrayList<RouterMethod>();
        Class<?> clazz = subscriberClass;
        HashSet<String> eventTypesFound = new HashSet<String>();
        StringBuilder methodKeyBuilder = new StringBuilder();
        while (clazz != null) {
            String name = clazz.getName();
            // The walk stops at the first framework class, so handlers declared in framework
            // superclasses are never found.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                // Skip system classes, this just degrades performance
                break;
            }

            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                int modifiers = method.getModifiers();
                if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // Only a declared parameter type of exactly android.net.Uri qualifies; a
                    // subclass of Uri as the declared type does not.
                    if (parameterTypes.length == 1 && parameterTypes[0] == Uri.class) {
                        Router methodAnnotation = method.getAnnotation(Router.class);
                        if (methodAnnotation != null) {
                            String methodName = method.getName();
                            Class<?> eventType = parameterTypes[0];
                            // The key is the method name plus the parameter type, such as
                            // "onOpen>android.net.Uri". Subclasses are scanned first, so an
                            // override is kept and the superclass copy is skipped.
                            methodKeyBuilder.setLength(0);
                            methodKeyBuilder.append(methodName);
                            methodKeyBuilder.append('>').append(eventType.getName());

                            String methodKey = methodKeyBuilder.toString();
                            if (eventTypesFound.add(methodKey)) {
                                // Only add if not already found in a sub class
                                subscriberMethods.add(new RouterMethod(method, methodAnnotation.path(), methodAnnotation.needAppend(), methodAnnotation.priority()));
                            }
                        }
                    } else if (strictMethodVerification && method.isAnnotationPresent(Router.class)) {
                        // The method is annotated but has the wrong parameters, so strict mode
                        // reports their count and types.
                        String methodName = name + "." + method.getName();
                        throw new RouterException("@Router method %s must have exactly 1 parameter Uri but has %d parameter %s ", methodName, parameterTypes.length, classArrayToString(parameterTypes));
                    }
                } else if (strictMethodVerification && method.isAnnotationPresent(Router.class)) {
                    // Reached for an annotated method that is not public, or is abstract,
                    // synthetic or bridge.
                    String methodName = name + "." + method.getName();
                    throw new RouterException(methodName + " is a illegal @Router method: must be " + "public, non-abstract and has one parameter ");
                }
            }
            clazz = clazz.getSuperclass();
        }
        return subscriberMethods;
    }


    /**
     * Joins class names with " ,"; for example, String and int give "java.lang.String ,int".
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
     * Empties the shared cache, so each class is scanned again on its next lookup.
     */
    static void clearCaches() {
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.clear();
        }
    }
}
