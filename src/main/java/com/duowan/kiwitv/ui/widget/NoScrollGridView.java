/*
 * A grid that reports the full height of all its rows instead of scrolling, plus an abstract
 * adapter that inflates rows from getLayoutId() and fills them through bindView over a list it
 * holds by reference.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so every row is laid out
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    public static abstract class ItemAdapter extends BaseAdapter{
        private Context context;

        private List<Object> items;
        public ItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list itself, not a copy, so removeItem and insertItem change that
         * same list.
         */
        public void setItems(List<Object> items) {
            this.items = items;
        }

        public void removeItem(Object item) {
            if(this.items != null) {
                this.items.remove(item);
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; setItems must have been called first, since
            // items is read here without a null check.
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
            }

            bindView(convertView, items.get(position));

            return convertView;
        }

        public void insertItem(int position, Object item) {
            // Positions past the end append instead: with three items, position 7 adds at index 3.
            if(position <= items.size()) {
                items.add(position, item);
            } else {
                items.add(item);
            }
        }

        public void removeItemUnchecked(Object item){
            this.items.remove(item);
        }

        public abstract void bindView(View view, Object item);

        public abstract int getLayoutId();
    }
}
