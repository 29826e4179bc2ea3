/*
 * Spinner over a list of number strings plus one extra entry, the filter, inserted at mFilterPos.
 * While that entry is selected, getSelectedItem reads what was typed into the
 * NumericSpinnerTextView with id spinner_edit instead of the list value. Adapter views are
 * NumericSpinnerTextViews given the filter string and the input limit, so the filter entry shows
 * as clear text ready for typing. A numeric keypad popup is held by weak reference through the
 * static accessors, and updateListItem dismisses it before rebuilding. setListItem must run before
 * updateListItem, which casts the adapter it created.
 */
package com.duowan.kiwitv.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.popupwindow.NumericKeyPad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ryxq.AppContextHolder;
import com.duowan.ark.util.DensityUtil;
import ryxq.SpinnerItemSelectedListener;

/**
 * Integer spinner
 */
public class NumericSpinner extends SpinnerEx {
    public static final int INVALID_SELECTION = -1;

    /**
     * A weak reference does not keep the popup alive, so get() may return null after it is
     * collected.
     */
    private WeakReference<NumericKeyPad> mNumericPad = null;
    /**
     * 3 dp converted to pixels once when the class loads, which needs AppContextHolder.context
     * already set.
     */
    private static final int PAD_OFFSET_X = DensityUtil.dip2px(AppContextHolder.context, 3.0F);
    private static final int PAD_OFFSET_Y = PAD_OFFSET_X;

    public static int getPadOffsetX() {
        return PAD_OFFSET_X;
    }

    public static int getPadOffsetY() {
        return PAD_OFFSET_Y;
    }

    // Accessors for the item selected listener that lives outside this class
    public static int getFilterPos(NumericSpinner spinner) {
        return spinner.mFilterPos;
    }

    public static WeakReference<NumericKeyPad> setNumericPad(NumericSpinner spinner, WeakReference<NumericKeyPad> numericPad) {
        spinner.mNumericPad = numericPad;
        return numericPad;
    }

    public static WeakReference<NumericKeyPad> getNumericPad(NumericSpinner spinner) {
        return spinner.mNumericPad;
    }

    private String mFilter;
    /**
     * -101 cannot equal any selected position, which is -1 or higher, so the filter branch of
     * getSelectedItem is off until setListItem sets a real position.
     */
    private int mFilterPos = -101;

    /**
     * -1 in both fields matches NumericSpinnerTextView.UNLIMITED, which turns off the maximum
     * check.
     */
    private int mMaxInput = -1;
    private int mMaxInputTipsId = -1;

    public NumericSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener(context);
    }

    public NumericSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener(context);
    }

    public NumericSpinner(Context context) {
        super(context);
        initListener(context);
    }

    public NumericSpinner(Context context, int mode) {
        super(context, mode);
        initListener(context);
    }

    public NumericSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        initListener(context);
    }

    public void setListItem(ArrayList<String> list, String filter, int filterPos, int maxInput, int maxInputTipsId) {

        mFilter = filter;
        mFilterPos = filterPos;

        mMaxInput = maxInput;
        mMaxInputTipsId = maxInputTipsId;

        NumericSpinnerAdapter adapter = new NumericSpinnerAdapter(getContext(), R.layout.channelpage_props_number_spinner_edit);
        // Notifying is off while the list is added and back on for insert, so observers are told
        // once. For list ["1", "10", "100"], filter "custom" and filterPos 3 the entries become 1,
        // 10, 100, custom; filterPos must lie between 0 and the list size.
        adapter.setNotifyOnChange(false);
        adapter.addAll(list);
        adapter.setNotifyOnChange(true);
        adapter.insert(mFilter, mFilterPos);
        adapter.setDropDownViewResource(R.layout.channelpage_props_number_spinner_item);
        setAdapter(adapter);
    }

    public void updateListItem(String[] list, int maxInput) {
        if (mNumericPad != null) {
            NumericKeyPad pad = mNumericPad.get();
            if (pad != null && pad.isShowing()) {
                pad.dismiss();
            }
        }
        mMaxInput = maxInput;
        NumericSpinnerAdapter adapter = (NumericSpinnerAdapter) getAdapter();
        // Clearing still notifies, since notifying was left on by the last setListItem or
        // updateListItem.
        adapter.clear();
        adapter.setNotifyOnChange(false);
        adapter.addAll(list);
        adapter.setNotifyOnChange(true);
        adapter.insert(mFilter, mFilterPos);
        // Selects the last entry, which is the filter entry when mFilterPos equals the list
        // length: three items with filterPos 3 give a count of 4 and selection 3. SpinnerEx fires
        // the selection listener even if that position was already selected.
        setSelection(getCount() - 1);
    }

    /**
     * Text that is not a whole int, such as the clear text, the filter string or a number past the
     * int range, gives -1.
     */
    public int getSelectedItemNumber() {
        int result = -1;
        String item = String.valueOf(getSelectedItem());
        try {
            result = Integer.valueOf(item);
        } catch (NumberFormatException e) {

        }
        return result;
    }

    @Override
    public Object getSelectedItem() {
        Object result = String.valueOf(-1);
        if (getSelectedItemPosition() != mFilterPos) {
            return super.getSelectedItem();
        } else {
            NumericSpinnerTextView view = (NumericSpinnerTextView) this.findViewById(R.id.spinner_edit);
            if (null != view) {
                CharSequence text = view.getText();
                if (null != text && 0 != view.getCleanTextTag().compareTo(text.toString())) {
                    result = view.getText();
                }
            }
        }
        return result;
    }

    private void initListener(Context context) {
        this.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, context));
    }

    class NumericSpinnerAdapter extends ArrayAdapter<String> {
        public NumericSpinnerAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        /**
         * Recycled NumericSpinnerTextViews are set up again on every call because updateListItem
         * can change the maximum. setFilter runs before setText so that the filter entry's text is
         * turned into clear text; any other TextView only gets its text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retview;
            if (convertView == null) {
                NumericSpinnerTextView v = (NumericSpinnerTextView) LayoutInflater.from(getContext()).inflate(R.layout.channelpage_props_number_spinner_edit, parent, false);
                v.setFilter(mFilter);
                v.setMaxFilter(mMaxInput, mMaxInputTipsId);
                v.setText(getItem(position));
                retview = v;
            } else if (convertView instanceof NumericSpinnerTextView) {
                NumericSpinnerTextView v = (NumericSpinnerTextView) convertView;
                v.setFilter(mFilter);
                v.setMaxFilter(mMaxInput, mMaxInputTipsId);
                v.setText(getItem(position));
                retview = v;
            } else {
                ((TextView) convertView).setText(getItem(position));
                retview = convertView;
            }
            return retview;
        }
    }
}
