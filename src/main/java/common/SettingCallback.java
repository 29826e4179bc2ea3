package common;

import com.duowan.biz.game.model.Live;

/**
 * What the settings panel hears from the channel page: the live type changed.
 */
public interface SettingCallback {
    void onLiveTypeChanged(Live.Type type);
}
