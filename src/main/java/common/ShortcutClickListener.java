package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.R;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's shortcut entry: puts a launcher shortcut of the app on the home screen,
 * unless the launcher can't take one or has it already.
 */
public class ShortcutClickListener implements View.OnClickListener {
    private final SettingFragment mFragment;

    public ShortcutClickListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (null == activity || !ShortcutUtils.isSupported()) {
            return;
        }
        String name = activity.getString(R.string.app_name);
        if (ShortcutUtils.hasShortcut(activity, name)) {
            return;
        }
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (null != launcher) {
            ShortcutUtils.createShortcut(activity.getApplicationContext(), launcher, name, R.drawable.app_icon);
        }
    }
}
