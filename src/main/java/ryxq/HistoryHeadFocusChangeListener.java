/*
 * Highlights an account head's slot in the login history panel while the head has focus, and shows
 * the slot's mask only for heads tagged "hover".
 */
package ryxq;

import android.view.View;
import android.view.ViewParent;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;

/**
 * An account head of TVNewLoginHistoryFragment: its slot (the head's parent) shows as selected while the head has
 * focus.
 */
public class HistoryHeadFocusChangeListener implements View.OnFocusChangeListener {

    protected HistoryHeadFocusChangeListener() {
    }

    public HistoryHeadFocusChangeListener(TVNewLoginHistoryFragment panel) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewParent slot = v.getParent();
        // The slot is the head's parent; a parent that is not a View gets no selection and no
        // mask.
        if (slot instanceof View) {
            ((View) slot).setSelected(hasFocus);
        }
        View mask = slot instanceof View ? ((View) slot).findViewById(R.id.new_login_history_head_mask) : null;
        // The mask follows focus only when the head's tag_hover tag equals "hover"; for other
        // heads it is left as it was.
        if (mask != null && "hover".equals(v.getTag(R.id.tag_hover))) {
            mask.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
