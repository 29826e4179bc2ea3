/*
 * Shows a bean award as a box icon and two text lines, where each time or count is orange and
 * follows a localized prefix. Callers drive it through these states: waiting and updateWaiting
 * while a countdown runs, getting while a request is pending, and gotResult then updateNextAward
 * after an award. Each method looks up its child views by id on every call, and that works because
 * every constructor inflates the layout first. The got button forwards to the listener from
 * setGetBeanViewListener. The gambling button passes the view itself to GoGamblingClickListener,
 * which reads that listener through getListener.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import common.GoGamblingClickListener;

public class GetBeanView extends LinearLayout {

    /**
     * Null until setGetBeanViewListener is called; while it is null, clicks on the got button are
     * ignored.
     */
    private GetBeanViewListener mGetBeanViewListener = null;

    public interface GetBeanViewListener {
        void onGotButtonClick();
    }

    // Gives the click listener classes access to the listener.
    public static GetBeanViewListener getListener(GetBeanView view) {
        // Returns the field as it stands, so callers get null when no listener has been set.
        return view.mGetBeanViewListener;
    }

    public GetBeanView(Context context) {
        super(context);
        initView(context);
    }

    public GetBeanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GetBeanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setGetBeanViewListener(GetBeanViewListener listener) {
        mGetBeanViewListener = listener;
    }

    /**
     * The second line is emptied but made visible, which undoes the INVISIBLE state that gotResult
     * sets when no next award time is given.
     */
    public void getting() {
        ImageView icon = (ImageView) findViewById(R.id.treasure_icon);
        icon.setImageResource(R.drawable.icon_treasure_box_close);

        TextView info1 = (TextView) findViewById(R.id.treasure_info1);
        info1.setText(R.string.getting_bean);

        TextView info2 = (TextView) findViewById(R.id.treasure_info2);
        info2.setText("");
        info2.setVisibility(View.VISIBLE);
    }

    /**
     * The first line is built by updateWaiting, so later countdown ticks can call updateWaiting
     * alone without touching the icon or the second line.
     */
    public void waiting(String remainTime) {
        ImageView icon = (ImageView) findViewById(R.id.treasure_icon);
        icon.setImageResource(R.drawable.icon_treasure_box_close);

        updateWaiting(remainTime);

        TextView info2 = (TextView) findViewById(R.id.treasure_info2);
        info2.setText(R.string.get_bean_random);
        info2.setVisibility(View.VISIBLE);
    }

    public void updateWaiting(String remainTime) {
        TextView info1 = (TextView) findViewById(R.id.treasure_info1);
        // The builder starts with the localized prefix and appends the highlighted time, e.g. the
        // prefix followed by "02:30", where only "02:30" is orange.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.remain_time_award));
        builder.append(highlightText(remainTime));
        info1.setText(builder);
    }

    /**
     * resId is the drawable for the box icon and awardInfoId is a string resource appended after
     * the count. A null nextAwardTime makes the second line INVISIBLE, so it keeps its space in
     * the layout.
     */
    public void gotResult(int awardInfoId, int beanCount, int resId, String nextAwardTime) {
        ImageView icon = (ImageView) findViewById(R.id.treasure_icon);
        icon.setImageResource(resId);

        TextView info1 = (TextView) findViewById(R.id.treasure_info1);
        // For example, beanCount 50 produces the got_present text, then an orange "50", then the
        // awardInfoId text.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.got_present));
        builder.append(highlightText(String.valueOf(beanCount)));
        builder.append(getResources().getString(awardInfoId));
        info1.setText(builder);

        TextView info2 = (TextView) findViewById(R.id.treasure_info2);
        if (null == nextAwardTime) {
            info2.setVisibility(View.INVISIBLE);
        } else {
            updateNextAward(nextAwardTime);
            info2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the text is rewritten and visibility is left alone, so after a gotResult with a null
     * time the line stays hidden until gotResult, waiting or getting shows it.
     */
    public void updateNextAward(String time) {
        TextView info2 = (TextView) findViewById(R.id.treasure_info2);
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.remain_next_award));
        builder.append(highlightText(time));
        info2.setText(builder);
    }

    public void setGamblingBtnVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the button and its divider both stop taking layout space.
        int newVisable = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.go_gambling).setVisibility(newVisable);
        findViewById(R.id.btn_divider).setVisibility(newVisable);
    }

    /**
     * isGreen picks which of the two count views is updated, and only the green count controls the
     * divider. The null check covers a layout that lacks the chosen id.
     */
    public void setMyBeanCount(String count, boolean isGreen, boolean visible) {
        TextView myBean = (TextView) findViewById(isGreen ? R.id.my_green_bean : R.id.my_white_bean);
        if (null != myBean) {
            myBean.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            myBean.setText(count);
        }
        if (isGreen) {
            findViewById(R.id.my_bean_divider).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Opaque dark grey (RGB 51, 51, 51).
        setBackgroundColor(Color.argb(255, 51, 51, 51));
        // The layout is inflated into this view as root, so its views become children here and the
        // findViewById calls in the other methods can find them.
        LayoutInflater.from(context).inflate(R.layout.channelpage_get_bean_view, this);
        findViewById(R.id.got_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // effect.
                if (null != mGetBeanViewListener) {
                    mGetBeanViewListener.onGotButtonClick();
                }
            }
        });
        findViewById(R.id.go_gambling).setOnClickListener(new GoGamblingClickListener(this));
    }

    private SpannableString highlightText(String text) {
        SpannableString ss = new SpannableString(text);
        // Colors the whole text orange (255, 153, 0). With INCLUSIVE_EXCLUSIVE, text inserted at
        // the start would also be colored but text appended at the end would not. Empty text gives
        // a zero-length span.
        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 255, 153, 0)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
