/*
 * A TV alert dialog assembled from a Builder: title, message, an optional custom view, and up to
 * two buttons whose texts key a map of click listeners. The constructor is private, so instances
 * come only from Builder.bulid, which hands the builder to initView. initView applies the host
 * activity's system UI visibility, inflates the layout, and picks the one-button or two-button row
 * from the number of distinct button texts. Dismissing the alert also calls KW.leaveApp.
 */
package com.duowan.kiwitv.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KW;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;

import java.util.HashMap;
import java.util.Map;

public class KiwiAlert extends TvDialog {

    private final static String TAG = KiwiAlert.class.getSimpleName();

    private FrameLayout mCustomView;
    private TextView mTitle, mMessage;
    private LinearLayout mOneChoiceLayout, mTwoChoiceLayout;

    private boolean mCancelable = true;



    private KiwiAlert(Builder builder) {
        super(builder.mContext);
        initView(builder);
    }



    private void initView(Builder builder) {
        // This runs before the dialog is ever shown, which DialogHelper needs because it clears
        // its window flag from the show listener.
        DialogHelper.applySystemVisibility(mDialog, builder.mContext);
        mDialog.setContentView(getLayoutId());
        mTitle = (TextView) mDialog.findViewById(R.id.title_tv);
        mMessage = (TextView) mDialog.findViewById(R.id.message_tv);
        mCustomView = (FrameLayout) mDialog.findViewById(R.id.custom_view);
        mOneChoiceLayout = (LinearLayout) mDialog.findViewById(R.id.one_choice);
        mTwoChoiceLayout = (LinearLayout) mDialog.findViewById(R.id.two_choice);

        TextView tv = (TextView) mDialog.findViewById(R.id.center_tv);
        TextView leftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        TextView rightTv = (TextView) mDialog.findViewById(R.id.right_tv);

        mTitle.setText(builder.mTitle);
        mMessage.setText(builder.mMessage);

        // A null or empty title or message falls back to a fixed placeholder text.
        mTitle.setText(isEmptyString(builder.mTitle) ? "未知标题" : builder.mTitle);
        mMessage.setText(isEmptyString(builder.mMessage) ? "未知内容" : builder.mMessage);


        if (builder.mCustomView != null) {
            setCustomView(builder.mCustomView);
        }
        // The map holds one entry per distinct button text, so this branch covers no buttons, one
        // button, or two buttons with equal text, where the later listener replaced the earlier.
        // Example: with no buttons the label becomes 关闭, both lookups return null, and a click
        // only dismisses.
        if (builder.map.size() <= 1) {
            mOneChoiceLayout.setVisibility(View.VISIBLE);
            mTwoChoiceLayout.setVisibility(View.GONE);
            // Label priority is the positive text, then the negative text, then 关闭.
            tv.setText(isEmptyString(builder.mPositive) ? (isEmptyString(builder.mNegative) ? "关闭" : builder.mNegative) : builder.mPositive);

            // The listener lookup follows the same priority. If none is found, the fallback
            // dismisses, and dismiss() also calls KW.leaveApp.
            View.OnClickListener onClickListener = builder.map.get(builder.mPositive);
            if (onClickListener == null) {
                onClickListener = builder.map.get(builder.mNegative);
            }

            if (onClickListener == null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KiwiAlert.this.dismiss();
                    }
                });
            } else {
                tv.setOnClickListener(onClickListener);
            }
        } else {
            // Two distinct texts: positive goes on the left and negative on the right, each with
            // the listener stored under its text. A null listener means a click on that button
            // does nothing.
            mOneChoiceLayout.setVisibility(View.GONE);
            mTwoChoiceLayout.setVisibility(View.VISIBLE);
            leftTv.setText(builder.mPositive);
            leftTv.setOnClickListener(builder.map.get(builder.mPositive));

            rightTv.setText(builder.mNegative);
            rightTv.setOnClickListener(builder.map.get(builder.mNegative));
        }
    }

    public boolean isEmptyString(String str) {
        return str == null || str.equals("");
    }

    /**
     * Subclasses may override this to supply another layout, which must still contain every view
     * id looked up in initView.
     */
    protected int getLayoutId() {
        return R.layout.kiwi_alert;
    }

    /**
     * Replaces any earlier custom view and shows the container, with the view filling it in both
     * directions.
     */
    public void setCustomView(View view) {
        mCustomView.removeAllViews();
        mCustomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * Every dismissal, including the fallback button's, calls KW.leaveApp after the dialog is
     * closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        KW.leaveApp();
    }

    /**
     * Collects the alert settings. The resource-id overloads resolve their strings at once through
     * the activity, so the activity must be non-null when they are called.
     */
    public static class Builder {
        private Activity mContext;
        private String mTitle;
        private String mMessage;
        private String mPositive;
        private String mNegative;
        private boolean mCancelable = false;
        private View mCustomView;
        /**
         * Keyed by button text, so a second button with the same text replaces the first one's
         * listener and leaves a single entry.
         */
        private Map<CharSequence, View.OnClickListener> map;

        public Builder(Activity context) {
            this.mContext = context;
            map = new HashMap<>();
        }

        public Builder title(int strResId) {
            return title(mContext.getString(strResId));
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder message(int strResId) {
            return message(mContext.getString(strResId));
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder addPositionButton(int strResId, View.OnClickListener onClickListener) {
            return addPositionButton(mContext.getString(strResId), onClickListener);
        }

        public Builder addPositionButton(String positionMsg, View.OnClickListener onClickListener) {
            // Calling this again replaces mPositive, but the old text's entry stays in the map.
            // The map size can therefore reach two with only positive buttons added, which selects
            // the two-button row.
            mPositive = positionMsg;
            map.put(mPositive, onClickListener);
            return this;
        }

        public Builder addNegativeButton(int strResId, View.OnClickListener onClickListener) {
            return addNegativeButton(mContext.getString(strResId), onClickListener);
        }

        public Builder addNegativeButton(String negativeMsg, View.OnClickListener onClickListener) {
            mNegative = negativeMsg;
            map.put(mNegative, onClickListener);
            return this;
        }

        public Builder addCustomView(View v) {

            mCustomView = v;
            return this;
        }

        public KiwiAlert bulid() {
            return new KiwiAlert(this);
        }
    }
}
