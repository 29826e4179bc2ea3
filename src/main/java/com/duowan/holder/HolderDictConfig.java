/*
 * Registers generated dictionary classes for the known view-holder factories into the lookup maps
 * that HolderDictionaryFactory reads.
 */
package com.duowan.holder;

import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.ItemViewHolderFactory_DictBinding;
import com.duowan.kiwitv.list.ItemViewHolderFactory_DictHolder;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory_DictHolder;

final class HolderDictConfig {

    /**
     * Called from HolderDictionaryFactory's static initializer. RecommendViewHolderFactory gets
     * only a holder dictionary here, so a binding lookup for it returns the empty fallback.
     */
    static void init(){
        HolderDictionaryFactory.sHolderDicMap.put(RecommendViewHolderFactory.class, RecommendViewHolderFactory_DictHolder.class);
        HolderDictionaryFactory.sHolderDicMap.put(ItemViewHolderFactory.class, ItemViewHolderFactory_DictHolder.class);
        HolderDictionaryFactory.sBindingDicMap.put(ItemViewHolderFactory.class, ItemViewHolderFactory_DictBinding.class);
    }
}
