package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewLoginManagerFragment;

/**
 * A button of TVNewLoginManagerFragment: its logo shows the focused picture while it has focus.
 */
public class ManagerFocusListener extends LoginPanelFocusListener {

    public ManagerFocusListener(TVNewLoginManagerFragment panel, int logoId, int focusedImage, int normalImage) {
        super(logoId, focusedImage, normalImage);
    }
}
