package ryxq;

import java.util.HashMap;
import java.util.Map;

/**
 * The dynamic activities' state: the task query's state (BeanAssets.dynamicActivity, which the
 * screens read), the transmit service's state (2: ready), and the handled tasks' records,
 * progress, times and flags by task id.
 */
public class ActivityDataStore {
    public static final BeanAssets.StateProperty taskState = BeanAssets.dynamicActivity;
    public static final Property<Integer> transmitState = SvcState.channelState;
    public static final Property<Map<Integer, Object>> taskRecords = new Property<Map<Integer, Object>>(new HashMap<Integer, Object>());
    public static final Property<Map<Integer, Integer>> taskProgress = new Property<Map<Integer, Integer>>(new HashMap<Integer, Integer>());
    public static final Property<Map<Integer, Long>> taskTimes = new Property<Map<Integer, Long>>(new HashMap<Integer, Long>());
    public static final Property<Map<Integer, Boolean>> taskFlags = new Property<Map<Integer, Boolean>>(new HashMap<Integer, Boolean>());
}
