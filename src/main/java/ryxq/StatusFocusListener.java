package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewLoginStatusFragment;

/**
 * A button of TVNewLoginStatusFragment: its logo shows the focused picture while it has focus.
 */
public class StatusFocusListener extends LoginPanelFocusListener {

    public StatusFocusListener(TVNewLoginStatusFragment panel, int logoId, int focusedImage, int normalImage) {
        super(logoId, focusedImage, normalImage);
    }
}
