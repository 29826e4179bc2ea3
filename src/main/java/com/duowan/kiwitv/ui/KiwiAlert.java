package com.duowan.kiwitv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.AlertNegativeClickListener;
import ryxq.AlertNeutralClickListener;
import ryxq.AlertPositiveClickListener;

/**
 * Dialog with a title, a message, up to three buttons and an optional custom view. The
 * constructors are private, so instances come only from Builder. Which parts are visible is
 * decided once, in Builder.create().
 */
public class KiwiAlert extends Dialog {

    private TextView mTitle;
    private View mTitleDivider;

    private TextView mMessage;
    private View mMessageDivider;

    private Button mButtonNegative;
    private View mButtonDividerA;
    private Button mButtonNeutral;
    private View mButtonDividerB;
    private Button mButtonPositive;

    private FrameLayout mCustomView;

    private DialogInterface.OnClickListener mListener;

    /**
     * Static accessor so the button click listener classes can read the private listener. Returns
     * null when none was set.
     */
    public static DialogInterface.OnClickListener getListener(KiwiAlert alert) {
        return alert.mListener;
    }

    private KiwiAlert(Context context, int style) {
        super(context, style);
        // The layout must be set before initViews(), because findViewById() only finds views in
        // the inflated content.
        setContentView(R.layout.kiwi_alert);

        initViews();
    }

    private KiwiAlert(Context context) {
        this(context, 0);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mTitleDivider = findViewById(R.id.title_divider);
        mMessage = (TextView) findViewById(R.id.message);
        mMessageDivider = findViewById(R.id.message_divider);
        mButtonNegative = (Button) findViewById(R.id.button_negative);
        mButtonDividerA = findViewById(R.id.button_divider_a);
        mButtonNeutral = (Button) findViewById(R.id.button_neutral);
        mButtonDividerB = findViewById(R.id.button_divider_b);
        mButtonPositive = (Button) findViewById(R.id.button_positive);

        mCustomView = (FrameLayout) findViewById(R.id.custom_view);

        // The negative button takes initial focus even if create() later hides it.
        mButtonNegative.requestFocus();

        // 可以滚动 解决文字太长的问题
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Each button listener holds this alert and reaches the click listener through
        // getListener().
        mButtonNegative.setOnClickListener(new AlertNegativeClickListener(this));
        mButtonNeutral.setOnClickListener(new AlertNeutralClickListener(this));
        mButtonPositive.setOnClickListener(new AlertPositiveClickListener(this));
    }

    /**
     * Set title string of this alert.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Only sets the text. If create() hid the title because it was null, setting it afterwards
        // leaves it hidden.
        mTitle.setText(title);
    }

    /**
     * Set message string of this alert.
     */
    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * Set negative text of this alert.
     */
    public void setNegative(CharSequence text) {
        mButtonNegative.setText(text);
    }

    /**
     * Set neutral text of this alert.
     */
    public void setNeutral(CharSequence text) {
        mButtonNeutral.setText(text);
    }

    /**
     * Set positive text of this alert.
     */
    public void setPositive(CharSequence text) {
        mButtonPositive.setText(text);
    }

    /**
     * Set custom view of this alert.
     */
    public void setCustomView(View customView) {
        // Replaces any earlier custom view instead of stacking views.
        mCustomView.removeAllViews();
        mCustomView.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomView.setVisibility(View.VISIBLE);
        // This divider is shown even when create() hid it for a null message, so the custom view
        // stays separated.
        mMessageDivider.setVisibility(View.VISIBLE);
    }

    /**
     * A builder for {@link KiwiAlert}.
     */
    public static class Builder {

        /**
         * A null field means that part of the alert is hidden. An empty string still shows the
         * part.
         */
        private CharSequence title;
        private CharSequence message;

        private CharSequence negativeText;
        private CharSequence neutralText;
        private CharSequence positiveText;

