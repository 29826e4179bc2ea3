/*
 * Drives a phone-sized Robolectric screen for tests. host() brings up the stub server and sets the
 * device density before the application exists, and idle() advances the main looper in step with
 * real time. touch() works out which view a finger at a view's visible centre would reach, by
 * walking the tree the way ViewGroup dispatches, then sends a down and an up through the root.
 * look() renders the window to a PNG and writes an indented view listing. It also collects faults
 * for id'd controls or texts that are 0 px or reach past the root's size outside a scrolling
 * parent.
 */
package com.duowan.kiwitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone's screen under Robolectric: the host's device density follows the qualifiers (the app
 * sizes its pages from the display's pixels), touches go through the window as a finger's would,
 * and a screen's views are checked for controls and texts that show at 0 px or off the screen.
 */
public final class PhoneScreen {
    /**
     * Only static members, so no instances.
     */
    private PhoneScreen() {
    }

    /** A phone of 360 by 740 dp, at the density (xxhdpi) that host() gives the device. */
    public static final String QUALIFIERS = "w360dp-h740dp-port-xxhdpi";

    /** Call from @BeforeClass, before the application is created. */
    public static void host() throws Exception {
        StartHost.start();
        // DENSITY_DEVICE is a static final field, so it is written by reflection; it must be set
        // before the application reads the display.
        ReflectionHelpers.setStaticField(DisplayMetrics.class, "DENSITY_DEVICE", DisplayMetrics.DENSITY_XXHIGH);
    }

    /** Runs the main looper for the seconds given, in real time too: the stub server answers on other threads. */
    public static void idle(int seconds) {
        // Each pass sleeps 100 ms of wall time, then moves the looper clock 100 ms, so idle(2)
        // makes 20 passes; zero or negative seconds does nothing.
        for (int i = 0; i < seconds * 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Touches the middle of the view's part on the screen; fails if another view would take it. */
    public static void touch(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, for example when
        // it is clipped away by a parent.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(name(view) + " is not on the screen to touch");
        }
        // The root's screen offset is subtracted so the point is in root coordinates, as
        // root.dispatchTouchEvent expects: a visible centre of (180, 400) with the root at (0, 24)
        // gives x=180, y=376.
        float x = shown.exactCenterX() - at[0];
        float y = shown.exactCenterY() - at[1];
        View hit = hit(root, x, y);
        // Besides the view itself, a clickable ancestor may take the touch, but only when the view
        // is not clickable, as with text inside a clickable row.
        if (hit != view && !(hit != null && !view.isClickable() && isAncestor(hit, view))) {
            throw new AssertionError(name(view) + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)));
        }
        long now = SystemClock.uptimeMillis();
        // Both events share the down time; the up comes 50 ms later at the same point, with no
        // meta state.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // Lets click handlers and the stub server's answers run before the test checks the result.
        idle(2);
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y (in v's own coordinates) goes to, as ViewGroup dispatches it. */
    private static View hit(View v, float x, float y) {
        // INVISIBLE and GONE views both take nothing, as do points outside the view's own bounds.
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The last child is tried first, so of overlapping siblings the one added later wins;
            // a null result falls through to the next sibling down.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View child = g.getChildAt(i);
                // Moves the point into the child's space: x=100 with scrollX 0 and child left 40
                // gives 60; a scaled or translated child then has the point mapped through its
                // inverted matrix.
                float[] at = {x + v.getScrollX() - child.getLeft(), y + v.getScrollY() - child.getTop()};
                if (!child.getMatrix().isIdentity()) {
                    Matrix inverse = new Matrix();
                    child.getMatrix().invert(inverse);
                    inverse.mapPoints(at);
                }
                View h = hit(child, at[0], at[1]);
                if (h != null) {
                    return h;
                }
            }
        }
        // A view that is neither clickable nor long-clickable passes the touch on, leaving its
        // parent to try it.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** Draws the window into target/phone/NAME.png, lists its views in NAME.txt, returns its faults. */
    public static List<String> look(View root, String name) throws Exception {
        idle(2);
        new File("target/phone").mkdirs();
        // Math.max keeps a 0 px window from giving createBitmap a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/phone/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> faults = new ArrayList<>();
        try (PrintWriter w = new PrintWriter("target/phone/" + name + ".txt")) {
            walk(root, 0, w, faults, root);
        }
        return faults;
    }

    public static List<String> look(Activity a, String name) throws Exception {
        return look(a.getWindow().getDecorView(), name);
    }

    public static List<String> look(Dialog d, String name) throws Exception {
        return look(d.getWindow().getDecorView(), name);
    }

    static String name(View v) {
        String id = "";
        try {
            if (v.getId() > 0) {
                // Ids that are not resources throw here; the name then simply has no id part.
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            }
        } catch (Exception ignored) {
        }
        // For example "TextView#title_tv 'OK'".
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    /**
     * Children of lists, pagers and scroll views may lie off the screen until scrolled to, so the
     * off-screen check skips them.
     */
    private static boolean scrolled(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || p instanceof ScrollView || p instanceof HorizontalScrollView) {
                return true;
            }
        }
        return false;
    }

    private static void walk(View v, int depth, PrintWriter w, List<String> faults, View root) {
        int[] p = new int[2];
        v.getLocationOnScreen(p);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(name(v)).append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.INVISIBLE ? " INVISIBLE" : " GONE")
                .append(" [").append(p[0]).append(',').append(p[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            sb.append(" color=").append(Integer.toHexString(((TextView) v).getCurrentTextColor()));
        }
        if (v.isClickable()) {
            sb.append(" CLICK");
        }
        if (v.isFocusable()) {
            sb.append(" FOCUS");
        }
        w.println(sb);
        // Faults apply only to shown views with an id that are clickable or carry text; a 0 px
        // view is reported only as 0 px, never also as off the screen.
        boolean control = v.isClickable() || (v instanceof TextView && ((TextView) v).getText().length() > 0);
        if (v.isShown() && control && v.getId() > 0) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name(v) + " is 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            } else if (!scrolled(v) && (p[0] < 0 || p[1] < 0 || p[0] + v.getWidth() > root.getWidth() || p[1] + v.getHeight() > root.getHeight())) {
                faults.add(name(v) + " is off the screen at " + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight());
            }
        }
        // GONE subtrees are not listed; INVISIBLE ones are listed, but their views are not shown,
        // so they add no faults.
        if (v.getVisibility() != View.GONE && v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), depth + 1, w, faults, root);
            }
        }
    }
}
