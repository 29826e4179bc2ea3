/*
 * Shows a one-button alert explaining why the app cannot run, with the title and message chosen
 * from an error type passed in the start intent. KW.leaveApp is called from three places: the OK
 * button, the alert's dismiss, and onPause. So leaving this screen in any of those ways triggers
 * it.
 */
package com.duowan.kiwitv.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.KW;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.dialog.KiwiAlert;

/**
 * 显示异常原因
 *
 */
public class AppErrorActivity extends Activity {
    /**
     * Error types carried in the ERR_TYPE extra. ERR_TYPE_ROMSPACE has no case of its own and uses
     * the default branch.
     */
    public static final int ERR_TYPE_ROMSPACE = 0;
    public static final int ERR_TYPE_SANDBOX = 1;
    public static final int ERR_TYPE_PROHIBIT = 2;
    public static final int ERR_TYPE_TV30 = 3;

    private static final String EXTRA_ERR_TYPE = "ERR_TYPE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleId = 0;
        int descId= 0;
        if (getIntent() != null) {
            // A missing extra yields -1, which falls to the ROM-space texts, as ERR_TYPE_ROMSPACE
            // and any unknown value do.
            int errType = getIntent().getIntExtra(EXTRA_ERR_TYPE, -1);
            switch (errType) {
                case ERR_TYPE_PROHIBIT:
                    titleId = R.string.prohibit_title;
                    descId = R.string.prohibit_desc;
                    break;
                case ERR_TYPE_SANDBOX:
                    titleId = R.string.sandbox_title;
                    descId = R.string.sandbox_desc;
                    break;
                case ERR_TYPE_TV30:
                    titleId = R.string.tv30_title;
                    descId = R.string.tv30_desc;
                    break;
                default:
                    titleId = R.string.romspace_title;
                    descId = R.string.romspace_desc;
                    break;
            }
        }
        // Only a positive button is added, so the alert uses its one-button row labelled with
        // kw_ok.
        new KiwiAlert.Builder(this).title(titleId).message(descId).
                addPositionButton(R.string.kw_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KW.leaveApp();
                    }
                }).bulid().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KW.leaveApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * NEW_TASK allows starting from a non-Activity context such as the application, and
     * EXCLUDE_FROM_RECENTS keeps the error screen out of the recent-apps list.
     */
    public static void start(Context context, int errType) {
        Intent intent = new Intent(context, AppErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_TYPE, errType);
        context.startActivity(intent);
    }
}
