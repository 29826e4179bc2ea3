// A stand-in for the YY media SDK's native library loader: the stand-in engine is Java, so there is nothing to load.
package com.duowan.mobile;

public class LoadLibraryHelper {
    public static void loadLibrary(String libName) {
    }
}
