/*
 * Draws a ring-shaped selector: an inflated layout supplies a rim image and a center image, and up
 * to four text options are placed in the band between them at top, right, bottom and left. A
 * RouletteAdapter supplies the items, the selection and the images. Once it is set with
 * setRouletteAdapter, it reports changes through the inner observer. That observer rebuilds the
 * option views when items change and refreshes the images and selected flags when the selection
 * changes. show() pops the whole view in with a scale-and-fade, and chose() fades it out while
 * returning the selected option's position.
 */
package com.duowan.kiwitv.channelpage.supernatant.magazine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

import common.RouletteFadeOutListener;
import ryxq.RouletteAdapter;

/**
 * 轮盘
 */
public class Roulette extends FrameLayout {
    private ImageView mRim/* 轮盘的外框*/, mCenter/* 轮盘的中心*/;
    private RouletteAdapter mAdapter/* 轮盘数据适配器*/;
    private AdapterObserver mAdapterObserver/* 轮盘数据观察者*/;
    private List<TextView> mItems/* 轮盘上的选项*/;

    /**
     * Returns the live option list, not a copy, so callers see it cleared and refilled by each
     * rebuild.
     */
    public static List getItems(Roulette roulette) {
        return roulette.mItems;
    }

    public Roulette(Context context) {
        super(context);
        init(context);
    }

    public Roulette(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public Roulette(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    /**
     * 设置数据适配器，并注册数据观察者
     */
    public void setRouletteAdapter(RouletteAdapter adapter) {
        // chose() and both observer callbacks read mAdapter, so an adapter must be set before any
        // of them runs; registering the observer is what drives later rebuilds and state updates.
        mAdapter = adapter;
        mAdapter.setObserver(mAdapterObserver);
    }

    /**
     * 获取数据适配器
     */
    public RouletteAdapter getRouletteAdapter() {
        return mAdapter;
    }

    /**
     * 显示轮盘动画
     */
    public void show() {
        // Start values are applied before the view becomes visible, so the first drawn frame is
        // already small and faint rather than full size.
        setScaleX(0.2f);
        setScaleY(0.2f);
        setAlpha(0.2f);
        setVisibility(VISIBLE);
        // Detaches any listener left on this view's ViewPropertyAnimator; the entrance itself runs
        // on separate ObjectAnimators.
        animate().setListener(null);

        // Scale overshoots to 1.2 and then settles at 1.0, with the two keyframe segments sharing
        // the set's 200 ms duration.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.2f, 1.2f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(scaleX, scaleY, alpha);
        set.start();
    }

    /**
     * 选择一个选项，隐藏其它选项，并返回被选中的选项在轮盘中的位置
     */
    public float[] chose() {
        // The whole roulette fades to 0.2 alpha after a 110 ms delay, which lets the 100 ms fade
        // of the unselected options below finish first.
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.2f);
        out.setDuration(100);
        out.addListener(new RouletteFadeOutListener(this));
        out.setStartDelay(110);
        out.start();

        // Stays null when nothing is selected or when the selection index is not below the number
        // of option views.
        float[] location = null;
        int select = mAdapter.getSelection();
        if (-1 != select) {
            // 选中状态
            int size = mItems.size();
            for (int i = 0; i < size; ++i) {
                TextView textView = mItems.get(i);
                if (select == i) {
                    // The selected option is left visible, and its x/y relative to this layout are
                    // returned to the caller.
                    location = new float[]{ textView.getX(), textView.getY() };
                } else {
                    // 隐藏非选中项
                    ViewPropertyAnimator animator = textView.animate();
                    animator.alpha(0.0f).setDuration(100).start();
                }
            }
        }
        return location;
    }

    /**
     * 获取Roulette的中心半径
     */
    public int getCenterRadius() {
        // Half the center image's measured width; this is 0 until the image has been measured,
        // either by layout or by rebuildItems.
        return mCenter.getMeasuredWidth() / 2;
    }

    private void init(Context context) {
        // 创建布局，获取轮盘的中心和外框图片
        LayoutInflater.from(context).inflate(R.layout.channelpage_magazine_roulette, this, true);
        // Capacity 4 matches the four slots that layoutItem can place.
        mItems = new ArrayList<TextView>(4);
        mAdapterObserver = new AdapterObserver();
        mCenter = (ImageView) findViewById(R.id.roulette_center);
        mRim = (ImageView) findViewById(R.id.roulette_rim);
    }

    private void updateState() {
        // -1 means no selection, so the rim shows the adapter's default image; otherwise the
        // selected item's own rim image is used.
        int select = mAdapter.getSelection();

        // 更新轮盘的中心和外框图片
        mCenter.setImageResource(mAdapter.getCenterImage());
        if (-1 == select) {
            mRim.setImageResource(mAdapter.getRimImage());
        } else {
            RouletteAdapter.Item data = mAdapter.getItem(select);
            mRim.setImageResource(data.getRimImage());
        }

        // 更新轮盘选项的选中状态
        int size = mItems.size();
        for (int i = 0; i < size; ++i) {
            TextView textView = mItems.get(i);
            boolean selected = (select == i);
            // setSelected switches the text color state list and the background drawable applied
            // in createItemView.
            textView.setSelected(selected);
        }
    }

    private void rebuildItems() {
        // 清空轮盘选项
        for (TextView item : mItems) {
            // Old option views are detached from the layout before the list is emptied; otherwise
            // they would stay on screen.
            removeView(item);
        }
        mItems.clear();

        // 创建新的选项，添加到轮盘上
        int rimRadius = mRim.getMeasuredWidth() / 2;
        int centerRadius = mCenter.getMeasuredWidth() / 2;
        // Before the first layout pass the images have no measured size, so they are measured
        // unconstrained and take their size from their content. For example, a 200 px rim and an
        // 80 px center give radii of 100 and 40.
        if (0 >= rimRadius || 0 >= centerRadius) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mRim.measure(spec, spec);
            mCenter.measure(spec, spec);
            rimRadius = mRim.getMeasuredWidth() / 2;
            centerRadius = mCenter.getMeasuredWidth() / 2;
        }

        int numItem = mAdapter.getItemCount();
        for (int i = 0; i < numItem; ++i) {
            RouletteAdapter.Item data = mAdapter.getItem(i);
            // Each option is as wide as the ring band, rimRadius − centerRadius (60 px in the
            // example above).
            TextView item = createItemView(data.getText(), rimRadius - centerRadius);
            addView(item);
            mItems.add(item);
            // Views are added to mItems in adapter order, so list indexes match adapter positions,
            // which updateState and chose rely on.
            layoutItem(item, i, rimRadius, centerRadius);
        }
    }

