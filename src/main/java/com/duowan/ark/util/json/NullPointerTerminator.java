/*
 * Fills the null reference fields of an object, declared in its class and every superclass, with
 * defaults: "" for strings, zero for boxed numbers, false for Boolean, empty arrays and
 * collections, and new instances filled the same way. terminate works on an existing object and
 * newInstanceForClass builds a new one. Both go through create, which picks the value, and fill,
 * which walks the fields; the two call each other with a depth that rises by one per call.
 */
package com.duowan.ark.util.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replaces null fields of an object with empty values (empty strings, zero numbers, empty
 * collections, new instances), so that readers need no null checks.
 */
public class NullPointerTerminator {
    /**
     * Bounds the mutual recursion so self-referencing types end. For class Node { Node next; },
     * terminate runs fill at depth 0, create at 1, fill at 2 and so on, until create at 9 exceeds
     * the bound and leaves next null.
     */
    private static final int MAX_DEPTH = 8;

    public static Object terminate(Object obj, Class<?> cls) {
        fill(obj, cls, true, 0);
        return obj;
    }

    /**
     * recursive only decides whether fields that are already set get descended into; null fields
     * of new instances are filled either way.
     */
    public static Object newInstanceForClass(Class<?> cls, boolean recursive) {
        return create(cls, recursive, 0);
    }

    private static Object create(Class<?> cls, boolean recursive, int depth) {
        if (cls == String.class) {
            return "";
        }
        if (cls == Integer.class || cls == int.class) {
            return 0;
        }
        if (cls == Long.class || cls == long.class) {
            return 0L;
        }
        if (cls == Boolean.class || cls == boolean.class) {
            return false;
        }
        if (cls == Double.class || cls == double.class) {
            return 0d;
        }
        if (cls == Float.class || cls == float.class) {
            return 0f;
        }
        if (cls == Short.class || cls == short.class) {
            return (short) 0;
        }
        if (cls == Byte.class || cls == byte.class) {
            return (byte) 0;
        }
        if (cls.isArray()) {
            return java.lang.reflect.Array.newInstance(cls.getComponentType(), 0);
        }
        // A declared type that ArrayList can stand for (List, Collection, ArrayList) gets an
        // ArrayList, and a concrete list class is built with its no-arg constructor. Set and other
        // collection interfaces fall through to the interface check below and stay null.
        if (List.class.isAssignableFrom(cls) || Collection.class == cls) {
            return cls.isAssignableFrom(ArrayList.class) ? new ArrayList<Object>() : newEmpty(cls);
        }
        if (Map.class.isAssignableFrom(cls)) {
            return cls.isAssignableFrom(HashMap.class) ? new HashMap<Object, Object>() : newEmpty(cls);
        }
        // Interfaces, abstract classes and enums cannot be built with newInstance, so they stay
        // null.
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers()) || cls.isEnum() || depth > MAX_DEPTH) {
            return null;
        }
        try {
            Object obj = cls.newInstance();
            fill(obj, cls, recursive, depth + 1);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    private static Object newEmpty(Class<?> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static void fill(Object obj, Class<?> cls, boolean recursive, int depth) {
        if (obj == null || depth > MAX_DEPTH) {
            return;
        }
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitive fields cannot hold null, and static or final fields are left alone.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(obj);
                    if (value == null) {
                        f.set(obj, create(f.getType(), recursive, depth + 1));
                    } else if (recursive && !f.getType().getName().startsWith("java.")) {
                        fill(value, value.getClass(), true, depth + 1);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
