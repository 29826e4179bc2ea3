/*
 * An overlay that pops up a roulette menu at a touch point, turns the pointer position into an
 * angle to pick an item, and on release sends the picked item with a fly-out animation.
 * Construction loads the items from RouletteDataHelper, adds the roulette hidden, and attaches the
 * touch listener only when items exist. Calls are meant to run showRoulette, then selectRoulette
 * while the pointer moves, then choseRoulette to commit or cancel. MagazineState measures how long
 * the menu is open and reports sends, cancels and that time.
 */
package com.duowan.kiwitv.channelpage.supernatant.magazine;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import java.util.List;

import ryxq.GuideClickListener;
import ryxq.Logger;
import ryxq.LoginUtil;
import ryxq.PageViewReporter;
import ryxq.PerformanceTracker;
import ryxq.RouletteAdapter;
import ryxq.RouletteAnimListener;
import ryxq.RouletteDataHelper;
import ryxq.RouletteTouchListener;

public class MagazineView extends FrameLayout {
    private static final String TAG = "Magazine";


    /**
     * Created in initView and never replaced, so the public methods assume it is not null.
     */
    private Roulette mRoulette = null;
    /**
     * The point the roulette was centered on; selectRoulette measures distance and direction from
     * it.
     */
    private float mCenterX = 0.0f, mCenterY = 0.0f;
    private MagazineState mState = null;
    private RouletteDataHelper mDataHelper = null;
    private boolean mGuideShown = false;

    /**
     * Holds the time the roulette was opened, so one duration is reported per opening.
     */
    class MagazineState {
        private long startTime = -1;

        private MagazineState() {
        }

        /**
         * The content tag is position then text; index 3 with key "k" gives "3_k". The duration is
         * sent in whole seconds, so 2500 ms is sent as 2. startTime then goes back to -1, so a
         * second send without a new markStartTime reports no duration.
         */
        public void reportSend(String text, int position) {
            PageViewReporter.report("magazine_send", "send");
            PageViewReporter.report("magazine_content", String.format("%d_%s", position, text));
            if (0 < startTime) {
                long duration = SystemClock.elapsedRealtime() - startTime;
                if (0 < duration) {
                    PageViewReporter.report("magazine_duration", (int) (duration / 1000));
                    startTime = -1;
                }
            }
        }

        public void reportCancel() {
            PageViewReporter.report("magazine_send", "cancel");
        }

