package common;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.widget.CustomBar;

/**
 * Tab click of CustomBar: selects the clicked tab (or reports it reselected).
 */
public class CustomBarTabClickListener implements View.OnClickListener {
    private final CustomBar mBar;

    public CustomBarTabClickListener(CustomBar bar) {
        mBar = bar;
    }

    @Override
    public void onClick(View v) {
        mBar.selectItem(mBar.indexOfChild(v));
    }
}
