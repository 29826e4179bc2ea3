/*
 * Opens one fragment chosen by the launching intent and hands it the intent's extras as its
 * arguments. The class name comes from getFragmentClassName, which also serves as the fragment
 * tag. If creating the fragment throws, the error is logged and null is returned.
 */
package com.duowan.kiwitv.simpleactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.duowan.ark.util.KLog;

/**
 * 单个Fragment界面跳转
 */
public class SingleFragmentActivity extends BaseSingleFragmentActivity {

    private static final String TAG = "SingleFragmentActivity";

    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";

    @Override
    protected Fragment initFragment(Intent intent) {
        Fragment fragment = null;
        try {
            fragment = Fragment.instantiate(this, getFragmentClassName(), intent.getExtras());
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return getFragmentClassName();
    }

    private String getFragmentClassName() {
        Intent intent = getIntent();
        if (null != intent) {
            // A Class extra under KEY_FRAGMENT_CLASS wins over the plain name string; with
            // neither, an empty name is returned.
            Class<?> cls = (Class<?>) intent.getSerializableExtra(KEY_FRAGMENT_CLASS);
            if (null != cls) {
                return cls.getName();
            }

            String fragmentClass = intent.getStringExtra(KEY_FRAGMENT_CLASS_NAME);
            if (null != fragmentClass) {
                return fragmentClass;
            }
        }
        return "";
    }
}
