/*
 * Fills the landscape title bar's rate spinner with its names and sets the opacity of each
 * drop-down row from the spinner's own disabled-item state.
 */
package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ArrayAdapter;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.SpinnerEx;

/**
 * Rate names of the landscape title bar; in the drop-down, rates the stream lacks are dimmed.
 */
public class CodeRateSpinnerAdapter extends ArrayAdapter<CharSequence> {
    private static final float DISABLED_ALPHA = 0.4f;

    private final ChannelTitleBarLandscape mTitleBar;

    public CodeRateSpinnerAdapter(ChannelTitleBarLandscape titleBar, Context context, int resource, CharSequence[] objects) {
        super(context, resource, objects);
        mTitleBar = titleBar;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Alpha is set on every row, not only disabled ones, because a reused convertView may
        // arrive still dimmed from another position.
        view.setAlpha(isDisabled(position) ? DISABLED_ALPHA : 1f);
        return view;
    }

    private boolean isDisabled(int position) {
        // Finds the spinner by R.id.code_rate in the bar's view. With no view yet, or a view of
        // another type, no row counts as disabled.
        View root = mTitleBar.getView();
        View spinner = null == root ? null : root.findViewById(R.id.code_rate);
        return spinner instanceof SpinnerEx && ((SpinnerEx) spinner).isDisableItem(position);
    }
}
