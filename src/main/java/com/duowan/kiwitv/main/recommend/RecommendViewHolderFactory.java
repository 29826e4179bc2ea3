/*
 * Builds recommend-list view holders and bind strategies from dictionaries that FactoryHost
 * supplies for this class. createViewHolder finds the holder class registered for a view type,
 * inflates that class's registered layout and calls its one-View constructor by reflection. If any
 * of this fails, it falls back to a BlankHolder. getBindStrategy maps a holder and model class
 * pair to a BindStrategy class. It keeps one shared instance per strategy class in a static map,
 * created on first request.
 */
package com.duowan.kiwitv.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.holder.FactoryHost;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;
import com.duowan.holder.IViewBindingFactory;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.BlankHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@Factory(factoryHostName = "FactoryHost")
public final class RecommendViewHolderFactory implements IHolderFactory<RecommendViewHolder>, IViewBindingFactory<BindStrategy> {

    /**
     * Never instantiated; every member is static.
     */
    private RecommendViewHolderFactory() {
    }

    private static final IHolderDictionary<RecommendViewHolder> sDictionary =
            FactoryHost.getHolderDictionary(RecommendViewHolderFactory.class);
    private static final IBindingDictionary<BindStrategy> sBindingDictionary =
            FactoryHost.getBindingDictionary(RecommendViewHolderFactory.class);
    /**
     * Strategy instances keyed by their strategy class, one per class, added the first time each
     * is requested.
     */
    private static Map<Object, BindStrategy<?, ?>> sBindStrategyMap = new HashMap<>();


    public static RecommendViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        RecommendViewHolder holder = null;
        Class<? extends RecommendViewHolder> holderClazz = sDictionary.getHolderClassByType(viewType);
        if (holderClazz != null) {
            int layoutResid = sDictionary.getResourceIdByClass(holderClazz);
            // A layout id of 0 is not a valid Android resource, so nothing is inflated and the
            // blank fallback below is used.
            if (layoutResid != 0) {
                try {
                    // The holder class needs a public constructor taking exactly one View; without
                    // one, NoSuchMethodException sends this to the blank fallback.
                    Constructor<? extends RecommendViewHolder> constructor = holderClazz.getConstructor(View.class);
                    holder = constructor.newInstance(LayoutInflater.from(context).inflate(layoutResid, parent, false));
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    holder = null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    holder = null;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    holder = null;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    holder = null;
                }
            }
        }
        // Fall back to an empty holder when no registered holder could be created.
        if (holder == null) {
            // An unknown view type, a zero layout id or any caught reflective failure all end
            // here, so the returned holder is never null.
            holder = new BlankHolder(LayoutInflater.from(context).inflate(R.layout.blank_view_item, parent, false));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <H extends RecommendViewHolder, M> BindStrategy<H, M> getBindStrategy(Class<H> holderClazz, Class<M> modelClazz) {
        // Null when no binding is registered for this model and holder pair.
        Class<BindStrategy<H, M>> strategyClass = getBindStrategyClass(holderClazz, modelClazz);
        if (strategyClass == null) {
            return null;
        } else {
            try {
                BindStrategy<H, M> strategyInstance = (BindStrategy<H, M>) sBindStrategyMap.get(strategyClass);
                if (strategyInstance == null) {
                    // Needs an accessible no-arg constructor; if creation fails, null is returned
                    // and nothing is cached.
                    strategyInstance = strategyClass.newInstance();
                    sBindStrategyMap.put(strategyClass, strategyInstance);
                }
                // A cached entry that is not an instance of the requested class is evicted and
                // null returned, so the next call creates a fresh instance.
                if (!strategyClass.isInstance(strategyInstance)) {
                    sBindStrategyMap.remove(strategyClass);
                    strategyInstance = null;
                }
                return strategyInstance;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static <T extends RecommendViewHolder, M> Class<BindStrategy<T, M>> getBindStrategyClass(Class<T> holderClazz, Class<M> modelClazz) {
        Class<BindStrategy<T, M>> bindStrategyClass = null;
        // The dictionary is queried with the model class first. The raw result is re-typed by an
        // unchecked cast, so its type parameters are not checked against holderClazz and
        // modelClazz at runtime.
        Class<? extends BindStrategy> bindingClass = sBindingDictionary.getBindingClass(modelClazz, holderClazz);
        if (bindingClass != null) {
            bindStrategyClass = (Class<BindStrategy<T, M>>) (Class) bindingClass;
        }
        return bindStrategyClass;
    }
}
