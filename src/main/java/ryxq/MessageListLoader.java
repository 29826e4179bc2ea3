package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

/**
 * The message list, page by page from an offset: handed on as event 16 (the page with the offset
 * asked for, the next one and whether there are more).
 */
public class MessageListLoader extends DataLoader<Model.MessageItemData> {

    public MessageListLoader() {
        super("messageList", Model.MessageItemData.class, Urls.MESSAGE_LIST);
    }

    @Override
    protected void onResult(RequestParams params, Model.MessageItemData response) {
        Model.MessageItemDataResult result = new Model.MessageItemDataResult();
        result.success = response != null && response.code == 0 && response.data != null;
        result.curOffset = params.get("offset");
        if (result.success) {
            result.messageItem = response.data;
            result.offset = response.data.offset;
            result.increasable = response.data.detail != null && response.data.detail.size() > 0
                    && response.data.detail.size() >= response.data.pageSize;
        }
        notifyEvent(DataModel.Event.EVENT_16, result);
    }
}
