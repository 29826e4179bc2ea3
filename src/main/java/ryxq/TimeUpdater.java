/*
 * A runnable that posts itself again: each run shows the current time as HH:mm in the fragment's
 * mTime view. It then reposts to the handler one second later. Setting the fragment's mQuit ends
 * the chain at the next run.
 */
package ryxq;

import android.os.Handler;

import com.duowan.kiwitv.tv.fragment.TVTimeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TVTimeFragment's clock: shows the time (HH:mm) every second until the fragment quits.
 */
public class TimeUpdater implements Runnable {
    private final TVTimeFragment mFragment;
    private final Handler mHandler;

    public TimeUpdater(TVTimeFragment fragment, Handler handler) {
        mFragment = fragment;
        mHandler = handler;
    }

    @Override
    public void run() {
        if (mFragment.mQuit) {
            // Returning without reposting is what stops the loop.
            return;
        }
        // The pattern is 24-hour and uses the default locale, for example 09:05 or 21:40.
        mFragment.mTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        mHandler.postDelayed(this, 1000);
    }
}
