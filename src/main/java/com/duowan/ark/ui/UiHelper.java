/*
 * Binds a host's fields to UI objects during the Helper hierarchy walk. ArkView fields get a view
 * under the subclass-supplied root, found by annotated id or by a name derived from the field, and
 * Fragment fields get the fragment with their annotated id. Other field types fall through to the
 * empty base hook, and failed assignments are logged, not thrown.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.annotation.IAView;
import com.duowan.ark.util.KLog;

import java.lang.reflect.Field;

public abstract class UiHelper<T> extends Helper<T> {
    private static final char ID_SEPARATOR = '_';

    protected abstract FragmentManager getFragmentManager();

    protected abstract Object getViewRoot();

    public UiHelper(T acceptor) {
        super(acceptor);
    }

    @Override
    protected void initField(Class<?> type, Field field) {
        if (ArkView.class.isAssignableFrom(type)) {
            initView(getViewRoot(), field);
        } else if (Fragment.class.isAssignableFrom(type)) {
            initFragment(getFragmentManager(), field);
        } else {
            super.initField(type, field);
        }
    }

    private void initView(Object root, Field field) {
        ArkView<View> view;
        // An IAView id of 0 counts as unset, so both a missing annotation and a value of 0 fall
        // back to the name-derived id.
        IAView annotation = field.getAnnotation(IAView.class);
        if (annotation == null) {
            view = new ArkView<>(root, toIdName(field.getName()));
        } else {
            int id = annotation.value();
            if (id == 0) {
                view = new ArkView<>(root, toIdName(field.getName()));
            } else {
                view = new ArkView<>(root, id);
            }
        }
        // Needed so private fields can be set; on failure the error is logged and the walk goes
        // on.
        field.setAccessible(true);
        try {
            field.set(this.mAccept, view);
        } catch (Exception e) {
            KLog.error(this.mAccept, "initView failed. %s | %s", field, e);
        }
    }

    private void initFragment(FragmentManager fragmentManager, Field field) {
        IAFragment annotation = field.getAnnotation(IAFragment.class);
        // Fragment fields without IAFragment are left unchanged.
        if (annotation != null) {
            Fragment fragment = fragmentManager.findFragmentById(annotation.value());
            field.setAccessible(true);
            try {
                field.set(this.mAccept, fragment);
            } catch (Exception e) {
                KLog.error(this.mAccept, "initFragment failed. %s | %s", field, e);
            }
        }
    }

    /**
     * 将 mFieldName 形式的字段名转换为 field_name 形式的 id 名（跳过首字符前缀）。
     */
    private String toIdName(String name) {
        // Drops the first character and turns each uppercase letter into an underscore plus
        // lowercase, so mPlayButton gives play_button; a name shorter than two characters makes
        // charAt(1) throw.
        String outString = String.valueOf(Character.toLowerCase(name.charAt(1)));
        int len = name.length();
        for (int i = 2; i < len; i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                outString = outString + ID_SEPARATOR + Character.toLowerCase(c);
            } else {
                outString = outString + c;
            }
        }
        return outString;
    }
}
