package common;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.duowan.kiwitv.channelpage.chatinputbar.ChatInputBar;
import com.duowan.kiwitv.channelpage.chatinputbar.SmileViewPager;

/**
 * A smile picked in the chat bar's panel: its key goes in at the cursor; the delete key removes
 * the smile key or character before the cursor; blank cells do nothing.
 */
public class ChatInputBarSmileItemClickListener implements AdapterView.OnItemClickListener {
    private static final String SMILE_PREFIX = "/{";

    private final ChatInputBar mBar;

    public ChatInputBarSmileItemClickListener(ChatInputBar bar) {
        mBar = bar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = (String) parent.getItemAtPosition(position);
        EditText edit = ChatInputBar.getInputEdit(mBar);
        Editable text = edit.getText();
        int cursor = Math.max(0, edit.getSelectionStart());
        if (SmileViewPager.NONE_KEY.equals(key)) {
            return;
        }
        if (SmileViewPager.DELETE_KEY.equals(key)) {
            if (cursor > 0) {
                int start = text.toString().lastIndexOf(SMILE_PREFIX, cursor - 1);
                boolean smileBefore = start >= 0 && SmileManager.getSmileKeys(edit.getContext()).contains(text.subSequence(start, cursor).toString());
                text.delete(smileBefore ? start : cursor - 1, cursor);
            }
            return;
        }
        text.insert(cursor, key);
    }
}
