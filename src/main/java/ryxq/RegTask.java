package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * DataModel.reg: subscribes to (or unsubscribes from) a match or anchor of a kind; the new state
 * is kept and the outcome handed on as event 6 (id, subscribe, success).
 */
public class RegTask implements Runnable {
    private final DataModel mModel;
    private final int mId;
    private final boolean mReg;
    private final int mType;

    public RegTask(DataModel model, int id, boolean reg, int type) {
        mModel = model;
        mId = id;
        mReg = reg;
        mType = type;
    }

    @Override
    public void run() {
        RequestParams params = RequestHelper.newParams();
        params.put("aid", String.valueOf(mId));
        params.put("type", String.valueOf(mType));
        params.put("reg", mReg ? "1" : "0");
        new DataLoader<Model.CheckRegResult>("setReg", Model.CheckRegResult.class, Urls.SET_REG) {
            @Override
            protected void onResult(RequestParams params, Model.CheckRegResult response) {
                boolean success = response != null && response.returnCode == 0;
                if (success) {
                    DataModel.accessRegHelper(mModel).setRegState(mId, mReg);
                }
                notifyEvent(DataModel.Event.EVENT_6, mId, mReg, success);
            }
        }.load(params, true);
    }
}
