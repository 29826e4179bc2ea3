package ryxq;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a task list, for Gson.
 */
public class TaskListToken extends TypeToken<List<DAModel.Task>> {
    public TaskListToken(DynamicActivityModel model) {
    }
}
