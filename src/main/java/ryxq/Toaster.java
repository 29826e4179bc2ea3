package ryxq;

/**
 * A short toast of a string resource.
 */
public class Toaster {

    public static void show(int resId) {
        Toast2.showToast(resId);
    }
}
