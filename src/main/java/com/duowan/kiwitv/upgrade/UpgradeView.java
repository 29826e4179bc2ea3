/*
 * A frame layout that inflates the upgrade dialog layout into itself and holds the patch-note text
 * view and the two buttons, so a caller can set the note text, attach click listeners and shrink
 * the inner layout to fit the space it has. Both constructors run initViews, so the child views
 * exist before any setter is called.
 */
package com.duowan.kiwitv.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class UpgradeView extends FrameLayout{

    private Button mUpgradeNow;
    private Button mUpgradeCancel;
    private TextView mUpgradeInfoPrompts;

    public UpgradeView(Context context) {
        super(context);
        initViews();
    }

    public UpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public void setUpdatePatchNote(String note) {
        mUpgradeInfoPrompts.setText(note);
    }

    public void setUpdateNowListener(OnClickListener listener) {
        mUpgradeNow.setOnClickListener(listener);
    }

    public void setUpdateCancelListener(OnClickListener listener) {
        mUpgradeCancel.setOnClickListener(listener);
    }

    /**
     * This method only ever shrinks the layout. With a current width of 800, a width of 600 sets
     * it to 600, while 1000 leaves it at 800. A MATCH_PARENT (-1) or WRAP_CONTENT (-2) size is
     * never replaced by a non-negative argument.
     */
    public void adjustSize(int width, int height)
    {
        View v = findViewById(R.id.upgrade_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
        if (lp == null)
            return;
        boolean change = false;
        if (width < lp.width)
        {
            lp.width = width;
            change = true;
        }
        if (height < lp.height)
        {
            lp.height = height;
            change = true;
        }
        // The layout params are set back on the view only when a dimension actually shrank.
        if (change)
        {
            v.setLayoutParams(lp);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_view, this);
        mUpgradeNow = (Button)findViewById(R.id.upgrade_now);
        mUpgradeCancel = (Button)findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView)findViewById(R.id.upgrade_info_Prompts);
    }
}
