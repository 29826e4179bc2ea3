/*
 * Converts data between React Native bridge types (ReadableMap/Array, WritableMap/Array), Android
 * Bundles and Uris, org.json objects, Java maps and lists, and arbitrary objects read by
 * reflection. The converters recurse into nested containers and call one another. JSON maps and
 * arrays alternate between jsonToWritableMap and jsonArrayToWritableArray, and readableMapToJson
 * pairs with convertArrayToJson. objectToWritableMap, fromList and makeNativeMap hand unknown
 * values back to each other. Null and empty handling differs per method, so check each one before
 * swapping it for another: some return null, others an empty container.
 */
package com.duowan.hybrid.react.utils;

import android.net.Uri;
import android.os.Bundle;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReactConvertHelper {

    private static final String TAG = "ReactConvertHelper";

    private ReactConvertHelper() {
    }

    /**
     * Returns null for a null map. Keys whose ReadableType is Null match no case and are left out.
     * Nested maps become nested Bundles, and arrays go through toBundle(ReadableArray).
     */
    public static Bundle toBundle(ReadableMap map) {
        Bundle data = null;
        if (map != null) {
            data = new Bundle();
            ReadableMapKeySetIterator iterator = map.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (map.getType(key)) {
                    case Boolean:
                        data.putBoolean(key, map.getBoolean(key));
                        break;
                    case Number:
                        putNumber(data, map, key);
                        break;
                    case String:
                        data.putString(key, map.getString(key));
                        break;
                    case Map:
                        data.putBundle(key, toBundle(map.getMap(key)));
                        break;
                    case Array:
                        data.putBundle(key, toBundle(map.getArray(key)));
                        break;
                }
            }
        }
        return data;
    }

    /**
     * Tries the int form first and stores a double only when getInt throws, so a number key may
     * land in the Bundle as either int or double, depending on the value.
     */
    private static void putNumber(Bundle data, ReadableMap map, String key) {
        try {
            data.putInt(key, map.getInt(key));
        } catch (Exception e) {
            data.putDouble(key, map.getDouble(key));
        }
    }

    /**
     * Copies origin into a fresh Bundle and then adds the converted map, so on a duplicate key the
     * map's value wins and origin itself is not modified.
     */
    public static Bundle merge(Bundle origin, ReadableMap map) {
        Bundle data = new Bundle();
        data.putAll(origin);
        if (map != null) {
            data.putAll(toBundle(map));
        }
        return data;
    }

    /**
     * Same order as the ReadableMap overload: bundle's entries overwrite origin's on equal keys,
     * and a null bundle yields a plain copy of origin.
     */
    public static Bundle merge(Bundle origin, Bundle bundle) {
        Bundle data = new Bundle();
        data.putAll(origin);
        if (bundle != null) {
            data.putAll(bundle);
        }
        return data;
    }

    public static Bundle toBundle(ReadableArray array) {
        Bundle data = new Bundle();
        ReactLog.error(TAG, "array can not be convert to bundle");
        return data;
    }

    /**
     * Returns null for a null or empty Uri. Each query name maps to its first value as a String,
     * e.g. "?a=1&a=2" → a = "1".
     */
    public static Bundle uriToBundle(Uri uri) {
        Bundle bundle = null;
        if (uri != null && !Uri.EMPTY.equals(uri)) {
            bundle = new Bundle();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        return bundle;
    }

    @Nullable
    public static WritableMap jsonToWritableMap(final JSONObject jsonObject) {
        WritableMap writableMap = new WritableNativeMap();

        if (jsonObject == null) {
            return null;
        }

        Iterator<String> iterator = jsonObject.keys();
        if (!iterator.hasNext()) {
            return null;
        }

        while (iterator.hasNext()) {
            String key = iterator.next();
            // A key whose lookup throws JSONException is skipped, and the remaining keys are still
            // converted.
            try {
                Object value = jsonObject.get(key);
                if (value == null || value == JSONObject.NULL) {
                    writableMap.putNull(key);
                } else if (value instanceof Boolean) {
                    writableMap.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    writableMap.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    writableMap.putString(key, (String) value);
                } else if (value instanceof JSONObject) {
                    writableMap.putMap(key, jsonToWritableMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    writableMap.putArray(key, jsonArrayToWritableArray((JSONArray) value));
                }
            } catch (JSONException e) {

            }
        }

        return writableMap;
    }

    @Nullable
    public static WritableArray jsonArrayToWritableArray(final List jsonArray) {
        WritableArray writableArray = new WritableNativeArray();

        if (jsonArray == null || jsonArray.isEmpty()) {
            return writableArray;
        }

        for (Object item : jsonArray) {
            if (item instanceof String) {
                writableArray.pushString((String) item);
            } else if (item instanceof Integer) {
                writableArray.pushInt((Integer) item);
            } else if (item instanceof Number) {
                writableArray.pushDouble(((Number) item).doubleValue());
            } else if (item instanceof Boolean) {
                writableArray.pushBoolean((Boolean) item);
            } else {
                writableArray.pushMap(objectToWritableMap(item));
            }
        }
        return writableArray;
    }

    @Nullable
    public static WritableArray jsonArrayToWritableArray(final JSONArray jsonArray) {
        WritableArray writableArray = new WritableNativeArray();

        if (jsonArray == null) {
            return null;
        }

        if (jsonArray.length() <= 0) {
            return null;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object value = jsonArray.get(i);
                if (value == null || value == JSONObject.NULL) {
                    writableArray.pushNull();
                } else if (value instanceof Boolean) {
                    writableArray.pushBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    writableArray.pushInt((Integer) value);
                } else if (value instanceof Number) {
                    writableArray.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof String) {
                    writableArray.pushString((String) value);
                } else if (value instanceof JSONObject) {
                    writableArray.pushMap(jsonToWritableMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    writableArray.pushArray(jsonArrayToWritableArray((JSONArray) value));
                }
            } catch (JSONException e) {

            }
        }
        return writableArray;

    }

    @Nullable
    public static JSONObject readableMapToJson(final ReadableMap readableMap) {
        JSONObject jsonObject = new JSONObject();

        if (readableMap == null) {
            return null;
        }

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        if (!iterator.hasNextKey()) {
            return null;
        }

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);

            try {
                switch (type) {
                    case Null:
                        jsonObject.put(key, JSONObject.NULL);
                        break;
                    case Boolean:
                        jsonObject.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        jsonObject.put(key, readableMap.getDouble(key));
                        break;
                    case String:
                        jsonObject.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        JSONObject child = readableMapToJson(readableMap.getMap(key));
                        jsonObject.put(key, child != null ? child : new JSONObject());
                        break;
                    case Array:
                        jsonObject.put(key, convertArrayToJson(readableMap.getArray(key)));
                        break;
                }
            } catch (JSONException e) {

            }
        }

        return jsonObject;
    }


    /**
     * Mirrors readableMapToJson for array elements and recurses into nested arrays, storing
     * numbers as doubles. A nested empty map comes back from readableMapToJson as null rather than
     * {}. JSONException propagates to the caller, so one failing element loses the whole array.
     */
    private static JSONArray convertArrayToJson(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    array.put(JSONObject.NULL);
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(readableArray.getDouble(i));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(readableMapToJson(readableArray.getMap(i)));
                    break;
                case Array:
                    array.put(convertArrayToJson(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    /**
     * Reads the object's own non-static fields by reflection (getDeclaredFields leaves out
     * inherited ones) and returns null for a null object. Dispatch is on the declared field type,
     * not the runtime value. long and char become strings, so a long such as 12345678901234567
     * keeps digits a double could not hold exactly. short and byte become ints, and List and Map
     * go through fromList and makeNativeMap. Any other type, boxed numbers included, is converted
     * recursively as an object.
     */
    public static WritableMap objectToWritableMap(Object object) {
        WritableMap map;
        if (object == null) {
            map = null;
        } else {
            map = new WritableNativeMap();
            for (Field f : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) { // ignore static fields
                    final String name = f.getName();
                    // setAccessible lets private fields be read; without it, f.get throws
                    // IllegalAccessException for them.
                    f.setAccessible(true);
                    try {
                        Class<?> clazz = f.getType();
                        if (clazz.equals(int.class)) {
                            map.putInt(name, (Integer) f.get(object));
                        } else if (clazz.equals(long.class)) {
                            map.putString(name, String.valueOf(f.get(object)));
                        } else if (clazz.equals(float.class)) {
                            map.putDouble(name, (Float) f.get(object));
                        } else if (clazz.equals(double.class)) {
                            map.putDouble(name, (Double) f.get(object));
                        } else if (clazz.equals(short.class) || clazz.equals(byte.class)) {
                            map.putInt(name, ((Number) f.get(object)).intValue());
                        } else if (clazz.equals(char.class)) {
                            map.putString(name, String.valueOf(f.get(object)));
                        } else if (clazz.equals(String.class)) {
                            map.putString(name, (String) f.get(object));
                        } else if (clazz.equals(boolean.class)) {
                            map.putBoolean(name, (Boolean) f.get(object));
                        } else if (clazz.equals(List.class)) {
                            map.putArray(name, fromList((List) f.get(object)));
                        } else if (clazz.equals(Map.class)) {
                            map.putMap(name, makeNativeMap((Map) f.get(object)));
                        } else {
                            map.putMap(name, objectToWritableMap(f.get(object)));
                        }
                    } catch (Exception e) {
                        ReactLog.error(TAG, "can not access field %s", name);

                    }
                }

            }
        }
        return map;
    }

    /**
     * Builds a bridge array in list order. The checks run in a fixed order: null, Java arrays,
     * Bundles, nested Lists, String, Integer before other Numbers so ints are not widened, then
     * Boolean. Anything else falls through to reflection via objectToWritableMap.
     */
    public static WritableArray fromList(List list) {
        WritableArray catalystArray = Arguments.createArray();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null) {
                catalystArray.pushNull();
            } else if (value.getClass().isArray()) {
                catalystArray.pushArray(Arguments.fromArray(value));
            } else if (value instanceof Bundle) {
                catalystArray.pushMap(Arguments.fromBundle((Bundle) value));
            } else if (value instanceof List) {
                catalystArray.pushArray(fromList((List)value));
            } else if (value instanceof String) {
                catalystArray.pushString((String) value);
            } else if (value instanceof Integer) {
                catalystArray.pushInt(((Integer) value));
            } else if (value instanceof Number) {
                catalystArray.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                catalystArray.pushBoolean(((Boolean)value));
            } else {
                catalystArray.pushMap(objectToWritableMap(value));
            }
        }
        return catalystArray;
    }

    /**
     * Keeps only Integer, Boolean, Float, Double and String values; any other value, including a
     * Long, a null or a nested map, is not added. A null map yields an empty Bundle.
     */
    public static Bundle toBundle(Map<String, Object> dic) {
        Bundle bundle = new Bundle();
        if (dic != null) {
            Set<String> keys = dic.keySet();
            for (String key : keys) {
                Object value = dic.get(key);
                if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (float) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
        }
        return bundle;
    }

    /**
     * A null map yields an empty map, not null. Each entry is normalised and typed by addEntry,
     * which throws IllegalArgumentException for a value it cannot convert and so aborts the whole
     * conversion.
     */
    public static WritableMap makeNativeMap(@Nullable Map<String, ? extends Object> map) {
        WritableNativeMap catalystMap = new WritableNativeMap();
        if (map != null) {
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                addEntry(catalystMap, entry.getKey(), entry.getValue());
            }
        }
        return catalystMap;
    }

    /**
     * Bundle counterpart of the Map overload: each value is read with bundle.get, and nested
     * Bundles recurse through makeNativeObject.
     */
    public static WritableNativeMap makeNativeMap(Bundle bundle) {
        WritableNativeMap catalystMap = new WritableNativeMap();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                addEntry(catalystMap, key, bundle.get(key));
            }
        }
        return catalystMap;
    }

    private static void addEntry(WritableNativeMap catalystMap, String key, Object value) {
        // After normalising, only Boolean, Integer, other Numbers, String and the native array and
        // map types can pass the tests below; a Character value, for example, matches none of them
        // and throws.
        value = makeNativeObject(value);
        if (value == null) {
            catalystMap.putNull(key);
        } else if (value instanceof Boolean) {
            catalystMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            catalystMap.putInt(key, (Integer) value);
        } else if (value instanceof Number) {
            catalystMap.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            catalystMap.putString(key, (String) value);
        } else if (value instanceof WritableNativeArray) {
            catalystMap.putArray(key, (WritableNativeArray) value);
        } else if (value instanceof WritableNativeMap) {
            catalystMap.putMap(key, (WritableNativeMap) value);
        } else {
            throw new IllegalArgumentException("Could not convert " + value.getClass());
        }
    }

    /**
     * Float, Long, Byte and Short become Double, e.g. Long 7 → 7.0, unlike objectToWritableMap,
     * which writes long fields as strings. Integer is returned as is, so addEntry stores it as an
     * int. Java arrays and Lists become native arrays, Maps and Bundles recurse into
     * makeNativeMap, and anything else is returned unchanged.
     */
    private static Object makeNativeObject(Object object) {
        if (object == null) {
            object = null;
        } else if ((object instanceof Float) ||
                (object instanceof Long) ||
                (object instanceof Byte) ||
                (object instanceof Short)) {
            object = new Double(((Number) object).doubleValue());
        } else if (object.getClass().isArray()) {
            object = Arguments.makeNativeArray(object);
        } else if (object instanceof List) {
            object = Arguments.makeNativeArray((List) object);
        } else if (object instanceof Map) {
            object = makeNativeMap((Map<String, Object>) object);
        } else if (object instanceof Bundle) {
            object = makeNativeMap((Bundle) object);
        }
        return object;
    }
}
