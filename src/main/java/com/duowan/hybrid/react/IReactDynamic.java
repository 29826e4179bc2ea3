/*
 * Looks up a boolean switch by key with a default; HYReact's built-in version returns false.
 */
package com.duowan.hybrid.react;

public interface IReactDynamic {
    boolean getBoolean(String key, boolean def);
}
