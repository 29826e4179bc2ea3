package ryxq;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;

/**
 * Sends a statistic with its key-value content to Hiido.
 */
public class StatisticSdk {

    public static void send(String key, Map<String, String> values) {
        StatisContent content = new StatisContent();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        HiidoSDK.instance().reportStatisticContent(key, content);
    }
}
