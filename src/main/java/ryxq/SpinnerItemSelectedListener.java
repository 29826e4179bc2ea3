package ryxq;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.popupwindow.NumericKeyPad;
import com.duowan.kiwitv.channelpage.widgets.view.numeric.NumericKeyView;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.NumericSpinner;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.NumericSpinnerTextView;

import java.lang.ref.WeakReference;

/**
 * NumericSpinner's selection: the edit entry (filter position) opens a keypad above the spinner that
 * types into the entry; any other entry closes an open keypad.
 */
public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final NumericSpinner mSpinner;
    private final Context mContext;

    public SpinnerItemSelectedListener(NumericSpinner spinner, Context context) {
        mSpinner = spinner;
        mContext = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WeakReference<NumericKeyPad> ref = NumericSpinner.getNumericPad(mSpinner);
        NumericKeyPad pad = ref == null ? null : ref.get();
        if (pad != null && pad.isShowing()) {
            pad.dismiss();
        }
        if (position != NumericSpinner.getFilterPos(mSpinner)) {
            return;
        }
        final NumericSpinnerTextView edit = view instanceof NumericSpinnerTextView
                ? (NumericSpinnerTextView) view : (NumericSpinnerTextView) mSpinner.findViewById(R.id.spinner_edit);
        if (edit == null) {
            return;
        }
        pad = new NumericKeyPad(mContext, new NumericKeyPad.NumericKeyListener() {
            @Override
            public void onKeyClick(int keyCode, int count) {
                edit.editTextNumber(keyCode, count);
            }

            @Override
            public void onKeyLongClick(int keyCode, int count) {
                if (keyCode == NumericKeyView.KEY_DELETE) {
                    edit.clearText();
                }
            }
        });
        pad.showAsGoUp(mSpinner, NumericSpinner.getPadOffsetX(), NumericSpinner.getPadOffsetY());
        NumericSpinner.setNumericPad(mSpinner, new WeakReference<NumericKeyPad>(pad));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
