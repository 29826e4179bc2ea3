package ryxq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values read from a JSON object's text; false or 0 when the text or key is missing.
 */
public class JsonUtils {
    private static JSONObject parse(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.warn("JsonUtils", "bad json: %s", json);
            return null;
        }
    }

    public static boolean getBoolean(String json, String key) {
        JSONObject o = parse(json);
        return o != null && o.optBoolean(key, false);
    }

    public static long getLong(String json, String key) {
        JSONObject o = parse(json);
        return o == null ? 0L : o.optLong(key, 0L);
    }
}
