package ryxq;

import android.text.Editable;

/**
 * A sign field: text past the screen's byte length limit (counted as the screen counts it) is cut off.
 */
public abstract class SignLengthWatcher extends AfterTextWatcher {
    private final int mMaxLength;

    protected SignLengthWatcher(int maxLength) {
        mMaxLength = maxLength;
    }

    /** The text's length as the screen counts it. */
    protected abstract int byteLength(CharSequence text);

    @Override
    public void afterTextChanged(Editable s) {
        int end = s.length();
        while (end > 0 && byteLength(s.subSequence(0, end)) > mMaxLength) {
            end--;
        }
        if (end < s.length()) {
            // delete() calls this watcher again with text that fits.
            s.delete(end, s.length());
        }
    }
}
