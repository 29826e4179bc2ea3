/*
 * Remembers the last focused view of one area as the D-pad target from another area. The
 * constructor flattens each side into focusable views, then wraps the focus listeners of the
 * destination views. Whenever one of them loses focus, every source view's next-focus id in the
 * chosen direction is pointed at it, so moving back into the area returns to that view. With
 * `defaultFocus`, the first source initially points at the first destination.
 */
package com.duowan.kiwitv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class FocusArea {
    /**
     * Both lists are filled once in the constructor. A view that is not a ViewGroup becomes a
     * one-element list even when it is null or not focusable; `setFocus` skips null views.
     */
    List<View> srcList;
    List<View> dstList;
    int direction;
    boolean defaultFocus;

    public FocusArea(View pre, View next, int direction, boolean defaultFocus) {
        this.direction = direction;
        this.defaultFocus = defaultFocus;
        if (pre instanceof ViewGroup) {
            srcList = getFocusViewList((ViewGroup) pre);
        } else {
            srcList = new ArrayList<>();
            srcList.add(pre);
        }
        if (next instanceof ViewGroup) {
            dstList = getFocusViewList((ViewGroup) next);
        } else {
            dstList = new ArrayList<>();
            dstList.add(next);
        }
        loadFocus();
    }

    /**
     * Returns without installing anything when either side has no views, for example a ViewGroup
     * with no focusable descendants.
     */
    private void loadFocus() {
        if (srcList == null || srcList.size() <= 0 || dstList == null || dstList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dstList.size(); i++) {
            final View currentView = dstList.get(i);
            // The existing listener is captured now and still called first. A listener set on the
            // view later replaces this wrapper, and the remembering stops.
            final View.OnFocusChangeListener listener = currentView.getOnFocusChangeListener();
            currentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (listener != null) {
                        listener.onFocusChange(v, hasFocus);
                    }
                    // Updating on focus loss makes the view just left the remembered target.
                    if (!hasFocus) {
                        for (int i = 0; i < srcList.size(); i++) {
                            setFocus(srcList.get(i), v);
                        }
                    }
                }
            });
        }
        if (defaultFocus) {
            setFocus(srcList.get(0), dstList.get(0));
        }
    }

    /**
     * Points every source at `v` in the given direction, which may differ from the area's own
     * direction; a later focus loss in the destination area resets it.
     */
    public void setSeveralFocus(View v, int direction) {
        for (int i = 0; i < srcList.size(); i++) {
            setFocus(srcList.get(i), v, direction);
        }
    }

    private void setFocus(View v1, View v2) {
        setFocus(v1, v2, direction);
    }

    /**
     * Only the four FOCUS_* directions change anything. A target without an id passes View.NO_ID,
     * which leaves that direction to the default focus search.
     */
    private void setFocus(View v1, View v2, int direction) {
        if (v1 == null || v2 == null) {
            return;
        }
        switch (direction) {
            case View.FOCUS_LEFT:
                v1.setNextFocusLeftId(v2.getId());
                break;
            case View.FOCUS_RIGHT:
                v1.setNextFocusRightId(v2.getId());
                break;
            case View.FOCUS_UP:
                v1.setNextFocusUpId(v2.getId());
                break;
            case View.FOCUS_DOWN:
                v1.setNextFocusDownId(v2.getId());
                break;
            default:
                break;
        }
    }

    /**
     * If the group itself is focusable it is taken whole and not searched further. Otherwise,
     * focusable direct children are added and visible non-focusable child groups are searched
     * recursively; invisible non-focusable groups are skipped.
     */
    private List<View> getFocusViewList(ViewGroup vg) {
        List<View> list = new ArrayList<>();
        if (vg.isFocusable() && !filter(vg)) {
            list.add(vg);
        } else {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child.isFocusable() && !filter(child)) {
                    list.add(child);
                } else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                    list.addAll(getFocusViewList((ViewGroup) child));
                }
            }
        }
        return list;
    }

	/**
	 * Excludes only invisible HorizontalScrollViews; they are not searched either, because the
	 * recursion also requires visibility.
	 */
	private boolean filter(View view) {
		KLog.info("Filter ","");
		return view instanceof HorizontalScrollView
				&& view.getVisibility() != View.VISIBLE;
	}

}
