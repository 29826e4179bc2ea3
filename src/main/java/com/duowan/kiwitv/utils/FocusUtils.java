/*
 * Sets D-pad focus targets on a view per direction and can block a direction. `setNextFocus`
 * records the requested ids in a SparseArray tag keyed by FOCUS_* direction and copies them onto
 * the view's next-focus ids. An id of 0 also installs, once per view, a key listener that uses
 * `isInterestedKey` and the same tag to consume arrow presses in blocked directions.
 */
package com.duowan.kiwitv.utils;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.R;

public class FocusUtils {

    /**
     * Translates arrow keycodes into FOCUS_* directions so the key listener can look up the tag
     * map.
     */
    private static final SparseArray<Integer> KEY_MAP = new SparseArray<>();
    static {
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        KEY_MAP.put(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
    }

    public static boolean isInterestedKey(int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    /**
     * `forwards` should be FOCUS_* constants; other values are stored in the map but set no
     * next-focus id. A null view or empty `forwards` changes nothing.
     */
    public static void setNextFocus(View view, int nextFocusId, final int... forwards) {
        if (view == null || forwards == null || forwards.length == 0) {
            return;
        }

        // 0 表示该方向禁止移动焦点，由按键监听拦截
        if (nextFocusId == 0) {
            // The listener is remembered under its own tag so repeated blocking calls do not stack
            // listeners. `setOnKeyListener` replaces any OnKeyListener set elsewhere on the view.
            Object tmp = view.getTag(R.id.view_key_listener);
            if (!(tmp instanceof View.OnKeyListener)) {
                View.OnKeyListener keyListener = new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (!FocusUtils.isInterestedKey(keyCode, event)) {
                            return false;
                        }

                        Object tmp = v.getTag(R.id.view_focus_id_map);
                        if (!(tmp instanceof SparseArray)) {
                            return false;
                        }

                        SparseArray<Integer> nextFocusIds = (SparseArray<Integer>)tmp;
                        // The keycode was already checked by `isInterestedKey`, so the direction
                        // lookup finds a value.
                        Integer nextFocusId = nextFocusIds.get(KEY_MAP.get(keyCode));
                        // Consumes the key only while the stored id for that direction is 0. After
                        // `setNextFocus(v, 0, FOCUS_UP)` then `setNextFocus(v, someId, FOCUS_UP)`,
                        // UP passes through again although the listener stays attached.
                        if (nextFocusId != null && nextFocusId == 0) {
                            return true;
                        }
                        return false;
                    }
                };
                view.setTag(R.id.view_key_listener, keyListener);
                view.setOnKeyListener(keyListener);
            }
        }

        SparseArray<Integer> nextFocusIds;
        Object tmp = view.getTag(R.id.view_focus_id_map);
        if (tmp instanceof SparseArray) {
            nextFocusIds = (SparseArray<Integer>)tmp;
        } else {
            nextFocusIds = new SparseArray<>();
            view.setTag(R.id.view_focus_id_map, nextFocusIds);
        }
        // 0 is kept in the map as the block marker, but the view gets -1 (View.NO_ID), so the
        // framework does not treat 0 as a view id; the listener does the blocking.
        int tmpFocusId = nextFocusId;
        if (nextFocusId == 0) {
            tmpFocusId = -1;
        }
        for (int forward : forwards) {
            nextFocusIds.put(forward, nextFocusId);
            switch (forward) {
                case View.FOCUS_LEFT:
                    view.setNextFocusLeftId(tmpFocusId);
                    break;
                case View.FOCUS_RIGHT:
                    view.setNextFocusRightId(tmpFocusId);
                    break;
                case View.FOCUS_UP:
                    view.setNextFocusUpId(tmpFocusId);
                    break;
                case View.FOCUS_DOWN:
                    view.setNextFocusDownId(tmpFocusId);
                    break;
                default:
                    break;
            }
        }
    }

}
