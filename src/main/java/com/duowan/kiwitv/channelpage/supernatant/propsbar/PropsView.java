/*
 * Builds and drives a grid of prop items, each drawn as an icon with its name underneath and a
 * count badge on its top-right corner. The outer grid view owns one PropsAdapter, created in
 * initView, and every public setter just forwards to it. The adapter keeps three pieces of state:
 * the prop list, the index of the selected prop and a map from prop id to count. Each change to
 * that state calls notifyDataSetChanged, and getView then builds or rebinds a PropItemView that
 * reflects it. replaceProps must run before selection or counts mean anything, because it sets
 * which ids those calls can touch.
 */
package com.duowan.kiwitv.channelpage.supernatant.propsbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.props.PropsMgr;
import com.duowan.kiwitv.R;

import java.util.LinkedList;
import java.util.List;

import ryxq.Logger;
import ryxq.PropInfo;
import ryxq.PropItemClickListener;
import ryxq.ScreenUtils;

/**
 * 该ＧridView为道具列表的实现  其中列表的显示全部由该类完成
 */

public class PropsView extends GridView {
    private static final String TAG = "PropsView";
    /**
     * A value of -1 means no size was given, and initIcon then uses WRAP_CONTENT for the icon in
     * that direction.
     */
    private int mItemWidth = -1;
    private int mItemHeight = -1;
    private OnItemSelectedListener mOnItemSelectedListener = null;


