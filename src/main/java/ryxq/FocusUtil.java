package ryxq;

import android.view.View;

/**
 * Focus looks of the older tv views: a focused view grows by its scale.
 */
public class FocusUtil {

    public static void setFocusScale(View view, final float scale) {
        if (view == null) {
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float s = hasFocus ? scale : 1f;
                v.animate().scaleX(s).scaleY(s).setDuration(150).start();
            }
        });
    }

    public static void setupFocus(View view) {
        setFocusScale(view, 1.1f);
    }
}
