// A stand-in for the danmaku native bitmap library: no native code is loaded, bitmaps come from the platform.
package tv.cjump.jni;

public class NativeBitmapFactory {
    public static boolean nativeLibLoaded = false;
    public static boolean notLoadAgain = false;

    public static void releaseLibs() {
        nativeLibLoaded = false;
    }
}
