/*
 * Reacts to message-12 DataResult deliveries for DataModel. Successful "inform" results replace
 * RegManager's informs; for any type with totalCount above 0, a failed load or an empty item list
 * shows a toast. Successful "reg" results count living entries into AppDataHolder.regCount and
 * cache at most the first 8 entries in BeanAssets.regCache.
 */
package com.duowan.kiwi.data;

import com.duowan.gamebiz.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.AppDataHolder;
import ryxq.BeanAssets;
import ryxq.CollectionUtils;
import ryxq.ToastUtils;

class DataModelModelHandler extends CallbackHandler {

	final DataModel model;

	DataModelModelHandler(DataModel model) {
		this.model = model;
	}

	@SuppressWarnings("unchecked")
	@EventNotifyCenter.MessageHandler(message = 12)
	public void onDataResult(final DataModel.DataResult<Model.Reg> data) {
		if ("inform".equals(data.type) && data.success) {
			DataModel.getRegManager(model).setInforms(data.items);
		}
		if (data.totalCount > 0) {
			if (!data.success) {
				ToastUtils.show(R.string.wrong_load_more);
			} else if (CollectionUtils.isEmpty(data.items)) {
				ToastUtils.show(R.string.empty_load_more);
			}
		}
		if ("reg".equals(data.type) && data.type != null && data.success) {
			int livingItems = 0;
			for (Model.Reg reg : data.items) {
				livingItems = reg.isLiving ? livingItems + 1 : livingItems;
			}
			AppDataHolder.regCount.set(Integer.valueOf(livingItems));
			// With 12 items the cache gets subList(0, 8), a view backed by data.items rather than
			// a copy.
			int regCount = data.items.size();
			BeanAssets.regCache.set(regCount > 8 ? data.items.subList(0,
					8) : data.items);
		}
	}

}
