/*
 * Offers a typed key-value cache, grouped by category, over the CacheDao table, with an optional
 * expiry per entry. Each setter turns its value into bytes and saves one row through setEntity;
 * each getter reads the row back through getValue and decodes it. Stored keys are the category, an
 * underscore and the caller's key, so categories share the table without clashing. The Async
 * variants wrap the matching blocking call in a Runnable for ThreadUtils.runAsync and pass its
 * result to TaskExecutor.callbackInUI. Getters ignore the stored type tag and decode whatever
 * bytes are under the key.
 */
package com.duowan.lang.db.cache;

import android.text.TextUtils;

import com.duowan.ark.util.ThreadUtils;
import com.duowan.lang.utils.TaskExecutor;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DBCache {

    /**
     * Caches one DBCache per stored category behind SoftReferences; a collected instance is simply
     * rebuilt, which is harmless because a DBCache holds nothing but its category.
     */
    private static final Map<String, SoftReference<DBCache>> instanceMap = new HashMap<>();

    /**
     * Used both as the prefix of every stored key and as the category column value.
     */
    private String category;

    private DBCache(String category) {
        this.category = category;
    }

    /**
     * 传入一个业务类型做前缀,获取不同业务类型的DBCache。
     */
    public static DBCache getInstance(String category){
        // Any category but "protocol" gets an "a" prefix, so getInstance("user") uses "auser" and
        // getInstance("common") uses "acommon", which keeps caller categories apart from the
        // "common" one used by getInstance(); a null category becomes "anull" by string
        // concatenation.
        if("protocol".equals(category)){
            return getInstance1(category);
        }else{
            return getInstance1("a"+category);
        }
    }

    private static DBCache getInstance1(String category) {
        // Locking the map makes the lookup and the possible insert in getNewCache one step, so two
        // threads asking for one category get the same instance while it is alive.
        synchronized (instanceMap) {
            if (instanceMap.get(category) == null) {
                return getNewCache(category);
            } else {
                // The map entry outlives its referent: once the garbage collector clears the
                // SoftReference, get() returns null and a fresh instance replaces the entry.
                DBCache cache = instanceMap.get(category).get();
                if (cache == null) {
                    return getNewCache(category);
                } else {
                    return cache;
                }
            }
        }
    }

    @NotNull
    private static DBCache getNewCache(String category) {
        DBCache cache = new DBCache(category);
        SoftReference<DBCache> tmp = new SoftReference<>(cache);
        instanceMap.put(category, tmp);
        return cache;
    }

    /**
     * 使用common做通用业务类型的DBCache
     */
    public static DBCache getInstance() {
        // Goes straight to getInstance1, so "common" is used unprefixed and differs from
        // getInstance("common").
        return getInstance1("common");
    }

    /**
     * expire is a duration in milliseconds from now; zero or a negative value stores
     * Long.MAX_VALUE, which never expires. Since public callers pass an int, the longest finite
     * expiry is 2147483647 ms, about 24.8 days.
     */
    private boolean setEntity(String key, byte[] value, DataType dataType, long expire) {
        CacheEntity entity = new CacheEntity();
        long currTime = System.currentTimeMillis();
        long expireTime = Long.MAX_VALUE;
        if (expire > 0) {
            expireTime = currTime + expire;
        }
        // For category "auser" and key "token" the row key is "auser_token"; a later write to the
        // same key hits the same primary key.
        entity.key = category + "_" + key;
        entity.category = category;
        entity.updateTime = currTime;
        entity.expireTime = expireTime;
        entity.dataType = dataType.value;
        entity.value = value;
        // Success means insertOrReplace returned a non-negative number.
        return CacheDao.getInstance().insertOrReplace(entity) >= 0;
    }

    private byte[] getValue(String key) {
        byte[] result = null;
        // An empty or null key reads as absent (null) without touching the database.
        if (!TextUtils.isEmpty(key)) {
            String realKey = category + "_" + key;
            CacheEntity entity = CacheDao.getInstance().loadUnique(realKey);
            // Expired rows are not deleted, only ignored; an entry is still valid in the
            // millisecond equal to its expireTime because of >=.
            if (entity != null && entity.expireTime >= System.currentTimeMillis()) {
                result = entity.value;
            }
        }
        return result;
    }

    public boolean setBoolean(final String key, final Boolean value, final int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            // Stored as a single byte, 1 for true and 0 for false; a null value or empty key
            // stores nothing and returns false.
            byte[] data = new byte[1];
            data[0] = (byte) (value ? 1 : 0);
            result = setEntity(key, data, DataType.BOOLEAN, expire);
        }
        return result;
    }

    public boolean setBoolean(String key, Boolean value) {
        return setBoolean(key, value, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean res = getBoolean(key);
        return res != null ? res : defaultValue;
    }

    public Boolean getBoolean(String key) {
        byte[] bytes = getValue(key);
        if (bytes == null) {
            return null;
        } else {
            // Any non-zero byte means true; an empty stored array decodes to false, not null.
            for (byte aByte : bytes) {
                if (aByte != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The blocking setBoolean runs inside the Runnable passed to ThreadUtils.runAsync, and its
     * boolean outcome goes to callbackInUI.
     */
    public void setBooleanAsync(final String key, final Boolean value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setBoolean(key, value, expire));
            }
        });
    }

    public void setBooleanAsync(final String key, final Boolean value, final TaskExecutor.Callback<Boolean> callback) {
        setBooleanAsync(key, value, 0, callback);
    }

    public void getBooleanAsync(final String key, final boolean defaultValue, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBoolean(key, defaultValue));
            }
        });
    }

    public void getBooleanAsync(final String key, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBoolean(key));
            }
        });
    }

    public boolean setInteger(String key, Integer value, int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            // Little-endian: 258 (0x00000102) is stored as {0x02, 0x01, 0x00, 0x00}; & 0xFF keeps
            // only the byte shifted into the low position.
            byte[] data = new byte[4];
            int intValue = value;
            for (int i = 0; i < 4; i++) {
                data[i] = (byte) ((intValue >> (i * 8)) & 0xFF);
            }
            result = setEntity(key, data, DataType.INTEGER, expire);
        }
        return result;
    }

    public boolean setInteger(String key, Integer value) {
        return setInteger(key, value, 0);
    }

    public int getInteger(String key, int defaultValue) {
        Integer res = getInteger(key);
        return res != null ? res : defaultValue;
    }

    public Integer getInteger(String key) {
        byte[] bytes = getValue(key);
        if (bytes == null)
            return null;
        int res = 0;
        // Reads at most 4 bytes; a shorter array leaves the high bytes zero. & 0xFF stops sign
        // extension, so byte -1 adds 255 rather than all ones. A value stored by setLong decodes
        // to its low 32 bits here.
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            res |= (bytes[i] & 0xFF) << (i * 8);
        }
        return res;
    }

    public void setIntegerAsync(final String key, final Integer value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setInteger(key, value, expire));
            }
        });
    }

    public void setIntegerAsync(final String key, final Integer value, final TaskExecutor.Callback<Boolean> callback) {
        setIntegerAsync(key, value, 0, callback);
    }

    /**
     * Same as getIntegerAsync but falls back to defaultValue when the key is absent or expired.
     */
    public void getIntegersync(final String key, final int defaultValue, final TaskExecutor.Callback<Integer> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getInteger(key, defaultValue));
            }
        });
    }

    public void getIntegerAsync(final String key, final TaskExecutor.Callback<Integer> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getInteger(key));
            }
        });
    }

    public boolean setLong(String key, Long value, int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            byte[] data = new byte[8];
            long longValue = value;
            for (int i = 0; i < 8; i++) {
                // 0xFFL keeps the mask in long arithmetic, so each of the 8 bytes is taken from
                // the full 64-bit value.
                data[i] = (byte) (0xFFL & (longValue >> (i * 8)));
            }
            result = setEntity(key, data, DataType.LONG, expire);
        }
        return result;
    }

    public boolean setLong(String key, Long value) {
        return setLong(key, value, 0);
    }

    public long getLong(String key, long defaultValue) {
        Long res = getLong(key);
        return res != null ? res : defaultValue;
    }

    public Long getLong(String key) {
        byte[] bytes = getValue(key);
        if (bytes == null)
            return null;
        long res = 0L;
        for (int i = 0; i < 8 && i < bytes.length; i++) {
            // The cast to long must come before the shift: an int shifted by 32 or more wraps its
            // shift count (only 5 bits are used), which would fold the upper bytes onto the lower
            // ones.
            res |= ((long) (bytes[i] & 0xFF) << (i * 8));
        }
        return res;
    }

    public void setLongAsync(final String key, final Long value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setLong(key, value, expire));
            }
        });
    }

    public void setLongAsync(final String key, final Long value, final TaskExecutor.Callback<Boolean> callback) {
        setLongAsync(key, value, 0, callback);
    }

    public void getLongAsync(final String key, final long defaultValue, final TaskExecutor.Callback<Long> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getLong(key, defaultValue));
            }
        });
    }

    public void getLongAsync(final String key, final TaskExecutor.Callback<Long> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getLong(key));
            }
        });
    }

    public boolean setFloat(String key, Float value, int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            // Stores the IEEE 754 bit pattern in the same 4-byte little-endian layout as
            // setInteger; 1.0f (0x3F800000) becomes {0x00, 0x00, 0x80, 0x3F}.
            int intValue = Float.floatToIntBits(value);
            byte[] data = new byte[4];
            for (int i = 0; i < 4; i++) {
                data[i] = (byte) ((intValue >> (i * 8)) & 0xFF);
            }
            result = setEntity(key, data, DataType.FLOAT, expire);
        }
        return result;
    }

    public boolean setFloat(String key, Float value) {
        return setFloat(key, value, 0);
    }

    public float getFloat(String key, float defaultValue) {
        Float res = getFloat(key);
        return res != null ? res : defaultValue;
    }

    public Float getFloat(String key) {
        byte[] bytes = getValue(key);
        if (bytes == null) {
            return null;
        }
        int res = 0;
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            res |= (bytes[i] & 0xFF) << (i * 8);
        }
        // Rebuilds the int bit pattern exactly as getInteger does, then reinterprets it as a
        // float.
        return Float.intBitsToFloat(res);
    }

    public void setFloatAsync(final String key, final Float value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setFloat(key, value, expire));
            }
        });
    }

    public void setFloatAsync(final String key, final Float value, final TaskExecutor.Callback<Boolean> callback) {
        setFloatAsync(key, value, 0, callback);
    }

    public void getFloatAsync(final String key, final float defaultValue, final TaskExecutor.Callback<Float> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getFloat(key, defaultValue));
            }
        });
    }

    public void getFloatAsync(final String key, final TaskExecutor.Callback<Float> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getFloat(key));
            }
        });
    }

    public boolean setDouble(String key, Double value, int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            byte[] data = new byte[8];
            // Stores the 64-bit IEEE 754 pattern in the 8-byte little-endian layout used by
            // setLong.
            long longValue = Double.doubleToLongBits(value);
            for (int i = 0; i < 8; i++) {
                data[i] = (byte) (0xFFL & (longValue >> (i * 8)));
            }
            result = setEntity(key, data, DataType.DOUBLE, expire);
        }
        return result;
    }

    public boolean setDouble(String key, Double value) {
        return setDouble(key, value, 0);
    }

    public double getDouble(String key, double defaultValue) {
        Double res = getDouble(key);
        return res != null ? res : defaultValue;
    }

    public Double getDouble(String key) {
        byte[] bytes = getValue(key);
        if (bytes == null) {
            return null;
        }
        long res = 0L;
        for (int i = 0; i < 8 && i < bytes.length; i++) {
            res |= ((long) (bytes[i] & 0xFF) << (i * 8));
        }
        // Decodes like getLong and reinterprets the bits; a 4-byte value under this key leaves the
        // upper 32 bits zero.
        return Double.longBitsToDouble(res);
    }

    public void setDoubleAsync(final String key, final Double value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setDouble(key, value, expire));
            }
        });
    }

    public void setDoubleAsync(final String key, final Double value, final TaskExecutor.Callback<Boolean> callback) {
        setDoubleAsync(key, value, 0, callback);
    }

    public void getDoubleAsync(final String key, final double defaultValue, final TaskExecutor.Callback<Double> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getDouble(key, defaultValue));
            }
        });
    }

    public void getDoubleAsync(final String key, final TaskExecutor.Callback<Double> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getDouble(key));
            }
        });
    }

    public boolean setString(String key, String value, int expire) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            // Encodes with the platform default charset, which getString also uses for decoding,
            // so the two match on one device.
            byte[] data = value.getBytes();
            result = setEntity(key, data, DataType.STRING, expire);
        }
        return result;
    }

    public boolean setString(String key, String value) {
        return setString(key, value, 0);
    }

    public String getString(String key, String defaultValue) {
        String res = getString(key);
        return res != null ? res : defaultValue;
    }

    public String getString(String key) {
        byte[] bytes = getValue(key);
        // An empty stored array decodes to "", which is non-null, so getString(key, defaultValue)
        // returns "" rather than the default.
        return bytes == null ? null : new String(bytes);
    }

    public void setStringAsync(final String key, final String value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setString(key, value, expire));
            }
        });
    }

    public void setStringAsync(final String key, final String value, final TaskExecutor.Callback<Boolean> callback) {
        setStringAsync(key, value, 0, callback);
    }

    public void getStringAsync(final String key, final String defaultValue, final TaskExecutor.Callback<String> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getString(key, defaultValue));
            }
        });
    }

    public void getStringAsync(final String key, final TaskExecutor.Callback<String> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getString(key));
            }
        });
    }

    public boolean setBytes(String key, byte[] value, int expire) {
        // The caller's array is passed to setEntity as given, with no conversion; an empty array
        // is accepted because only null is refused.
        return !TextUtils.isEmpty(key) && value != null ? setEntity(key, value, DataType.BYTES, expire) : false;
    }

    public boolean setBytes(String key, byte[] value) {
        return setBytes(key, value, 0);
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        byte[] res = getBytes(key);
        // A stored empty array is non-null, so it is returned in place of defaultValue.
        return res != null ? res : defaultValue;
    }

    public byte[] getBytes(String key) {
        return getValue(key);
    }

    public void setBytesAsync(final String key, final byte[] value, final int expire, final TaskExecutor.Callback<Boolean> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, setBytes(key, value, expire));
            }
        });
    }

    public void setBytesAsync(final String key, final byte[] value, final TaskExecutor.Callback<Boolean> callback) {
        setBytesAsync(key, value, 0, callback);
    }

    public void getBytesAsync(final String key, final byte[] defaultValue, final TaskExecutor.Callback<byte[]> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBytes(key, defaultValue));
            }
        });
    }

    /**
     * Delivers null through callbackInUI when the key is absent or expired.
     */
    public void getBytesAsnyc(final String key, final TaskExecutor.Callback<byte[]> callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.callbackInUI(callback, getBytes(key));
            }
        });
    }
}
