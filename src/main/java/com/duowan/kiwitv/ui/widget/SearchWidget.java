/*
 * Search box built in code: an auto-complete field with a search icon and a clear button laid over
 * its right edge. From the first typed character the suggestion filter asks SearchNative for
 * matches, and the drop-down is sized to at most six rows. Enter or search(int) hides the keyboard
 * and later passes non-empty text and a search type to the OnSearchListener; the clear button
 * empties the field and notifies it. setOnSearchListener must be called before either happens,
 * since the listener is used without a null check.
 */
package com.duowan.kiwitv.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.kiwi.base.SearchNative;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

import ryxq.BaseListAdapter;
import ryxq.ScreenUtils;
import ryxq.SoftInputUtils;

/**
 * 搜索框
 */
public class SearchWidget extends FrameLayout {
    /**
     * Receives searches started by search(int), including Enter with type 0, and a call when the
     * clear button empties the text.
     */
    public static interface OnSearchListener {
        public void onSearch(String text, int searchType);

        public void onSearchCleared();
    }

    /**
     * Shared by every instance: the field fills the widget and the clear button wraps its icon.
     */
    private static final LayoutParams EDIT_LP = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    private static final LayoutParams CLEAR_LP = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

    static {
        CLEAR_LP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    private AutoCompleteTextView mEdit;
    private ImageButton mClear;
    private OnSearchListener mListener;
    private SearchNative mSearchNative = new SearchNative();

    /**
     * Drop-down adapter whose filter fills it from SearchNative rather than by filtering items it
     * already holds.
     */
    class SuggestionAdapter extends BaseListAdapter<String> {

        SuggestionAdapter(Context context, int... layoutIds) {
            super(context, layoutIds);
            setFilter(new SuggestionFilter());
        }

        @Override
        protected void bindView(View view, String item) {
            TextView s = (TextView) view.findViewById(R.id.search_down_item);
            s.setText(item);
        }

        class SuggestionFilter extends Filter {

            private SuggestionFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence input) {
                FilterResults filterResults = new FilterResults();

                // Null or empty input leaves values null and count 0; publishResults then
                // substitutes an empty list.
                if (input != null && input.length() >= 1) {
                    // Filter runs performFiltering on a worker thread, so this lookup does not
                    // block the UI.
                    List<String> results = mSearchNative.search(input.toString());
                    if (results == null) {
                        results = new ArrayList<>();
                    }
                    filterResults.values = results;
                    filterResults.count = results.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Ensures setData never receives null, as after empty input.
                if (filterResults.values == null) {
                    filterResults.values = new ArrayList<String>();
                }
                SuggestionAdapter.this.setData((List<String>) filterResults.values);
                // With matches the list is refreshed; with none the data is invalidated so the
                // drop-down has nothing to show.
                if (filterResults.count > 0) {
                    SuggestionAdapter.this.notifyDataSetChanged();
                } else {
                    SuggestionAdapter.this.notifyDataSetInvalidated();
                }
            }
        }
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public SearchWidget(Context context) {
        this(context, null);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void editRequestFocus() {
        mEdit.requestFocus();
    }

    public AutoCompleteTextView getEditTextView() {
        return mEdit;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mListener = listener;
    }

    public String getSearchText() {
        return mEdit.getText().toString();
    }

    /**
     * text must be non-null; the cursor goes to the end and the suggestion list that setText may
     * open is closed.
     */
    public void setSearchText(String text) {
        mEdit.setText(text);
        mEdit.setSelection(text.length());
        mEdit.dismissDropDown();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEdit.addTextChangedListener(watcher);
    }

    /**
     * Does nothing for empty text; otherwise hides the keyboard and reports the search 400 ms
     * later. The Handler is bound to the calling thread, which must have a Looper, and mListener
     * is read only when the delay ends.
     */
    public void search(int searchType) {
        final String searchText = mEdit.getText().toString();
        if (!TextUtils.isEmpty(searchText)) {
            SoftInputUtils.hideSoftInput(mEdit);
            new Handler().postDelayed(new Runnable(){

                @Override
                public void run() {
                    mListener.onSearch(searchText, searchType);
                }

            }, 400);
        }
    }

    public class MyAutoCompleteTextView extends AutoCompleteTextView {

        MyAutoCompleteTextView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        MyAutoCompleteTextView(Context context, AttributeSet attributeSet, int styleRes) {
            super(context, attributeSet, styleRes);
        }

        @Override
        public void onFilterComplete(int count) {
            // Height is min(count, 6) rows of 44dp: 10 matches give 264dp, 2 give 88dp, 0 give 0;
            // it is set before super shows the list.
            int itemHeight = 44;
            int maxCount = 6;
            setDropDownHeight(
                    (count <= maxCount ? count : maxCount) * ScreenUtils.dip2px(getContext(), itemHeight));
            super.onFilterComplete(count);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        initEditText(context, attrs, defStyle);
        initClearButton(context);
    }

    private void initEditText(Context context, AttributeSet attrs, int defStyle) {
        // With defStyle 0 the two-argument constructor is used, so the theme's default
        // auto-complete style still applies.
        if (defStyle == 0) {
            mEdit = new MyAutoCompleteTextView(context, attrs);
        } else {
            mEdit = new MyAutoCompleteTextView(context, attrs, defStyle);
        }
        mEdit.setAdapter(new SuggestionAdapter(context, R.layout.search_down));
        mEdit.setDropDownVerticalOffset(ScreenUtils.dip2px(getContext(), 0));
        // Initial height only; onFilterComplete replaces it after each filtering.
        mEdit.setDropDownHeight(ScreenUtils.dip2px(getContext(), 200));
        mEdit.setDropDownBackgroundResource(R.drawable.background_dropdownlist);
        // Suggestions are requested from the first typed character.
        mEdit.setThreshold(1);
        mEdit.setDropDownWidth(ScreenUtils.dip2px(getContext(), 250));

        mEdit.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the item whose id is 0 raises the threshold so typing no longer opens
                // suggestions; any other choice restores the one-character threshold.
                if (id == 0) {
                    mEdit.setThreshold(Integer.MAX_VALUE);
                } else {
                    mEdit.setThreshold(1);
                }
            }
        });
        mEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an empty field a click moves focus to the activity's search button if it has
                // one; the context must be an Activity for this cast.
                if (mEdit.getText().toString().equals("")) {
                    ImageButton searchButton = (ImageButton) ((Activity) getContext())
                                            .findViewById(R.id.search_button);
                    if (searchButton != null) {
                        searchButton.requestFocus();
                    }
                }
            }
        });
        mEdit.setId(R.id.search_content);

        final int padding = ScreenUtils.dip2px(context, 5);
        // Right padding is five times the others, 25dp, leaving room for the clear button drawn
        // over the right edge.
        mEdit.setPadding(padding, padding, 5 * padding, padding);
        mEdit.setCompoundDrawablePadding(padding);
        mEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0);
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled and consumed; it searches with type 0.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            search(0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable str) {
                // INVISIBLE keeps the button's space, so the layout does not shift as text
                // appears.
                if (str.length() > 0) {
                    mClear.setVisibility(VISIBLE);
                } else {
                    mClear.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Added before the clear button, so the button draws on top of the field.
        addView(mEdit, EDIT_LP);
    }

    private void initClearButton(Context context) {
        mClear = new ImageButton(context);

        final int padding = ScreenUtils.dip2px(context, 5);
        mClear.setPadding(padding, padding, padding, padding);
        mClear.setImageResource(R.drawable.icon_clear);
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides this button through the text watcher.
                mEdit.setText("");
                mListener.onSearchCleared();
            }
        });
        mClear.setVisibility(INVISIBLE);

        addView(mClear, CLEAR_LP);
    }
}
