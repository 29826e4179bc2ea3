/*
 * Focus listener that fans one focus change out: first to the listener it wraps, if there is one,
 * then to each listener OnFocusLinearLayout reports for its layout.
 */
package support;

import android.view.View;

import com.duowan.kiwitv.tv.widget.OnFocusLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus listener of OnFocusLinearLayout: tells the listener it wraps, then every added listener.
 */
public class InternalFocusListener implements View.OnFocusChangeListener {
    private final OnFocusLinearLayout mLayout;
    private final View.OnFocusChangeListener mListener;

    public InternalFocusListener(OnFocusLinearLayout layout, View.OnFocusChangeListener listener) {
        mLayout = layout;
        mListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mListener != null) {
            mListener.onFocusChange(v, hasFocus);
        }
        // Copied before the loop, so a listener that adds or removes listeners during its call
        // does not disturb this pass; such changes apply from the next focus change.
        List<?> listeners = new ArrayList<Object>(OnFocusLinearLayout.getFocusListeners(mLayout));
        for (Object l : listeners) {
            ((View.OnFocusChangeListener) l).onFocusChange(v, hasFocus);
        }
    }
}
