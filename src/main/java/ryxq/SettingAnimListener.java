package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.nodes.Setting;

/**
 * The settings node's slide-in: when it ends, the panel takes the focus for the remote.
 */
public class SettingAnimListener extends AnimatorListenerAdapter {
    private final Setting mSetting;

    public SettingAnimListener(Setting setting) {
        mSetting = setting;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = mSetting.getView();
        if (null != view) {
            view.requestFocus();
        }
    }
}
