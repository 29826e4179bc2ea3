/*
 * Holds shared constants: a milliseconds-per-second factor, dotted module names built from a root,
 * two helpers that split such a name at its last dot, and prebuilt Class arrays that describe
 * parameter type lists, each made through buildArgs.
 */
package com.duowan.ark.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

public class E_Const {

    public static final long MillisPerSecond = 1000L;
    /* constants */
    public static final String ModuleRoot = "yy";
    public static final String ModuleNetwork = ModuleRoot + ".net";
    public static final String ModuleHTTPD = ModuleRoot + ".httpd";

    /**
     * Returns the text after the last dot, so "yy.net" gives "net"; with no dot lastIndexOf is -1
     * and the whole string comes back.
     */
    public static final String moduleName(String m) {
        return m.substring(m.lastIndexOf('.') + 1);
    }

    /**
     * Returns the text before the last dot, so "yy.httpd" gives "yy"; with no dot substring(0, -1)
     * throws StringIndexOutOfBoundsException.
     */
    public static final String modulePath(String m) {
        return m.substring(0, m.lastIndexOf('.'));
    }
    
    /* voids */
    public static final Class<?>[] NoArgs = null;

    /* Application */
    public static final Class<?>[] ApplicationArgs = buildArgs(Application.class);

    /* Strings */
    public static final Class<?>[] StringArgs = buildArgs(String.class);
    public static final Class<?>[] ObjectArgs = buildArgs(Object.class);

    /* booleans */
    public static final Class<?>[] BooleanArgs = buildArgs(Boolean.class);
    /**
     * Lower-case name holds the primitive boolean.class, unlike BooleanArgs, which holds the
     * Boolean wrapper.
     */
    public static final Class<?>[] booleanArgs = buildArgs(boolean.class);

    /* CharSequence */
    public static final Class<?>[] CharSequenceArgs = buildArgs(CharSequence.class);

    /* Numbers */
    public static final Class<?>[] IntegerArgs = buildArgs(Integer.class);
    public static final Class<?>[] IntegerPairArgs = buildArgs(Integer.class, Integer.class);
    public static final Class<?>[] DoubleArgs = buildArgs(Double.class);
    public static final Class<?>[] FloatArgs = buildArgs(Float.class);

    /* Arrays */
    public static final Class<?>[] EventArgs = buildArgs(Integer.class, Object[].class);

    /* Runnable */
    public static final Class<?>[] RunnableArgs = buildArgs(Runnable.class);
    public static final Class<?>[] RunnableDelayedArgs = buildArgs(Runnable.class, Integer.class);

    public static final Class<?>[] ChannelIdArgs = buildArgs(Integer.class, Integer.class);

    /**
     * The array holds ArrayList.class, taken from a throwaway instance.
     */
    public static final Class<?>[] ArrayHashMapArgs = buildArgs(new ArrayList<Object>().getClass());
    public static final Class<?>[] UriArgs = buildArgs(Uri.class);
    public static final Class<?>[] BitmapArgs = buildArgs(Bitmap.class);

    /**
     * Java packs the varargs into a new array, which is returned as is, so each constant holds the
     * classes in call order.
     */
    public static final Class<?>[] buildArgs(Class<?>... args) {
        return args;
    }
}
