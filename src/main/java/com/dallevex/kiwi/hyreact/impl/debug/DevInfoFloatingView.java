/*
 * Adds a draggable debug button to a view group; the button toggles a text panel that shows info
 * fetched on each tap. attach inflates the layout into the given container and moves the panel's
 * root view with the button's drag events, keeping it inside the container bounds. It also passes
 * every touch to a gesture detector, whose single tap pulls text from the Getter and flips the
 * panel's visibility.
 */
package com.dallevex.kiwi.hyreact.impl.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.kiwi.hyreact.impl.R;

public class DevInfoFloatingView {
    @SuppressLint("ClickableViewAccessibility")
    public void attach(ViewGroup decor, Getter getter) {

        final Context context = decor.getContext();

        // Inflating with attachToRoot true returns the container itself, so the findViewById calls
        // below search the whole container for these ids.
        View devFloatingView = LayoutInflater.from(context).inflate(R.layout.hy_react_dev_info_view, decor, true);
        final ImageView button = devFloatingView.findViewById(R.id.entrance_btn);
        final TextView infoView = devFloatingView.findViewById(R.id.info_panel);

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        final int touchSlop = viewConfiguration.getScaledTouchSlop();

        final View rootView = devFloatingView.findViewById(R.id.root_panel);

        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // A null getter or empty info leaves the panel's previous text in place, but the
                // panel still toggles.
                String info = null;
                if (getter != null) {
                    info = getter.getInfo();
                }

                if (!TextUtils.isEmpty(info)) {
                    // turn escaped "\n" sequences into real line breaks
                    info = info.replaceAll("\\\\n", "\n");
                    infoView.setText(info);
                }
                tryShowInfoPanel(infoView);
                return super.onSingleTapUp(e);
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {

            // Down coordinates are relative to the button, and the button moves with the panel, so
            // each move offset is measured against the touch point inside the button.
            float mDownX = 0;
            float mDownY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - mDownX;
                        float dy = event.getY() - mDownY;

                        float absDx = Math.abs(dx);
                        float absDy = Math.abs(dy);
                        // Moves smaller than the touch slop on both axes are ignored, so a tap
                        // does not nudge the panel.
                        if ((absDx >= touchSlop || absDy >= touchSlop)) {
                            float x = rootView.getX();
                            float y = rootView.getY();

                            // Example: a panel at x 10 with dx -30 gives -20, which is clamped to
                            // 0 below.
                            int newDx = (int) (x + dx);
                            int newDy = (int) (y + dy);

                            if (newDx <= 0) {
                                newDx = 0;
                            }

                            if (newDy <= 0) {
                                newDy = 0;
                            }

                            // If the panel is 200 wide in a 1080-wide container and the new x is
                            // 900, then 1100 >= 1080, so x becomes 880 and the right edge stays
                            // inside.
                            if (rootView.getWidth() + newDx >= decor.getWidth()) {
                                newDx = decor.getWidth() - rootView.getWidth();
                            }

                            if (rootView.getHeight() + newDy >= decor.getHeight()) {
                                newDy = decor.getHeight() - rootView.getHeight();
                            }

                            rootView.setX(newDx);
                            rootView.setY(newDy);
                        }
                        break;
                }

                // Every event, including moves that dragged the panel, reaches the gesture
                // detector; errors it throws are printed, not propagated.
                try {
                    gestureDetector.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true consumes the whole touch stream, so the button keeps receiving
                // move and up events.
                return true;
            }
        });
    }

    /**
     * Only VISIBLE and GONE are toggled; an INVISIBLE panel stays as it is.
     */
    private void tryShowInfoPanel(final View listView) {
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        } else if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Called afresh on every tap, so the panel shows the latest value.
     */
    public interface Getter {
        String getInfo();
    }
}
