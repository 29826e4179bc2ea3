package com.duowan.biz.data;

import com.duowan.biz.kiwi.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.CollectionUtils;
import ryxq.LoginState;
import ryxq.RegProperties;
import ryxq.Toasts;

class DataModel$2 extends CallbackHandler {
    final DataModel model;

    DataModel$2(DataModel dataModel) {
        this.model = dataModel;
    }

    @EventNotifyCenter.MessageHandler(message = 12)
    public void onDataResult(DataModel.DataResult<Model.Reg> dataResult) {
        if ("inform".equals(dataResult.type) && dataResult.success) {
            DataModel.accessRegHelper(this.model).setInform(dataResult.items);
        }
        if (dataResult.code > 0) {
            if (!dataResult.success) {
                Toasts.show(R.string.wrong_load_more);
            } else if (CollectionUtils.isEmpty(dataResult.items)) {
                Toasts.show(R.string.empty_load_more);
            }
        }
        if ("reg".equals(dataResult.type) && dataResult.type != null && dataResult.success) {
            int i = 0;
            for (Model.Reg reg : dataResult.items) {
                i = reg.isLiving ? i + 1 : i;
            }
            LoginState.livingRegCount.set(Integer.valueOf(i));
            RegProperties.topRegs.set(dataResult.items.size() > 8 ? dataResult.items.subList(0, 8) : dataResult.items);
        }
    }
}
