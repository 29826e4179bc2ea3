/*
 * Binds and unbinds objects to dependency property entities, routing each call to the lifecycle
 * manager of the object's owning screen when one exists, else to a shared static BindingManager.
 * Both bindingView and unbinding resolve the manager the same way, so for the same object an
 * unbind goes to wherever the matching bind went.
 */
package com.duowan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;

public class BindUtil {

    /**
     * Fallback for objects with no resolvable lifecycle manager, shared by all callers because the
     * field is static.
     */
    private static BindingManager sBindingManager = new BindingManager();

    public static <V,Data> void bindingView(V object, DependencyProperty<Data> property, ViewBinder<V, Data> binder) {
        // Overloads taking a DependencyProperty just unwrap its entity.
        bindingView(object, property.getEntity(), binder);
    }

    public static <V,Data> void bindingView(V object, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> binder) {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(object);
        if(lifeCycleManager!=null) {
            lifeCycleManager.bind(object,entity, binder);
        } else {
            sBindingManager.bind(object,entity,binder);
        }
    }

    private static LifeCycleManager getLifeCycleManager(Object object) {
        LifeCycleManager lifeCycleManager = null;
        // A view uses the manager of the activity found from its context; if that activity isn't a
        // BaseActivity, the result is null and the shared manager is used.
        if(object instanceof View) {
            Context context = ((View) object).getContext();
            Activity activity = AppUtils.getActivity(context);
            if(activity instanceof BaseActivity) {
                lifeCycleManager = ((BaseActivity)activity).getLifeCycleManager();
            }
        } else if(object instanceof BaseFragment){
            lifeCycleManager = ((BaseFragment) object).getLifeCycleManager();
        } else if(object instanceof BaseActivity){
            lifeCycleManager = ((BaseActivity) object).getLifeCycleManager();
        } else if(object instanceof LifeCycleHolder){
            lifeCycleManager = ((LifeCycleHolder) object).getLifeCycleManager();
        }
        return lifeCycleManager;
    }

    public static void unbinding(Object object, DependencyProperty<?> property) {
        unbinding(object,property.getEntity());
    }

    public static void unbinding(Object object, DependencyProperty.Entity<?> entity) {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(object);
        if(lifeCycleManager!=null) {
            lifeCycleManager.unbind(object, entity);
        } else {
            sBindingManager.unbind(object,entity);
        }
    }
}
