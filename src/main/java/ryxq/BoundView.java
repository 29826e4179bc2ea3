package ryxq;

import android.view.View;

import java.lang.reflect.Field;

/**
 * A view of an older fragment found by id in its root when first asked for, like LazyView; the
 * fragment base fills each BoundView field from the field's name (mFpsInfo: fps_info or fpsInfo).
 */
public class BoundView<T extends View> extends LazyView<T> {

    public BoundView(View root, int id) {
        super(root, id);
    }

    /** Fills the owner's empty BoundView fields with views of root. */
    public static void inject(Object owner, View root) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != BoundView.class) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    if (f.get(owner) != null) {
                        continue;
                    }
                    int id = idOf(root.getContext(), f.getName());
                    if (id != 0) {
                        f.set(owner, new BoundView<View>(root, id));
                    }
                } catch (IllegalAccessException e) {
                    Logger.error("BoundView", "inject %s: %s", f.getName(), e);
                }
            }
        }
    }
}
