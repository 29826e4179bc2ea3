package ryxq;

import com.duowan.biz.dynamicActivity.DAModel;

/**
 * The in-app tasks (types 4 to 12): each is kept by its id with the time it came, no progress
 * yet and not done, for the activity screens to show.
 */
public class TaskHandler {
    public void handleTask(DAModel.Task task) {
        ActivityDataStore.taskRecords.get().put(task.task_id, task);
        if (!ActivityDataStore.taskProgress.get().containsKey(task.task_id)) {
            ActivityDataStore.taskProgress.get().put(task.task_id, 0);
            ActivityDataStore.taskTimes.get().put(task.task_id, System.currentTimeMillis());
            ActivityDataStore.taskFlags.get().put(task.task_id, false);
        }
    }
}
