/*
 * Builds view holders and binding strategies for dynamic list items from two dictionaries obtained
 * through FactoryHost. createViewHolder maps an item type to a holder class and its layout,
 * inflates the layout and calls the holder's View constructor by reflection. It falls back to
 * EmptyDynamicHolder when that fails. getBindStrategy finds the binding class for a holder class
 * and item class pair and reuses one instance per binding class.
 */
package com.duowan.kiwitv.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.holder.FactoryHost;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;
import com.duowan.holder.IViewBindingFactory;
import com.duowan.kiwitv.list.holder.EmptyDynamicHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Item 构建工厂
 */
@Factory(
        factoryHostName = "FactoryHost"
)
public class ItemViewHolderFactory implements IHolderFactory<TVBaseDynamicViewHolder>,
        IViewBindingFactory<TVItemHolderBinding> {

    private static final IHolderDictionary<TVBaseDynamicViewHolder> sDictionary =
            FactoryHost.getHolderDictionary(ItemViewHolderFactory.class);

    private static final IBindingDictionary<TVItemHolderBinding> sBindingDictionary =
            FactoryHost.getBindingDictionary(ItemViewHolderFactory.class);

    /**
     * Cache of binding instances keyed by binding class, filled lazily by getBindStrategy; the
     * only removal is when a cached value fails the isInstance check.
     */
    private static Map<Object, TVItemHolderBinding<?, ?>> sBindStrategyMap = new HashMap<>();

    private ItemViewHolderFactory() {

    }

    /**
     * 创建 holder
     * @param viewType 实际上是 item 类型
     */
    public static TVBaseDynamicViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Class<? extends TVBaseDynamicViewHolder> clazz = sDictionary.getHolderClassByType(viewType);
        TVBaseDynamicViewHolder holder = null;
        if (clazz != null) {
            int layoutId = sDictionary.getResourceIdByClass(clazz);
            // A layout id of 0 counts as missing, which leaves holder null so the empty holder is
            // used.
            if (layoutId != 0) {
                try {
                    // Holder classes need a public constructor taking the item View, since
                    // getConstructor only finds public ones; a missing one ends in the empty
                    // holder rather than a thrown exception.
                    Constructor<? extends TVBaseDynamicViewHolder> constructor = clazz.getConstructor(View.class);
                    holder = constructor.newInstance(LayoutInflater.from(parent.getContext())
                            .inflate(layoutId, parent, false));
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }

        if (holder == null) {
            // Callers always receive a non-null holder, even for an unregistered type.
            holder = new EmptyDynamicHolder(parent.getContext(), parent);
        }

        return holder;
    }


    /**
     * 获取绑定策略对象
     * @param h ViewHolder
     * @param cls 实际上是 item
     */
    public static  <H extends TVBaseDynamicViewHolder, D extends IDynamicItem> TVItemHolderBinding<H, D> getBindStrategy(Class<H> h, Class<D> cls) {
        Class<TVItemHolderBinding<H, D>> clazz = getBindStrategyClass(h, cls);
        if (clazz != null) {
            try {
                TVItemHolderBinding<H, D> strategy = (TVItemHolderBinding<H, D>) sBindStrategyMap.get(clazz);
                if (strategy == null) {
                    // newInstance needs an accessible no-arg constructor on the binding class. On
                    // failure the stack trace is printed and null is returned, which
                    // bindViewHolder treats as nothing to bind.
                    strategy = clazz.newInstance();
                    sBindStrategyMap.put(clazz, strategy);
                }

                if (clazz.isInstance(strategy)) {
                    return strategy;
                } else {
                    sBindStrategyMap.remove(clazz);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static <T extends TVBaseDynamicViewHolder, M extends IDynamicItem> Class<TVItemHolderBinding<T, M>> getBindStrategyClass(Class<T> t, Class<M> m) {
        Class<? extends TVItemHolderBinding> bindCls = sBindingDictionary.getBindingClass(m, t);
        Class<TVItemHolderBinding<T, M>> clazz = null;
        if (bindCls != null) {
            clazz = (Class<TVItemHolderBinding<T, M>>) (Class) bindCls;
        }

        return clazz;
    }


}
