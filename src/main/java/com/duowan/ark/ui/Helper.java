/*
 * Hands every field declared along a host object's class hierarchy, with its type, to an
 * overridable hook that does nothing here, so subclasses decide what to inject; init drives the
 * walk over the host set at construction.
 */
package com.duowan.ark.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 通过反射初始化宿主对象及其父类（直到 baseClassName 指定的类为止）中声明的字段。
 */
@Deprecated
public class Helper<T> {

    private static final String TAG = "Helper";
    protected T mAccept;

    @Target({ElementType.FIELD, ElementType.TYPE })
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Caller {
        Class<?> value();
    }

    public Helper(T accept){
        mAccept = accept;
    }

    /**
     * Climbs from the runtime class, handling each class's own fields before its parent's; the
     * class named baseClassName and its ancestors are skipped.
     */
    public void init(String baseClassName){
        Class<?> currentClazz = mAccept.getClass();
        while (!currentClazz.getName().equals(baseClassName)){
            //先把当前类的field初始化，再向父类初始化
            initFields(currentClazz);
            currentClazz = currentClazz.getSuperclass();
        }
    }

    protected void initFields(Class<?> currentClazz) {
        final Field[] fields = currentClazz.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                initField(field.getType(), field);
            }
        }
    }

    protected void initField(Class<?> type, Field field) {
    }
}
