/*
 * Alert variant that takes its message and first button label from AlertParams, then hides that
 * button, so only the text and the listener stay in effect.
 */
package com.duowan.kiwitv.mobileliving.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.duowan.kiwitv.channelpage.alerts.widget.AlertSimple;

import ryxq.IAlertParams;

public class LivingAlertSimple extends AlertSimple {

    public LivingAlertSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LivingAlertSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingAlertSimple(Context context) {
        super(context);
    }

    @Override
    public void setParams(IAlertParams params) {
        // Any other IAlertParams type makes this cast throw. A null argument passes the cast, and
        // then nothing is changed.
        AlertParams paramses = (AlertParams) params;
        if (paramses != null) {
            mAlertText.get().setText(paramses.text);
            // getChildAt returns null when the container has no children, which is why the next
            // check exists.
            Button button = (Button) mAlertBtnsContainer.get()
                    .getChildAt(0);

            if (button != null) {
                button.setText(paramses.buttonText);
                button.setVisibility(View.GONE);
            }

            setListener(paramses.listener);
        }
    }

    public static class AlertParams implements IAlertParams {
        /**
         * text and buttonText are ints passed to setText, so they act as string resource ids. They
         * are private but readable by the enclosing class.
         */
        private int text;
        private int buttonText;
        private AlertSimple.Listener listener;

        public AlertParams(int text, int buttonText, AlertSimple.Listener listener) {
            this.text = text;
            this.buttonText = buttonText;
            this.listener = listener;
        }
    }
}
