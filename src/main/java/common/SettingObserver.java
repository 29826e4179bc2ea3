/*
 * Runs on the given handler whenever a watched setting changes and rereads the music stream volume
 * into the panel's volume bar. It keeps no state of its own beyond the fragment.
 */
package common;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.duowan.kiwitv.R;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * Watches the system settings while the settings panel is resumed: a volume changed elsewhere
 * moves the panel's volume bar.
 */
public class SettingObserver extends ContentObserver {
    private final SettingFragment mFragment;

    public SettingObserver(SettingFragment fragment, Handler handler) {
        super(handler);
        mFragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        View root = mFragment.getView();
        // Stops when the fragment has no view or activity, for example when a change arrives after
        // the panel has closed.
        if (null == root || null == mFragment.getActivity()) {
            return;
        }
        SeekBar volume = (SeekBar) root.findViewById(R.id.volume_seek);
        if (null == volume) {
            return;
        }
        AudioManager audio = (AudioManager) mFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Skips a zero maximum so there is no division by zero. Otherwise the volume is scaled to
        // 0–100: 7 of a maximum of 15 gives 700/15 = 46.67, cast down to 46.
        if (max > 0) {
            volume.setProgress((int) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max));
        }
    }
}
