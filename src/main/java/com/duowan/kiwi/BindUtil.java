package com.duowan.kiwi;

import android.app.Activity;
import android.view.View;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.util.AppUtils;

/**
 * Binding data to view
 *
 */
public class BindUtil {

    /**
     * Shared by every binding whose view has no lifecycle owner.
     */
    private static BindingManager sBindingManager = new BindingManager();

    /**
     * Binding
     * 
     * @param view The source element view is bound here
     * @param property Data attributes of source
     * @param viewBinder binding
     * @param <V> View type parameter
     * @param <Data> Data field type parameter, consistent with the attribute type, such as: Property<String> then Data --> String
     */
    public static<V, Data> void bindingView(V view, DependencyProperty<Data> property, ViewBinder<V, Data> viewBinder) {
        bindingView(view, property.getEntity(), viewBinder);
    }

    /**
     * Binding
     *
     * @param view The source element view is bound here
     * @param entity Data attributes of source
     * @param viewBinder binding
     * @param <V> View type parameter
     * @param <Data> Data field type parameter, consistent with the attribute type, such as: Property<String> then Data --> String
     */
    public static<V, Data> void bindingView(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> viewBinder) {
        // Bindings go to the owner's lifecycle manager when one is found, and otherwise to the
        // shared sBindingManager.
        LifeCycleManager lifeCycleManager = getLifeCycleManager(view);
        if ( lifeCycleManager != null ) {
            lifeCycleManager.bind(view, entity, viewBinder);
        } else {
            sBindingManager.bind(view, entity, viewBinder);
        }
    }

    /**
     * A View is traced to its Activity through its context, while fragments, activities and
     * holders supply their own manager. Returns null for any other object, and for a view whose
     * activity is not a BaseActivity.
     */
    private static LifeCycleManager getLifeCycleManager(Object object) {
        LifeCycleManager lifeCycleManager = null;
        if ( object instanceof View ) {
            Activity activity = AppUtils.getActivity(((View) object).getContext());
            if ( activity instanceof BaseActivity ) {
                lifeCycleManager = ((BaseActivity) activity).getLifeCycleManager();
            }
        } else if ( object instanceof BaseFragment ) {
            lifeCycleManager = ((BaseFragment) object).getLifeCycleManager();
        } else if ( object instanceof BaseActivity ) {
            lifeCycleManager = ((BaseActivity) object).getLifeCycleManager();
        } else if ( object instanceof LifeCycleHolder ) {
            lifeCycleManager = ((LifeCycleHolder) object).getLifeCycleManager();
        }
        return lifeCycleManager;
    }

    /**
     * Remove one binding
     *
     * @param view Bound view
     * @param property Data attributes of source.
     */
    public static void unbinding(Object view, DependencyProperty<?> property) {
        unbinding(view, property.getEntity());
    }

    /**
     * Remove one binding
     *
     * @param view Bound view
     * @param entity Data attributes of source.
     */
    public static void unbinding(Object view, DependencyProperty.Entity<?> entity) {
        // Unbinding resolves the manager the same way binding did, so it reaches the binding only
        // if the view still resolves to the same owner.
        LifeCycleManager lifeCycleManager = getLifeCycleManager(view);
        if ( lifeCycleManager != null ) {
            lifeCycleManager.unbind(view, entity);
        } else {
            sBindingManager.unbind(view, entity);
        }
    }

}
