package common;

import android.os.Message;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.SplashWidget;

/**
 * The splash's skip button: the countdown jumps to its last second, after which the activity is
 * told the splash is complete and the splash goes.
 */
public class SkipClickListener implements View.OnClickListener {
    private final SplashWidget mWidget;

    public SkipClickListener(SplashWidget widget) {
        mWidget = widget;
    }

    @Override
    public void onClick(View v) {
        SplashWidget.WidgetHandler handler = SplashWidget.getUiHandler(mWidget);
        handler.removeMessages(SplashWidget.WidgetHandler.MSG_COUNTDOWN);
        Message msg = handler.obtainMessage(SplashWidget.WidgetHandler.MSG_COUNTDOWN);
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }
}