        private DialogInterface.OnClickListener listener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Alerts can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        private View customView;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set alert title with a string resource.
         *
         * @param resId the string resource id.
         * @return this {@link Builder}.
         */
        public Builder setTitle(int resId) {
            // The resource is resolved at once with the builder's context. An unknown id throws
            // here.
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set the alert message with a string resource.
         *
         * @param resId the string resource id.
         * @return this {@link Builder}.
         */
        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Set the negative button text with a string resource.
         *
         * @param resId the string resource id.
         * @return this {@link Builder}.
         */
        public Builder setNegativeButton(int resId) {
            return setNegativeButton(context.getString(resId));
        }

        public Builder setNegativeButton(CharSequence text) {
            negativeText = text;
            return this;
        }

        /**
         * Set the neutral button text with a string resource.
         *
         * @param resId the string resource id.
         * @return this {@link Builder}.
         */
        public Builder setNeutralButton(int resId) {
            return setNeutralButton(context.getString(resId));
        }

        public Builder setNeutralButton(CharSequence text) {
            neutralText = text;
            return this;
        }

        /**
         * Set the positive button text with a string resource.
         *
         * @param resId the string resource id.
         * @return this {@link Builder}.
         */
        public Builder setPositiveButton(int resId) {
            return setPositiveButton(context.getString(resId));
        }

        public Builder setPositiveButton(CharSequence text) {
            positiveText = text;
            return this;
        }

        /** Short forms of the setters above, as the older screens call them. */
        public Builder message(int resId) {
            return setMessage(resId);
        }

        public Builder positive(int resId) {
            return setPositiveButton(resId);
        }

        public Builder negative(int resId) {
            return setNegativeButton(resId);
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        /**
         * Set the button click listener.
         *
         * @param listener the button click listener.
         * @return this {@link Builder}.
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Set the on cancel listener.
         *
         * @param listener the on cancel listener.
         * @return this {@link Builder}.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Set custom view for this alert.
         *
         * @param customView the custom view of this alert.
         * @return this {@link Builder}.
         */
        public Builder setView(View view) {
            return setCustomView(view);
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Set if the alert is cancelable.
         *
         * @param cancelable if the alert is cancelable.
         * @return this {@link Builder}.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Create the {@link KiwiAlert}.
         *
         * @return kiwi alert.
         */
        public KiwiAlert create() {
            KiwiAlert alert = new KiwiAlert(context, R.style.Theme_Dialog_Kiwi);

            // A null title hides both the title view and its divider.
            if (title == null) {
                alert.mTitle.setVisibility(View.GONE);
                alert.mTitleDivider.setVisibility(View.GONE);
            } else {
                alert.setTitle(title);
            }

            if (message == null) {
                alert.mMessage.setVisibility(View.GONE);
                alert.mMessageDivider.setVisibility(View.GONE);
            } else {
                alert.setMessage(message);
            }

            if (negativeText == null) {
                alert.mButtonNegative.setVisibility(View.GONE);
            } else {
                alert.setNegative(negativeText);
            }

            if (neutralText == null) {
                alert.mButtonNeutral.setVisibility(View.GONE);
            } else {
                alert.setNeutral(neutralText);
            }

            if (positiveText == null) {
                alert.mButtonPositive.setVisibility(View.GONE);
            } else {
                alert.setPositive(positiveText);
            }

            // Divider A follows the negative button when any later button exists. For example,
            // negative plus positive shows A and hides B.
            if (negativeText != null && (neutralText != null || positiveText != null)) {
                alert.mButtonDividerA.setVisibility(View.VISIBLE);
            } else {
                alert.mButtonDividerA.setVisibility(View.GONE);
            }

            // Divider B is shown only when both the neutral and the positive buttons are present.
            if (neutralText != null && positiveText != null) {
                alert.mButtonDividerB.setVisibility(View.VISIBLE);
            } else {
                alert.mButtonDividerB.setVisibility(View.GONE);
            }

            // A null listener is stored as is.
            alert.setOnClickListener(listener);
            alert.setOnCancelListener(cancelListener);
            alert.setCancelable(cancelable);

            // Applied after the message step so the divider it shows wins over the hide for a null
            // message.
            if (customView != null) {
                alert.setCustomView(customView);
            }

            //判断是否是自己的activity,不是则需要加类型
            if (!(context instanceof Activity)) {
                int windowType;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    windowType = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    windowType = WindowManager.LayoutParams.TYPE_PHONE;
                }
                alert.getWindow().setType(windowType);
            }

            return alert;
        }

        /**
         * Shortcut of {@link #create()}, also shows the alert.
         *
         * @return kiwi alert.
         */
        public KiwiAlert show() {
            // Returns the same alert it showed, so the caller can dismiss it later.
            KiwiAlert alert = create();
            alert.show();
            return alert;
        }
    }
}
