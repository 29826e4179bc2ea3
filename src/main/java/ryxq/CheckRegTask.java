package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.checkReg: asks whether the user subscribes to a match or anchor; the answer is kept
 * (hasRegState/getRegState) and handed on as event 7 (id, subscribed).
 */
public class CheckRegTask implements Runnable {
    private final DataModel mModel;
    private final int mId;

    public CheckRegTask(DataModel model, int id) {
        mModel = model;
        mId = id;
    }

    @Override
    public void run() {
        RequestParams params = RequestHelper.newParams();
        params.put("aid", String.valueOf(mId));
        new DataLoader<Model.CheckRegResult>("checkReg", Model.CheckRegResult.class, Urls.CHECK_REG) {
            @Override
            protected void onResult(RequestParams params, Model.CheckRegResult response) {
                if (response != null && response.returnCode == 0) {
                    DataModel.accessRegHelper(mModel).setRegState(mId, response.isReserved);
                    notifyEvent(DataModel.Event.EVENT_7, mId, response.isReserved);
                }
            }
        }.load(params, true);
    }
}