    /**
     * Static accessor to the private listener field, so code outside this view can read it; it
     * returns null until setOnItemSelectedListener has been called.
     */
    public static OnItemSelectedListener getOnItemSelectedListener(PropsView pView) {
        return pView.mOnItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pid);
    }

    public PropsView(Context context, int width, int height) {
        super(context);
        mItemWidth = width;
        mItemHeight = height;
        initView();
    }

    /**
     * 设置当前展示的道具
     */
    public void setProps(List<? extends PropInfo> props) {
        // The cast holds because initView always installs a PropsAdapter, and these forwarding
        // methods depend on nothing replacing it with setAdapter.
        PropsAdapter propsAdapter = (PropsAdapter) getAdapter();
        propsAdapter.replaceProps(props);
    }

    /**
     * 当选中道具改变时的回调
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * 获得当前选择的道具id
     */
    public int getSelection() {
        return ((PropsAdapter) getAdapter()).getSelectedPropId();
    }

    /**
     * 设置道具id的选中状态
     */
    public void setPropSelected(int pid) {
        ((PropsAdapter) getAdapter()).selectPropById(pid);
    }

    /**
     * 设置道具的数量
     */
    public void setPropCount(SparseArray<Integer> pid_ItemCountValue) {
        ((PropsAdapter) getAdapter()).updateCounts(pid_ItemCountValue);
    }

    private void initView() {
        // The selector is made transparent, so the grid draws no built-in highlight; selection
        // shows only through the item backgrounds that getView picks.
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        setSelector(R.color.transparent);
        setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        PropsAdapter adapter = new PropsAdapter();
        setAdapter(adapter);
        setOnItemClickListener(new PropItemClickListener(this));
    }

    public class PropsAdapter extends BaseAdapter {
        /**
         * The list order is the grid order, so a position index from the grid maps straight to an
         * element here.
         */
        private List<PropInfo> props = null;
        /**
         * Stores the index of the selected prop, not its id; -1 means nothing is selected.
         */
        private int selectedPosition = -1;
        /**
         * Its keys are the set of prop ids that updateCounts is allowed to change.
         */
        private SparseArray<Integer> counts = null;

        public PropsAdapter() {
            props = new LinkedList<PropInfo>();
            counts = new SparseArray<Integer>();
        }

        /**
         * Resets the adapter to the new props, with every count at 0 and no selection. If two
         * props share an id, they share one count entry.
         */
        public void replaceProps(List<? extends PropInfo> nprops) {
            props.clear();
            counts.clear();
            selectedPosition = -1;
            for (PropInfo prop : nprops) {
                props.add(prop);
                counts.put(prop.getId(), 0);
            }
            notifyDataSetChanged();
        }

        /**
         * Does a linear search and keeps the first match. An id that is not in the list gives -1,
         * which clears the selection.
         */
        public void selectPropById(int pid) {
            int position = -1;
            for (int i = 0; i < props.size(); ++i) {
                if (props.get(i).getId() == pid) {
                    position = i;
                    break;
                }
            }
            setSelectedPosition(position);
        }

        /**
         * Returns true and redraws only when the index actually changes, so selecting the same
         * item again does not redraw the grid.
         */
        public boolean setSelectedPosition(int position) {
            boolean retValue = false;
            if (position != selectedPosition) {
                retValue = true;
                selectedPosition = position;
                notifyDataSetChanged();
            }
            return retValue;
        }

        public int getSelectedPropId() {
            // Turns the stored index back into an id, for example index 2 becomes
            // props.get(2).getId(); with no selection it returns -1.
            return -1 != selectedPosition ? (int) getItemId(selectedPosition) : -1;
        }

        /**
         * Walks only the ids it already holds, so ids in the argument that are not shown are
         * ignored. Each held id is either set to its new value or reset to 0. For example, with
         * held {5:0, 7:3} and argument {7:4, 9:1}: 5 is missing from the argument, so it is
         * written as 0 and still forces a redraw; 7 becomes 4; 9 is skipped.
         */
        public void updateCounts(SparseArray<Integer> counts) {
            boolean notify = false;
            final int eleCount = this.counts.size();
            for (int i = 0; i < eleCount; i++) {
                final int propId = this.counts.keyAt(i);
                final Integer count = counts.get(propId);
                if (null == count) {
                    this.counts.put(propId, 0);
                    notify = true;
                } else if (this.counts.get(propId).intValue() != count.intValue()) {
                    this.counts.put(propId, count);
                    notify = true;
                }
            }
            if (notify) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return props.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Out-of-range positions, including the -1 that means no selection, return -1 instead
            // of throwing.
            if (position < 0 || props.size() <= position) {
                return -1;
            }
            return props.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            PropItemView itemView = (PropItemView) convertView;
            // A recycled view is fully rebound: background, icon, name and count. A new view is
            // built below with the background matching its selection.
            if (null != itemView) {
                // Picks the selected background only for the stored index, so a recycled view does
                // not keep the highlight of the row it last showed.
                final int bgId = (position == selectedPosition && -1 != selectedPosition) ?
                        R.drawable.background_props_item_selected : R.drawable.background_props_item_unselected;
                itemView.setBackgroundResource(bgId);
                final PropInfo prop = props.get(position);
                if (null != prop) {
                    itemView.bind(prop);
                    bindCount(itemView, prop.getId());
                }
            } else {
                final AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                final PropInfo prop = props.get(position);
                // With a null prop this path returns null instead of a view, after logging an
                // error.
                if (null == prop) {
                    Logger.error(TAG, "prop item must not be null");
                    return null;
                }
                final Context context = PropsView.this.getContext();
                itemView = new PropItemView(context, itemParams, prop);
                itemView.setBackgroundResource((position == selectedPosition && -1 != selectedPosition) ?
                        R.drawable.background_props_item_selected : R.drawable.background_props_item_unselected);
                bindCount(itemView, prop.getId());
            }
            return itemView;
        }

        /**
         * Adds any id missing from counts as 0. This also widens the set of ids that updateCounts
         * will later touch.
         */
        private void bindCount(PropItemView itemView, int pid) {
            try {
                Integer count = counts.get(pid);
                if (null == count) {
                    count = 0;
                    counts.put(pid, count);
                }
                itemView.setCount(count);
                Logger.debug(TAG, "convert props, item count " + count);
            } catch (NullPointerException e) {
                Logger.error(TAG, "props, item count must not be null");
            }
        }
    }

    class PropItemView extends RelativeLayout {
        /**
         * This is the view id set on the icon. The name and count views use it as the anchor for
         * their relative-layout rules.
         */
        private static final int ICON_ID = 0x1;
        /**
         * Any count above this shows the props_count_too_many string instead of the number. For
         * example, 150 shows that string and 42 shows "42".
         */
        private static final int MAX_DISPLAY_COUNT = 99;
        private ImageView iconView = null;
        private TextView nameView = null;
        private TextView countView = null;

        public PropItemView(Context context, ViewGroup.LayoutParams params, PropInfo prop) {
            super(context);
            init(context, params, prop);
        }

        /**
         * Rebinds the icon and name on a recycled view. The icon is fetched again from PropsMgr
         * for the prop's id each time.
         */
        public void bind(PropInfo prop) {
            if (null != prop) {
                Bitmap bmp = PropsMgr.getInstance().getIcon(prop.getId());
                iconView.setImageBitmap(bmp);
                nameView.setText(prop.getName());
            }
        }

        public void setCount(int count) {
            // A count of 0 hides the badge. It uses INVISIBLE rather than GONE, so the layout does
            // not change.
            if (0 == count) {
                countView.setVisibility(View.INVISIBLE);
            } else {
                String content = count > MAX_DISPLAY_COUNT
                        ? getResources().getString(R.string.props_count_too_many)
                        : String.valueOf(count);
                countView.setText(content);
                countView.setVisibility(View.VISIBLE);
            }
        }

        private void init(Context context, ViewGroup.LayoutParams params, PropInfo prop) {
            setLayoutParams(params);
            // With a null prop none of the child views are created, so iconView, nameView and
            // countView stay null.
            if (null != prop) {
                Bitmap icon = PropsMgr.getInstance().getIcon(prop.getId());
                initIcon(context, icon);
                initCount(context);
                initName(context, prop.getName());
            }
        }

        private void initIcon(Context context, Bitmap itemImage) {
            iconView = new ImageView(context);
            int itemWidth = (-1 == mItemWidth) ? LayoutParams.WRAP_CONTENT : mItemWidth;
            int itemHeight = (-1 != mItemHeight) ? mItemHeight : LayoutParams.WRAP_CONTENT;

            final LayoutParams iconParams = new LayoutParams(itemWidth, itemHeight);
            // The 6 dp margin on every side leaves room around the icon, which the count badge's
            // negative offsets in initCount reach into.
            int margin =  ScreenUtils.dip2px(context, 6.0f);
            iconParams.setMargins(margin, margin, margin, margin);
            iconView.setLayoutParams(iconParams);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setImageBitmap(itemImage);
            iconView.setId(ICON_ID);
            addView(iconView);
        }

        private void initName(Context context, String text) {
            nameView = new TextView(context);
            final LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = ScreenUtils.dip2px(getContext(), 7.0f);
            // Places the name under the view whose id is ICON_ID and centres it horizontally in
            // the item.
            textParams.addRule(RelativeLayout.BELOW, ICON_ID);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nameView.setLayoutParams(textParams);
            nameView.setTextColor(0xff999999);
            nameView.setTextSize(12);
            nameView.setText(text);
            addView(nameView);
        }

        private void initCount(Context context) {
            countView = new TextView(context);
            addView(countView);
            final LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countParams.addRule(RelativeLayout.ALIGN_RIGHT, ICON_ID);
            countParams.addRule(RelativeLayout.ALIGN_TOP, ICON_ID);
            // Negative top and right margins push the badge 6 dp up and to the right, past the
            // icon's top-right corner.
            countParams.topMargin = -ScreenUtils.dip2px(context, 6.0f);
            countParams.rightMargin = -ScreenUtils.dip2px(context, 6.0f);
            countView.setLayoutParams(countParams);
            countView.setTextSize(10);
            countView.setTextColor(0xfff0f0f0);
            countView.setGravity(Gravity.CENTER);
            countView.setBackgroundResource(R.drawable.background_props_count);
            // Starts hidden, so a new item shows no badge until setCount receives a count other
            // than zero.
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
