package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;

/**
 * A button of TVNewLoginHistoryFragment: its logo shows the focused picture while it has focus.
 */
public class LogoFocusChangeListener extends LoginPanelFocusListener {

    public LogoFocusChangeListener(TVNewLoginHistoryFragment panel, int logoId, int focusedImage, int normalImage) {
        super(logoId, focusedImage, normalImage);
    }
}
