/*
 * Horizontal row made of a label TextView followed by a content view that is an EditText, TextView
 * or AutoCompleteTextView, chosen by an XML attribute. The label keeps its natural width and the
 * content takes the rest, both centered vertically. The content is built from the same attribute
 * set and style as the row, so text and input attributes written on the LabelView apply to the
 * content as well.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

/**
 * Add label to EditText.
 */
public class LabelView extends LinearLayout {

    private static final int EDIT_TEXT = 0;
    private static final int TEXT_VIEW = 1;
    private static final int AUTO_COMPLETE_TEXT_VIEW = 2;

    /**
     * Both layout param objects are static and shared by every LabelView; changing one changes it
     * for all instances.
     */
    private static final LinearLayout.LayoutParams LABEL_LP = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    /**
     * Width 0 with weight 1 makes the content fill whatever width the label leaves.
     */
    private static final LinearLayout.LayoutParams CONTENT_LP = new LinearLayout.LayoutParams(
            0, LayoutParams.WRAP_CONTENT, 1.0f);
    static {
        CONTENT_LP.gravity = Gravity.CENTER_VERTICAL;
        LABEL_LP.gravity = Gravity.CENTER_VERTICAL;
    }

    private TextView mLabel;
    private View mContent;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs, defStyle);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyle) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // Attribute 0 is the label text, 1 the content id and 2 the content type; the type
        // defaults to EditText and the id to android.R.id.content.
        String label = a.getString(0);
        int contentType = a.getInt(2, EDIT_TEXT);
        int contentId = a.getResourceId(1,
                android.R.id.content);
        a.recycle();

        createLabel(context, label);

        createContent(contentType, contentId, context, attrs, defStyle);
    }

    private void createLabel(Context context, String labelText) {
        mLabel = new TextView(context);
        mLabel.setText(labelText);
        // Size 15 is in scaled pixels, the TextView default unit.
        mLabel.setTextSize(15);
        addView(mLabel, LABEL_LP);
    }

    private void createContent(int type, int id, Context context, AttributeSet attrs, int defStyle) {
        switch (type) {
            case EDIT_TEXT:
                // A defStyle of 0 uses the two-argument constructor, which lets the widget apply
                // its own default style.
                if (defStyle == 0)
                    mContent = new EditText(context, attrs);
                else
                    mContent = new EditText(context, attrs, defStyle);
                break;
            case TEXT_VIEW:
                if (defStyle == 0)
                    mContent = new TextView(context, attrs);
                else
                    mContent = new TextView(context, attrs, defStyle);
                break;
            case AUTO_COMPLETE_TEXT_VIEW:
                if (defStyle == 0)
                    mContent = new AutoCompleteTextView(context, attrs);
                else
                    mContent = new AutoCompleteTextView(context, attrs, defStyle);
                break;
            // Unknown type values also produce an EditText.
            default:
                if (defStyle == 0)
                    mContent = new EditText(context, attrs);
                else
                    mContent = new EditText(context, attrs, defStyle);
                break;
        }

        mContent.setId(id);
        // Removes any background the shared attributes gave the content, so only the row's own
        // background shows.
        mContent.setBackgroundColor(Color.TRANSPARENT);
        addView(mContent, CONTENT_LP);
    }
}
