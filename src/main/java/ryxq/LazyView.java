/*
 * Wraps a view id and finds the view in a root view or an activity the first time get is called,
 * then keeps it; every setter goes through get and does nothing when no view has that id. inject
 * walks an owner's class and its superclasses and fills each null field of a LazyView type with a
 * new wrapper, whose id idOf derives from the field's name.
 */
package ryxq;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * A view of an older screen, found by id in its root the first time it is asked for. The
 * screens' bases fill each LazyView field (inject) from the field's name (mUserName: user_name
 * or userName).
 */
public class LazyView<T extends View> {
    /**
     * The two constructors set only one of mRoot and mActivity; get searches mRoot whenever it is
     * non-null and the activity otherwise.
     */
    private final View mRoot;
    private final Activity mActivity;
    private final int mId;
    /**
     * Stays null while findViewById finds nothing, so the search is repeated on the next call.
     */
    private T mView;

    public LazyView(View root, int id) {
        mRoot = root;
        mActivity = null;
        mId = id;
    }

    public LazyView(Activity activity, int id) {
        mRoot = null;
        mActivity = activity;
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // Only a null cache triggers a lookup; the cast is unchecked, so a view of another type
        // fails only where it is used as T.
        if (mView == null) {
            mView = (T) (mRoot != null ? mRoot.findViewById(mId) : mActivity.findViewById(mId));
        }
        return mView;
    }

    public void setVisibility(int visibility) {
        T view = get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        T view = get();
        // A missing view reports GONE rather than failing.
        return view == null ? View.GONE : view.getVisibility();
    }

    public View getView() {
        return get();
    }

    public void setSelected(boolean selected) {
        T view = get();
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /** For a TextView (or a subclass, like Button): its text. */
    public void setText(CharSequence text) {
        T view = get();
        // instanceof is also false for null, so a missing view or one that isn't a TextView is
        // left alone.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setEnabled(boolean enabled) {
        T view = get();
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        T view = get();
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The id named after a field: mUserName → user_name, else userName; 0 when neither exists. */
    public static int idOf(Context context, String fieldName) {
        // The m is dropped only before an uppercase letter: "mUserName" gives "UserName", while
        // "mode" stays "mode".
        String name = fieldName.startsWith("m") && fieldName.length() > 1 && Character.isUpperCase(fieldName.charAt(1))
                ? fieldName.substring(1) : fieldName;
        // Lowercases the first letter, "UserName" → "userName"; the loop then turns each uppercase
        // letter into an underscore plus its lowercase, giving "user_name".
        String lower = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        StringBuilder snake = new StringBuilder();
        for (char c : lower.toCharArray()) {
            if (Character.isUpperCase(c)) {
                snake.append('_').append(Character.toLowerCase(c));
            } else {
                snake.append(c);
            }
        }
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(snake.toString(), "id", pkg);
        // The snake-case id is tried first and the camel-case name second; 0 means neither is
        // defined in the package.
        return id != 0 ? id : context.getResources().getIdentifier(lower, "id", pkg);
    }

    /** Fills the owner's empty LazyView (and ViewRef, ViewHolder) fields with views of root (or of the activity). */
    public static void inject(Object owner, View root, Activity activity) {
        // Resources come from the root's context when a root is given, and from the activity
        // otherwise.
        Context context = root != null ? root.getContext() : activity;
        // Superclasses are walked up to Object, so fields declared in a screen's base classes are
        // filled too.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!LazyView.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    // A field that already holds a wrapper keeps it, so a hand-set field or an
                    // earlier inject is not overwritten.
                    if (f.get(owner) != null) {
                        continue;
                    }
                    int id = idOf(context, f.getName());
                    // With no matching id the field stays null.
                    if (id != 0) {
                        boolean ref = f.getType() == ViewRef.class;
                        boolean holder = f.getType() == ViewHolder.class;
                        // A field typed exactly ViewRef or ViewHolder gets that type; any other
                        // gets a plain LazyView, built on root when given and on the activity
                        // otherwise.
                        f.set(owner, root != null ? (ref ? new ViewRef<View>(root, id) : holder ? new ViewHolder<View>(root, id) : new LazyView<View>(root, id))
                                : (ref ? new ViewRef<View>(activity, id) : holder ? new ViewHolder<View>(activity, id) : new LazyView<View>(activity, id)));
                    }
                } catch (IllegalAccessException e) {
                    // The failure is logged and the loop goes on with the remaining fields.
                    AppLogger.error("LazyView", "inject " + f.getName(), e);
                }
            }
        }
    }
}
