/*
 * Dialog with top, bottom and extra text rows, built only through its Builder because the
 * constructors are private. Builder.create copies texts and listeners into the dialog. prepare,
 * which Builder.show calls, binds the layout's TextViews, applies the texts, shows rows and
 * attaches click objects given this dialog. Texts and listeners must be set before prepare,
 * because bindViews reads them only once.
 */
package com.duowan.kiwitv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.FansBottomClickListener;
import ryxq.FansExtraClickListener;
import ryxq.FansTopClickListener;
import ryxq.StringUtils;

public class KiwiFansDialog extends Dialog {

    /**
     * Default row texts come from string resources in the constructor, and the extra text starts
     * empty.
     */
    private String mTop;
    private String mBotton;
    private String mExtra;
    private android.content.DialogInterface.OnClickListener mTopListener;
    private android.content.DialogInterface.OnClickListener mBottonListener;
    private android.content.DialogInterface.OnClickListener mExtraListener;
    private TextView mTopView;
    private TextView mBottonView;
    private TextView mExtraView;


    /**
     * Defaults are loaded before setContentView, and the setters may overwrite them later.
     */
    private KiwiFansDialog(Context context, int theme) {
        super(context, theme);

        mTop = getContext().getString(R.string.fans_administrator);
        mBotton = getContext().getString(R.string.fans_forbid_comment);
        mExtra = "";

        this.setContentView(R.layout.fans_dialog);
    }

    private KiwiFansDialog(Context context) {
        // Theme 0 lets Dialog resolve its default dialog theme.
        this(context, 0);
    }

    public void prepare() {
        bindViews();
    }

    /**
     * Reads the stored texts and listeners at call time, so changes made after this call do not
     * reach the views.
     */
    private void bindViews() {
        mTopView = (TextView) findViewById(R.id.fans_administrator);
        mBottonView = (TextView) findViewById(R.id.fans_forbid_comment);
        mExtraView = (TextView) findViewById(R.id.fans_cancel);

        mTopView.setText(mTop);
        mBottonView.setText(mBotton);
        mExtraView.setText(mExtra);
        // The bottom row and divider_mid are made visible at this point.
        if (mBottonView != null) {
            mBottonView.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_mid).setVisibility(View.VISIBLE);
        }
        // The extra row and its divider are shown only when an extra listener is set; extra text
        // alone does not show them.
        if (mExtraListener != null) {
            mExtraView.setVisibility(View.VISIBLE);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        // Each click object receives this dialog, and the static getters below expose that
        // dialog's stored listeners.
        mTopView.setOnClickListener(new FansTopClickListener(this));
        mBottonView.setOnClickListener(new FansBottomClickListener(this));
        mExtraView.setOnClickListener(new FansExtraClickListener(this));
    }

    /**
     * Static accessor that returns the given dialog's top listener.
     */
    public static android.content.DialogInterface.OnClickListener getTopListener(KiwiFansDialog dialog) {
        return dialog.mTopListener;
    }

    public void setTopOnClickListener(OnClickListener topListener) {
        this.mTopListener = topListener;
    }

    public static android.content.DialogInterface.OnClickListener getBottonListener(KiwiFansDialog dialog) {
        return dialog.mBottonListener;
    }

    public void setBottonOnClickListener(OnClickListener bottonListener) {
        this.mBottonListener = bottonListener;
    }

    public static android.content.DialogInterface.OnClickListener getExtraListener(KiwiFansDialog dialog) {
        return dialog.mExtraListener;
    }

    public void setExtraListener(android.content.DialogInterface.OnClickListener extraListener) {
        this.mExtraListener = extraListener;
    }

    /**
     * If StringUtils.isEmpty reports the text empty, the current value is kept, so a Builder
     * without top text leaves the resource default.
     */
    public void setTopText(String topText) {
        if (!StringUtils.isEmpty(topText)) {
            mTop = topText;
        }
    }

    public void setBottonText(String bottonText) {
        if (!StringUtils.isEmpty(bottonText)) {
            mBotton = bottonText;
        }
    }

    public void setExtraText(String extraText) {
        if (!StringUtils.isEmpty(extraText)) {
            mExtra = extraText;
        }
    }

    /**
     * Collects options, with cancelable defaulting to true, and copies them into a new dialog in
     * create.
     */
    public static class Builder {

        private boolean cancelable;
        private Context context;
        private DialogInterface.OnClickListener topListener;
        private DialogInterface.OnClickListener bottonListener;
        private DialogInterface.OnClickListener extraListener;
        private String topText;
        private String bottonText;
        private String extraText;

        public Builder(Context context) {
            this.cancelable = true;
            this.context = context;
        }

        public Builder topText(String text) {
            this.topText = text;
            return this;
        }

        public Builder bottonText(String text) {
            this.bottonText = text;
            return this;
        }

        public Builder extraText(String text) {
            this.extraText = text;
            return this;
        }

        public Builder topListener(DialogInterface.OnClickListener listener) {
            this.topListener = listener;
            return this;
        }

        public Builder bottonListener(DialogInterface.OnClickListener listener) {
            this.bottonListener = listener;
            return this;
        }

        public Builder extraListener(DialogInterface.OnClickListener listener) {
            this.extraListener = listener;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * create does not bind views, so a caller using it directly must call prepare before
         * showing the dialog, or the rows keep the layout's content and have no click handling.
         */
        public KiwiFansDialog create() {
            final KiwiFansDialog dialog = new KiwiFansDialog(context);
            dialog.setTopText(topText);
            dialog.setBottonText(bottonText);
            dialog.setTopOnClickListener(topListener);
            dialog.setBottonOnClickListener(bottonListener);
            dialog.setExtraText(extraText);
            if (extraListener != null) {
                dialog.setExtraListener(extraListener);
            }
            dialog.setCancelable(cancelable);

            // without an activity the dialog needs a system window type to be shown
            if (!(context instanceof Activity)) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            return dialog;
        }

        /**
         * The order matters: create copies the options, prepare binds them to the views, and then
         * the dialog is shown.
         */
        public KiwiFansDialog show() {
            final KiwiFansDialog dialog = create();
            dialog.prepare();
            dialog.show();
            return dialog;
        }
    }
}
