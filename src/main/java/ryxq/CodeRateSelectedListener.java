package ryxq;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.SpinnerEx;

/**
 * Rate list of the landscape title bar: a chosen position sets its definition; one the stream
 * lacks puts the list back on the position it had.
 */
public class CodeRateSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ChannelTitleBarLandscape mTitleBar;

    public CodeRateSelectedListener(ChannelTitleBarLandscape titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!mTitleBar.selectDefinition(mTitleBar.indexToDefinition(position)) && parent instanceof SpinnerEx) {
            SpinnerEx spinner = (SpinnerEx) parent;
            int last = spinner.getLastSelectedItemPosition();
            if (SpinnerEx.NO_SELECTION != last && last != position) {
                spinner.resetSelection(last);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
