/*
 * Adapts an Activity to the shared UiHelper base. onCreate sets the content view from a
 * BaseActivity's getContentViewId, then runs init with Activity's class name and logs the elapsed
 * milliseconds. getViewRoot and getFragmentManager give the base the activity itself and its
 * fragment manager, and onOptionsItemSelected turns the home/up button into a back press.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
public class ActivityHelper extends UiHelper<Activity> {

    public ActivityHelper(Activity accept) {
        super(accept);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // If onBackPressed throws, the exception goes to crashIfDebug and then finish is
                // called, so the home button still closes the screen.
                try {
                    mAccept.onBackPressed();
                } catch (Exception e) {
                    ArkUtils.crashIfDebug(e, "onOptionsItemSelected crashed");
                    mAccept.finish();
                }
                break;
            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }

    public void onCreate(Bundle savedInstanceState) {
        final long timeMark = System.currentTimeMillis();

        if (mAccept instanceof BaseActivity) {
            final int rootId = ((BaseActivity) mAccept).getContentViewId();
            // A zero id means no layout, so setContentView is skipped and init runs against the
            // activity as it stands.
            if (rootId != 0) {
                mAccept.setContentView(rootId);
            }
        }
        init(Activity.class.getName());

        KLog.info(Activity.class.getName() + "ActivityHelper timeMark: " + (System.currentTimeMillis() - timeMark));
    }

    @Override
    protected Object getViewRoot() {
        return mAccept;
    }

    @Override
    protected FragmentManager getFragmentManager() {
        return mAccept.getFragmentManager();
    }
}
