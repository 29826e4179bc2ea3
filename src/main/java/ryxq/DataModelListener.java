package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel's listener on the login state: a change drops the subscription states kept for the
 * last user, and a login loads the new user's subscriptions.
 */
public class DataModelListener extends PropertyListener<Boolean> {
    private final DataModel mModel;

    public DataModelListener(DataModel model) {
        mModel = model;
    }

    @Override
    public void onPropChange(Boolean loggedIn) {
        mModel.onLoginChange();
        if (Boolean.TRUE.equals(loggedIn)) {
            mModel.refreshReg();
        }
    }
}
