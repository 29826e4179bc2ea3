package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The games page: its recommended games and its content rows, handed on as event 1 (success,
 * the page's data).
 */
public class GameLoader extends DataLoader<Model.GameData> {

    public GameLoader() {
        super("game", Model.GameData.class, Urls.GAME);
    }

    @Override
    protected void onResult(RequestParams params, Model.GameData response) {
        boolean success = response != null && response.code == 0 && response.data != null;
        notifyEvent(DataModel.Event.EVENT_1, success, success ? response.data : null);
    }
}
