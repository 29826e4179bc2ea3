package ryxq;

import com.google.gson.Gson;

/**
 * Reads a config object from its JSON text; a bad text throws.
 */
public class JsonConfigParser {
    public static <T> T parse(Class<T> type, String json) {
        T value = new Gson().fromJson(json, type);
        if (value == null) {
            throw new IllegalArgumentException("empty config for " + type.getSimpleName());
        }
        return value;
    }
}
