/*
 * Each call passes straight to ToastUtil, so every toast is short; show(String) and showText
 * behave the same.
 */
package ryxq;

/**
 * The older tv screens' toasts.
 */
public class ToastHelper {

    public static void show(int resId) {
        ToastUtil.show(resId);
    }

    public static void show(String text) {
        ToastUtil.show(text);
    }

    public static void showText(String text) {
        ToastUtil.show(text);
    }
}
