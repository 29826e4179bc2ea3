package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewLoginManagerFragment;

/**
 * An account head of TVNewLoginManagerFragment: its slot (the head's parent) shows as selected while the head has
 * focus, as a head of the history panel does.
 */
public class ManagerAvatarFocusListener extends HistoryHeadFocusChangeListener {

    public ManagerAvatarFocusListener(TVNewLoginManagerFragment panel) {
    }
}
