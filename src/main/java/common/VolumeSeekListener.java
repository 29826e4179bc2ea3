package common;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's volume bar: a move by the user sets the music stream's volume to that
 * share of its maximum.
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final SettingFragment mFragment;

    public VolumeSeekListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || null == mFragment.getActivity()) {
            return;
        }
        AudioManager audio = (AudioManager) mFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(progress * max / 100f), 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
