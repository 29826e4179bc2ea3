/*
 * A horizontal row with a green-barrage toolbar, a text field and a send button, where the row's
 * own visibility stands for the editing state. setEdit opens the keyboard and shows the row, or
 * hides both. The toolbar is removed from the layout when the config disables green barrage. The
 * send and key listeners from the common package reach the views through the static accessors.
 */
package com.duowan.kiwitv.channelpage.chatinputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.view.GreenBarrageToolbar;

import common.ConfigManager;
import common.InputBarSimpleKeyListener;
import common.InputBarSimpleSendClickListener;
import common.ViewUtils;

public class InputBarSimple extends LinearLayout {
    private GreenBarrageToolbar mGreenBarrageToolbar = null;
    private EditText mEdit = null;
    private Button mSend = null;

    public InputBarSimple(Context context) {
        super(context);
        setupView(context);
    }

    public InputBarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public InputBarSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    // Give the listener classes access to the bar's views.
    public static EditText getEdit(InputBarSimple bar) { return bar.mEdit; }
    public static GreenBarrageToolbar getGreenBarrageToolbar(InputBarSimple bar) { return bar.mGreenBarrageToolbar; }

    public void setEdit(boolean edit) {
        setEditMode(edit);
        // isEditing reads the visibility set here, so the two must change together.
        setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChatColor(int res) {
        // The value goes to setTextColor, so it is a colour value, not a resource id.
        mEdit.setTextColor(res);
    }

    public boolean isEditing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setGreenBarrageCount(int count) {
        mGreenBarrageToolbar.setCount(count);
    }


    private void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_edit, this, true);

        setDividerDrawable(getResources().getDrawable(R.drawable.divider_green_barrage));
        // Draws the divider only between children, not at the ends.
        setShowDividers(InputBarSimple.SHOW_DIVIDER_MIDDLE);
        setOrientation(LinearLayout.HORIZONTAL);

        mGreenBarrageToolbar = (GreenBarrageToolbar) findViewById(R.id.green_barrage);
        mEdit = (EditText) findViewById(R.id.input_edit);
        mSend = (Button) findViewById(R.id.send_button);

        mGreenBarrageToolbar.setMode(false);
        // Read once during setup; a later config change does not bring the toolbar back.
        if (!ConfigManager.getInstance().isGreenBarrageEnabled()) {
            mGreenBarrageToolbar.setVisibility(GONE);
        }
        // Not focusable in touch mode until setEditMode(true), so taps alone do not open the
        // keyboard.
        mEdit.setFocusableInTouchMode(false);
        mSend.setOnClickListener(new InputBarSimpleSendClickListener(this));
        mEdit.setOnKeyListener(new InputBarSimpleKeyListener(this));
    }

    private void setEditMode(boolean focus) {
        if (focus) {
            // Enabled before requestFocus, since focus cannot be taken in touch mode otherwise.
            mEdit.setFocusableInTouchMode(true);
            mEdit.requestFocus();
            ViewUtils.showSoftInput(mEdit);
        } else {
            mEdit.setFocusableInTouchMode(false);
            ViewUtils.hideSoftInput(mEdit);
            mEdit.clearFocus();
        }
    }
}
