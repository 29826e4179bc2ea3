package ryxq;

import android.view.View;

/**
 * A click on a history entry or button, handed to its owner when the owner is a Host.
 */
public class HistoryClickListener implements View.OnClickListener {
    /** What a screen does on a history click: the entry's text, type and report event, if any. */
    public interface Host {
        void onHistoryClick(View view, String text, int type, String event);
    }

    private final Object mOwner;
    private final String mText;
    private final int mType;
    private final String mEvent;

    public HistoryClickListener(Object owner) {
        this(owner, null, 0, null);
    }

    public HistoryClickListener(Object owner, String text, int type, String event) {
        mOwner = owner;
        mText = text;
        mType = type;
        mEvent = event;
    }

    @Override
    public void onClick(View v) {
        if (mOwner instanceof Host) {
            ((Host) mOwner).onHistoryClick(v, mText, mType, mEvent);
        }
    }
}
