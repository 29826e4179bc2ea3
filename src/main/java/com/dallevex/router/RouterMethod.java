/*
 * Describes one @Router method: its reflected Method, whether it is static, its normalized path,
 * the needAppend flag and its priority. The constructor normalizes the path and rejects priorities
 * outside 0..100.
 */
package com.dallevex.router;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class RouterMethod
{

    final Method mMethod;
    final boolean mIsStatic;
    final int mPriority;
    final String mPath;
    final boolean mNeedAppend;

    RouterMethod(Method method, String path, boolean needAppend, int priority)
    {
        this.mMethod = method;
        this.mIsStatic = Modifier.isStatic(method.getModifiers());
        this.mPath = fixPath(path);
        this.mNeedAppend = needAppend;

        // Values 0 through 100 pass; for example, 101 or -1 throws before mPriority is set.
        if (priority > 100 || priority < 0)
        {
            throw new IllegalArgumentException(
                    "@Router priority only allow between 0 ~ 99 , default priority is 50 . the smaller number indicating higher priority . current you set is "
                            + priority);
        }

        this.mPriority = priority;
    }



    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("RouterMethod{");
        sb.append("mIsStatic=").append(mIsStatic);
        sb.append(", mMethod=").append(mMethod);
        sb.append(", mPath='").append(mPath).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Trims the path, removes at most one leading and one trailing "/", then trims again. For
     * example, " /video/anchor/ " becomes "video/anchor", while "//a" becomes "/a". A null path
     * throws NullPointerException at trim.
     */
    static String fixPath(String path)
    {
        String s = path.trim();

        if (s.startsWith(HYRouter.SPLASH))
        {
            s = s.substring(1);
        }

        if (s.endsWith(HYRouter.SPLASH))
        {
            s = s.substring(0, s.length() - 1);
        }

        return s.trim();
    }

}
