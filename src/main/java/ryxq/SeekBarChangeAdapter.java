/*
 * Sits between a SegmentSeekBar and the listener stored on it. Raw progress is mapped to a
 * segment, and only a change of segment reaches the stored listener. When a drag ends, the stored
 * segment is handed back to the bar.
 */
package ryxq;

import android.widget.SeekBar;

import com.duowan.kiwitv.ui.widget.SegmentSeekBar;

/**
 * SegmentSeekBar's own listener: turns raw progress into segments, tells the stored listener of
 * segment changes and snaps the thumb to the segment when tracking stops.
 */
public class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    private final SegmentSeekBar mBar;

    public SeekBarChangeAdapter(SegmentSeekBar bar) {
        mBar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int segment = SegmentSeekBar.accessProgressToSegment(mBar, progress);
        // Progress that stays within the current segment is swallowed, so the stored listener gets
        // one call per segment change and is given the segment, not the raw progress.
        if (segment == SegmentSeekBar.accessCurrentProgress(mBar)) {
            return;
        }
        SegmentSeekBar.accessSetCurrentProgress(mBar, segment);
        SeekBar.OnSeekBarChangeListener listener = SegmentSeekBar.accessOnSeekBarChangeListener(mBar);
        if (listener != null) {
            listener.onProgressChanged(seekBar, segment, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBar.OnSeekBarChangeListener listener = SegmentSeekBar.accessOnSeekBarChangeListener(mBar);
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hands the stored segment back to the bar's setProgress before the listener hears of the
        // stop.
        mBar.setProgress(SegmentSeekBar.accessCurrentProgress(mBar));
        SeekBar.OnSeekBarChangeListener listener = SegmentSeekBar.accessOnSeekBarChangeListener(mBar);
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }
}
