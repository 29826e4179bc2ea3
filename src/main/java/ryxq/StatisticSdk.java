package ryxq;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;

/**
 * Sends a statistics record (its key and values) through the statistics SDK.
 */
public class StatisticSdk {
    public static void send(String key, Map<String, String> values) {
        StatisContent content = new StatisContent();
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                content.put(e.getKey(), e.getValue());
            }
        }
        HiidoSDK.instance().reportStatisticContent(key, content);
    }
}
