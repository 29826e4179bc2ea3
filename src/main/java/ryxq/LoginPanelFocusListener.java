package ryxq;

import android.view.View;
import android.widget.ImageView;

/**
 * A login panel's button: its logo shows the focused picture while the button has focus.
 */
public class LoginPanelFocusListener implements View.OnFocusChangeListener {
    private final int mLogoId;
    private final int mFocusedImage;
    private final int mNormalImage;

    public LoginPanelFocusListener(int logoId, int focusedImage, int normalImage) {
        mLogoId = logoId;
        mFocusedImage = focusedImage;
        mNormalImage = normalImage;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View logo = v.findViewById(mLogoId);
        if (logo instanceof ImageView) {
            ((ImageView) logo).setImageResource(hasFocus ? mFocusedImage : mNormalImage);
        }
    }
}
