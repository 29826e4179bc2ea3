/*
 * Shows a small confirm dialog with an optional title and up to two buttons, built from the same
 * layout as the exit dialog fragment. Callers configure a Builder. Its create() makes the dialog,
 * hides each part whose text was never set, and wires one shared listener. Either button reports
 * its choice to that listener and then closes the dialog. When the builder's context is not an
 * Activity, create() also moves the window to a system window type.
 */
package com.duowan.kiwitv.tv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class TVDialog extends Dialog {
    private TextView mTitleView;
    private Button mSureButton;
    private Button mCancelButton;
    /**
     * Single callback for both buttons; it may stay null, in which case a button only closes the
     * dialog.
     */
    private OnClickListener mListener;

    private TVDialog(Context context) {
        this(context, 0);
    }

    private TVDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.tvexitdialog_fragment);
        // Must run after setContentView, because the view lookups find nothing before the layout
        // is set and the click wiring would then fail.
        initViews();
    }

    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.title_tv);
        mSureButton = (Button) findViewById(R.id.sure_bt);
        mCancelButton = (Button) findViewById(R.id.cancle_bt);

        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(TVDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // The listener runs first, so it still sees the dialog open; the dialog closes
                // whether or not a listener is set.
                TVDialog.this.dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(TVDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                TVDialog.this.dismiss();

            }
        });
    }

    /**
     * Changes only the layout's title text, not the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setPositive(CharSequence sequence) {
        mSureButton.setText(sequence);
    }

    public void setNegative(CharSequence sequence) {
        mCancelButton.setText(sequence);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener onClickListener;
        private boolean cancelable = true;
        /**
         * Zero leaves the layout's own line setting for the title; any other value is applied in
         * create.
         */
        private int maxLines = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource overloads read strings through the builder's context, so that context must
         * be non-null.
         */
        public Builder setTitle(int resid) {
            setTitle(context.getString(resid));
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMaxLines(int max) {
            this.maxLines = max;
            return this;
        }

        public Builder setNegativeText(int resid) {
            setNegativeText(context.getString(resid));
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveText(int resid) {
            setPositiveText(context.getString(resid));
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TVDialog create() {
            TVDialog dialog = new TVDialog(context, R.style.Theme_Dialog_Kiwi_livingShareDialog);

            // A null title, negative text or positive text hides that view with GONE so the layout
            // collapses around it; a Builder given only setNegativeText yields a lone cancel
            // button.
            if (title == null) {
                dialog.mTitleView.setVisibility(View.GONE);
            } else {
                dialog.setTitle(title);
                // Multi-line title with a fixed height: for maxLines 3 the title wraps, stops at
                // three lines, and keeps the height of three lines even when the text fits on one.
                if (maxLines != 0) {
                    dialog.mTitleView.setSingleLine(false);
                    dialog.mTitleView.setMaxLines(maxLines);
                    dialog.mTitleView.setLines(maxLines);
                }
            }

            if (negativeText == null) {
                dialog.mCancelButton.setVisibility(View.GONE);
            } else {
                dialog.setNegative(negativeText);
            }

            if (positiveText == null) {
                dialog.mSureButton.setVisibility(View.GONE);
            } else {
                dialog.setPositive(positiveText);
            }

            dialog.setOnClickListener(onClickListener);
            dialog.setCancelable(cancelable);

            // A dialog made from a non-Activity context has no activity window to attach to, so it
            // gets a system window type instead; SDK 19 is the point where the chosen type
            // changes.
            if (!(context instanceof Activity)) {
                int sdk = Build.VERSION.SDK_INT;
                int type;
                if (sdk >= 19) {
                    // WindowManager.LayoutParams.TYPE_TOAST
                    type = 2005;
                } else {
                    // WindowManager.LayoutParams.TYPE_PHONE
                    type = 2002;
                }
                dialog.getWindow().setType(type);
            }

            return dialog;
        }

        /**
         * Shortcut for create followed by show; the returned dialog lets the caller dismiss it
         * later.
         */
        public TVDialog show() {
            TVDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