        public void markStartTime() {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public MagazineView(Context context) {
        super(context);
        initView(context);
    }

    public MagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MagazineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setRouletteParams(List<RouletteAdapter.RouletteItem> list) {
        RouletteAdapter adapter = new RouletteAdapter(list, R.drawable.background_magazine_roulette_center, R.drawable.background_magazine_roulette_normal);
        mRoulette.setRouletteAdapter(adapter);
    }

    public boolean isRouletteVisible() {
        return mRoulette.getVisibility() == View.VISIBLE;
    }

    public void hideRoulette() {
        mRoulette.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns at once if the one-time guide was shown. When the helper has no items, the roulette
     * is hidden and not shown. An empty list keeps the previous adapter.
     */
    public void showRoulette(float x, float y) {
        boolean showed = showGuideIfNeeded();
        if (showed) {
            return;
        }
        List<RouletteAdapter.RouletteItem> rouletteItems = mDataHelper.getRouletteItems();
        if (rouletteItems == null) {
            hideRoulette();
            Logger.debug(TAG, "params null do not show roulette");
            return;
        }
        if (!rouletteItems.isEmpty()) {
            setRouletteParams(rouletteItems);
        }
        mCenterX = x;
        mCenterY = y;
        int w = mRoulette.getMeasuredWidth();
        int h = mRoulette.getMeasuredHeight();
        // Before the first layout pass the size is 0, so the roulette is measured at its natural
        // size, letting the centering below use real values.
        if (w <= 0 || h <= 0) {
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mRoulette.measure(measureSpec, measureSpec);
        }
        // Centers the roulette on the touch: a 200×200 roulette at (500, 300) is placed at (400,
        // 200).
        mRoulette.setX(x - mRoulette.getMeasuredWidth() / 2);
        mRoulette.setY(y - mRoulette.getMeasuredHeight() / 2);

        RouletteAdapter adapter = mRoulette.getRouletteAdapter();
        if(adapter != null) {
            // 初始角度表示未选中任何项
            adapter.setAngle(-101.0f);
            mRoulette.show();
            // Starts the open-time clock only when the roulette is actually shown, so durations
            // are measured from this point.
            mState.markStartTime();
        }

    }

    /**
     * Does nothing unless the roulette is visible and has an adapter. Within the center radius the
     * selection is cleared; outside it the angle is measured clockwise from straight up.
     */
    public void selectRoulette(float x, float y) {
        RouletteAdapter adapter = mRoulette.getRouletteAdapter();
        if (isRouletteVisible() && adapter != null) {

            // Distance is cut to an int, so a pointer 0.9 px beyond the radius still counts as the
            // center.
            int distance = (int) Math.sqrt(Math.pow(x - mCenterX, 2) + Math.pow(y - mCenterY, 2));

            if (mRoulette.getCenterRadius() > distance) {
                adapter.setAngle(-101.0f);
            } else {
                // atan2(|dx|, |dy|) is the angle from the vertical axis, 0 to 90 degrees. The
                // branches below map it into a full circle using the quadrant, where screen y
                // grows downward.
                double deg = Math.toDegrees(Math.atan2(Math.abs(x - mCenterX), Math.abs(y - mCenterY)));
                boolean left = x <= mCenterX;
                boolean up = y <= mCenterY;
                float dig;

                // Worked cases: pointer right of center (dx=50, dy=0) gives 90; directly below
                // (dx=0, dy=50) gives 180; directly left gives 270; directly above gives 0.
                if (!left && !up) {
                    dig = (float) (180 - deg);
                } else if (left && !up) {
                    dig = (float) (deg + 180);
                } else if (left && up) {
                    dig = (float) (360 - deg);
                } else {
                    dig = (float) deg;
                }
                adapter.setAngle(dig);
            }
        }
    }

    /**
     * Commits the current choice: index -1 is reported as a cancel. Any other index is sent and
     * animated, but only after LoginUtil.checkLogin passes for the item key.
     */
    public void choseRoulette() {
        RouletteAdapter adapter = mRoulette.getRouletteAdapter();
        if (isRouletteVisible() && adapter != null) {
            float[] pos = mRoulette.chose();
            int id = adapter.getSelectedIndex();
            if (-1 == id) {
                mState.reportCancel();
            } else {
                RouletteAdapter.RouletteItem item = adapter.getItem(id);
                // The view's context is cast to Activity, so this view must be hosted directly by
                // an Activity.
                if (LoginUtil.checkLogin(item.getKey(), false, (Activity) getContext())) {
                    animateSelectedItem(item.getText(), pos);
                    mState.reportSend(item.getKey(), id);
                }
            }

        }
    }

    /**
     * All constructors share this setup. Items are loaded once here; showRoulette later reads them
     * again from the same helper.
     */
    private void initView(Context context) {
        mState = new MagazineState();
        mDataHelper = new RouletteDataHelper();
        mDataHelper.load();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoulette = new Roulette(context);
        addView(mRoulette, params);
        mRoulette.setVisibility(View.INVISIBLE);
        List<RouletteAdapter.RouletteItem> rouletteItems = mDataHelper.getRouletteItems();
        // With no items, the method returns before attaching the touch listener.
        if (rouletteItems == null) {
            Logger.debug(TAG, "params null do not show roulette");
            return;
        }
        setRouletteParams(rouletteItems);
        setOnTouchListener(new RouletteTouchListener(this));
    }

    /**
     * Adds a label with the chosen text and slides it to the right edge of this view, starting
     * after 115 ms and lasting 300 ms. RouletteAnimListener is handed the label.
     */
    private void animateSelectedItem(final String text, float[] pos) {
        TextView selectedItem = new TextView(getContext());
        selectedItem.setTextColor(getResources().getColor(R.color.channel_text_roulette_selected));
        selectedItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        selectedItem.setText(text);
        selectedItem.setEllipsize(TextUtils.TruncateAt.END);
        selectedItem.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        selectedItem.setLayoutParams(params);
        selectedItem.setBackgroundResource(R.drawable.background_magazine_roulette_item_selected);
        addView(selectedItem);

        // pos is an offset inside the roulette, so the roulette's own position is added. Without
        // it the label starts at the center point.
        if (pos != null) {
            selectedItem.setX(mRoulette.getX() + pos[0]);
            selectedItem.setY(mRoulette.getY() + pos[1]);
        } else {
            selectedItem.setX(mCenterX);
            selectedItem.setY(mCenterY);
        }

        ViewPropertyAnimator propertyAnimator = selectedItem.animate();
        propertyAnimator.translationX(getMeasuredWidth()).translationY(0)
                .setDuration(300).setStartDelay(115).setListener(new RouletteAnimListener(this, selectedItem));

    }

    private boolean showGuideIfNeeded() {
        boolean showed = false;
        // The first call while tracking is enabled adds a full-size guide view and returns true, so
        // the roulette stays closed for that touch.
        if (PerformanceTracker.isEnabled() && !mGuideShown) {
            // The flag is per instance, so each MagazineView shows the guide at most once.
            mGuideShown = true;
            ImageView guide = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            guide.setLayoutParams(params);
            guide.setBackgroundColor(getResources().getColor(R.color.channel_background_landscape_guide_view));
            guide.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            guide.setImageResource(R.drawable.icon_magazine_guide);
            guide.setOnClickListener(new GuideClickListener(this));
            addView(guide);
            showed = true;
        }
        return showed;
    }


}