    private TextView createItemView(String text, int width) {
        TextView view = new TextView(getContext());
        view.setTextColor(getResources().getColorStateList(R.color.state_text_roulette_item));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        view.setMaxWidth(width);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.drawable.state_background_magazine_roulette_item);
        // Horizontal padding is a tenth of the width on each side; text longer than the max width
        // is cut with an ellipsis.
        view.setPadding(width / 10, 0, width / 10, 0);
        return view;
    }

    private void layoutItem(TextView item, int index, int rimRadius, int centerRadius) {
        float x = 0.0f, y = 0.0f;
        // Width comes from the layout params set in createItemView, because the view may not be
        // measured yet; a missing height is measured unconstrained.
        int width = item.getLayoutParams().width;
        int height = item.getMeasuredHeight();
        if (0 >= height) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            item.measure(spec, spec);
            height = item.getMeasuredHeight();
        }
        // capacity is the ring band thickness; each option is centered at the band's midpoint on
        // one axis and at the rim center on the other.
        int capacity = (rimRadius - centerRadius);

        // Worked example with rimRadius 100, centerRadius 40, width 60 and height 20: index 0 is
        // top (70,20), 1 is right (140,90), 2 is bottom (70,160) and 3 is left (0,90). Integer
        // division rounds each half down, and indexes above 3 keep (0,0).
        switch (index) {
            case 0:
                x = rimRadius - width / 2;
                y = capacity / 2 - height / 2;
                break;
            case 1:
                x = 2 * rimRadius - capacity / 2 - width / 2;
                y = rimRadius - height / 2;
                break;
            case 2:
                x = rimRadius - width / 2;
                y = 2 * rimRadius - capacity / 2 - height / 2;
                break;
            case 3:
                x = capacity / 2 - width / 2;
                y = rimRadius - height / 2;
                break;
            default:
                break;
        }
        item.setX(x);
        item.setY(y);
    }

    class AdapterObserver implements RouletteAdapter.Observer {
        private AdapterObserver() {}

        @Override
        public void onSelectionChanged() {
            // A selection change only swaps images and selected flags; the option views are kept.
            updateState();
        }

        @Override
        public void onItemsChanged() {
            // New views start unselected, so updateState must follow the rebuild to restore the
            // rim image and selected flag.
            rebuildItems();
            updateState();
        }
    }
}
