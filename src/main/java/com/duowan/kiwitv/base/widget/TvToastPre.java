/*
 * Offers Toast-style messages at the center, bottom and top, accepting only Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG. Each public method ignores empty text and maps the length constant to
 * TvToast's SHORT_TIME or LONG_TIME. It then hands the text, gravity and milliseconds to
 * ToastThread.show. The int overloads first resolve a string resource, and the one-argument
 * overloads use LENGTH_SHORT. Two private builders create platform Toast objects with custom
 * layouts, each cancelling the toast it stored last before making a new one.
 */
package com.duowan.kiwitv.base.widget;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.kiwitv.base.R;
import com.duowan.lang.Lang;

public class TvToastPre {

    /**
     * The last toast each builder made, kept so that its next call can cancel it before showing a
     * replacement.
     */
    private static Toast mBottomTextToast;
    private static Toast mTextToast;

    /**
     * custom toast for text
     */
    private static void makeTextToast(CharSequence text, int duration) {
        // Any failure while inflating or showing is printed and swallowed, so the caller gets
        // neither a toast nor an exception.
        try {
            if (mTextToast != null) {
                mTextToast.cancel();
            }

            LayoutInflater inflater = LayoutInflater.from(Lang.getAppContext());
            View layout = inflater.inflate(R.layout.huya_text_toast_layout, null);
            TextView textTv = (TextView) layout.findViewById(R.id.text_tv);
            textTv.setText(text);

            mTextToast = new Toast(Lang.getAppContext());
            mTextToast.setView(layout);

            // Pinned to the top edge with no offset.
            mTextToast.setGravity(Gravity.TOP, 0, 0);
            mTextToast.setDuration(duration);

            mTextToast.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * custom toast for bottom text
     */
    private static void makeBottomTextToast(CharSequence text, int duration) {
        try {
            if (mBottomTextToast != null) {
                mBottomTextToast.cancel();
            }

            LayoutInflater inflater = LayoutInflater.from(Lang.getAppContext());
            View layout = inflater.inflate(R.layout.huya_bottom_text_toast_layout, null);
            TextView textTv = (TextView) layout.findViewById(R.id.text_tv);
            // The cast needs text_tv's parent in the layout to be a LinearLayout; the text view is
            // then stretched to the full screen width so it spans the bottom edge.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textTv.getLayoutParams();
            DisplayMetrics displayMetrics = Lang.getAppContext().getResources().getDisplayMetrics();
            lp.width = displayMetrics.widthPixels;
            textTv.setLayoutParams(lp);
            textTv.setText(text);

            mBottomTextToast = new Toast(Lang.getAppContext());
            mBottomTextToast.setView(layout);

            mBottomTextToast.setGravity(Gravity.BOTTOM, 0, 0);
            mBottomTextToast.setDuration(duration);

            mBottomTextToast.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // custom toast for text

    public static void text(CharSequence text, int duration) {
        // Empty or null text returns before the duration check, so an invalid duration only throws
        // when there is text to show.
        if (!TextUtils.isEmpty(text)) {
            switch (duration) {
                case Toast.LENGTH_SHORT:
                    // LENGTH_SHORT becomes 2000 ms and LENGTH_LONG becomes 3500 ms; TvToast's 3000
                    // ms time has no mapping here and throws like any other value.
                    ToastThread.show(text.toString(), Gravity.CENTER, TvToast.SHORT_TIME);
                    break;
                case Toast.LENGTH_LONG:
                    ToastThread.show(text.toString(), Gravity.CENTER, TvToast.LONG_TIME);
                    break;
                default:
                    throw new RuntimeException("duration \u53c2\u6570\u4e0d\u662f Toast \u5e38\u91cf");
            }
        }
    }

    public static void text(CharSequence text) {
        text(text, Toast.LENGTH_SHORT);
    }

    public static void text(int textId, int duration) {
        // Resources.getString throws for an unknown id before any toast is shown.
        String text = Lang.getAppContext().getResources().getString(textId);
        text(text, duration);
    }

    public static void text(int textId) {
        text(textId, Toast.LENGTH_SHORT);
    }


    // custom toast for bottom text

    public static void bottomText(CharSequence text, int duration) {
        // Same empty-text check and duration mapping as text(), with bottom gravity.
        if (!TextUtils.isEmpty(text)) {
            switch (duration) {
                case Toast.LENGTH_SHORT:
                    ToastThread.show(text.toString(), Gravity.BOTTOM, TvToast.SHORT_TIME);
                    break;
                case Toast.LENGTH_LONG:
                    ToastThread.show(text.toString(), Gravity.BOTTOM, TvToast.LONG_TIME);
                    break;
                default:
                    throw new RuntimeException("duration \u53c2\u6570\u4e0d\u662f Toast \u5e38\u91cf");
            }
        }
    }

    public static void bottomText(CharSequence text) {
        bottomText(text, Toast.LENGTH_SHORT);
    }

    public static void bottomText(int textId, int duration) {
        String text = Lang.getAppContext().getResources().getString(textId);
        bottomText(text, duration);
    }

    public static void bottomText(int textId) {
        bottomText(textId, Toast.LENGTH_SHORT);
    }


    /**
     * custom toast for top text
     */
    public static void topText(CharSequence text, int duration) {
        // Same empty-text check and duration mapping as text(), with top gravity.
        if (!TextUtils.isEmpty(text)) {

            switch (duration) {
                case Toast.LENGTH_SHORT:
                    ToastThread.show(text.toString(), Gravity.TOP, TvToast.SHORT_TIME);
                    break;
                case Toast.LENGTH_LONG:
                    ToastThread.show(text.toString(), Gravity.TOP, TvToast.LONG_TIME);
                    break;
                default:
                    throw new RuntimeException("duration \u53c2\u6570\u4e0d\u662f Toast \u5e38\u91cf");
            }
        }
    }

    public static void topText(CharSequence text) {
        topText(text, Toast.LENGTH_SHORT);
    }
}
