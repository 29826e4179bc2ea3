/*
 * Shows the debug settings dialog when the record page's debug button is clicked, tagged by the
 * dialog class's simple name.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.MyRecord;
import com.duowan.kiwitv.tv.dialog.TVDebugSettingDialog;

/**
 * The my-record page's debug button: shows the debug settings dialog.
 */
public class DebugModelClick implements View.OnClickListener {
    private final MyRecord mRecord;

    public DebugModelClick(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void onClick(View v) {
        // Without a fragment manager there is nothing to host the dialog, so the click does
        // nothing.
        if (mRecord.getFragmentManager() != null) {
            new TVDebugSettingDialog().show(mRecord.getFragmentManager(), TVDebugSettingDialog.class.getSimpleName());
        }
    }
}
