/*
 * Describes one handler method found by reflection: the Method, whether it is static, its
 * normalized path, the needAppend flag and its priority. fixPath is the path normalization shared
 * with send.
 */
package com.dallevex.hyrouter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class RouterMethod {

    final Method mMethod;

    final boolean mIsStatic;

    final String mPath;

    final boolean mNeedAppend;

    final int mPriority;

    RouterMethod(Method method, String path, boolean needAppend, int priority) {
        mMethod = method;
        mIsStatic = Modifier.isStatic(method.getModifiers());
        mPath = fixPath(path);
        mNeedAppend = needAppend;
        // Priorities outside 0 to 100 are rejected at construction; emit calls lower values
        // earlier.
        if (priority > 100 || priority < 0) {
            throw new IllegalArgumentException("@Router priority only allow between 0 ~ 99 , default priority is 50 . the smaller number indicating higher priority . current you set is " + priority);
        }
        mPriority = priority;
    }


    @Override
    public String toString() {
        return "RouterMethod{" +
                "mIsStatic=" + mIsStatic +
                ", mMethod=" + mMethod +
                ", mPath='" + mPath + '\'' +
                '}';
    }

    /**
     * Trims the path, drops one leading and one trailing slash, then trims again, so "
     * /video/anchor/ " becomes "video/anchor".
     */
    static String fixPath(String path) {
        String s = path.trim();
        if (s.startsWith(HYRouter.SPLASH)) {
            s = s.substring(1);
        }
        if (s.endsWith(HYRouter.SPLASH)) {
            s = s.substring(0, s.length() - 1);
        }
        return s.trim();
    }
}
