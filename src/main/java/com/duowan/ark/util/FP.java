package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Small functional helpers over collections and strings.
 */
public class FP {
    public interface Pred<T> {
        boolean pred(T v);
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> List<T> toList(T[] a) {
        return a == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(a));
    }

    public static <T> List<T> filter(Pred<? super T> pred, List<T> list) {
        List<T> out = new ArrayList<T>();
        if (list != null) {
            for (T t : list) {
                if (pred.pred(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public static <T> List<T> concat(List<? extends T> a, List<? extends T> b) {
        List<T> out = new ArrayList<T>();
        if (a != null) {
            out.addAll(a);
        }
        if (b != null) {
            out.addAll(b);
        }
        return out;
    }
}
