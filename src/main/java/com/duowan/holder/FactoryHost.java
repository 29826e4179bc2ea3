package com.duowan.holder;

import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.ItemViewHolderFactory_DictBinding;
import com.duowan.kiwitv.list.ItemViewHolderFactory_DictHolder;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory_DictHolder;

public final class FactoryHost extends AbsHolderDictionaryFactory {

    static {
        sHolderDicMap.put(RecommendViewHolderFactory.class, RecommendViewHolderFactory_DictHolder.class);
        sHolderDicMap.put(ItemViewHolderFactory.class, ItemViewHolderFactory_DictHolder.class);
        sBindingDicMap.put(ItemViewHolderFactory.class, ItemViewHolderFactory_DictBinding.class);
     }

    /**
     * factory and dictionary must has the holder-factory relation.
     * the host factory was the interface {@link IHolderFactory} subclass;
     *
     * @param host the factory registered in {@link com.duowan.holder.AbsHolderDictionaryFactory}
     * @param <T> the factory holder type
     * @return the host factory relate holder dictionary
     */
     public static <T> IHolderDictionary<T> getHolderDictionary(Class<? extends IHolderFactory<T>> host) {
         return getHolderDict(host);
     }

      /**
       * An unregistered host gets a dictionary that returns null, not an exception.
       */
      public static <T> IBindingDictionary<T> getBindingDictionary(Class<? extends IViewBindingFactory<T>> host) {
        return getBindingDict(host);
     }

}
