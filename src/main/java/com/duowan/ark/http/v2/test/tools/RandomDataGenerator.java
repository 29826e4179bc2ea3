/*
 * Fills a bean's writable fields with random values by reflection, for tests. fill walks the
 * object's own declared fields, skipping static and final ones, and getRandomDataForType
 * dispatches each field's generic type. Plain classes go to per-type generators, and parameterized
 * collection and map types get a new instance stocked with random entries. Any other class gets a
 * new instance that is itself passed back through fill, with mFillingTypes shared across that
 * recursion.
 */
package com.duowan.ark.http.v2.test.tools;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 用于JAVA BEAN类的测试
 */
public class RandomDataGenerator {
	/**
	 * Shared by all instances and seeded once from the clock in the static block, so values differ
	 * between runs.
	 */
	private static final Random sRandom = new Random();

	/**
	 * Holds 62 characters, digits then lower case then upper case, drawn from by getStringRandom.
	 */
	private static final List<Character> ALPHABET_TABLE = new ArrayList<Character>();

	/**
	 * Classes currently being built by getUserTypeRandom higher up the call stack; this keeps
	 * self-referencing types from recursing forever.
	 */
	private final Set<Class<?>> mFillingTypes = new HashSet<Class<?>>();
	static {
		sRandom.setSeed(System.currentTimeMillis());
		for (char digital = '0'; digital <= '9'; digital++) {
			ALPHABET_TABLE.add(digital);
		}
		for (char lower = 'a'; lower <= 'z'; lower++) {
			ALPHABET_TABLE.add(lower);
		}
		for (char upper = 'A'; upper <= 'Z'; upper++) {
			ALPHABET_TABLE.add(upper);
		}
	}

	public void fill(Object data) {
		if (data == null) {
			return;
		}

		final Class<?> dataCls = data.getClass();
		final Field[] fields = dataCls.getDeclaredFields();
		for (Field field : fields) {
			final int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
				continue;
			}

			field.setAccessible(true);
			Object fieldValue = getRandomDataForType(field.getGenericType(),
					field);
			// A null result, such as from a failed construction or a type already being filled,
			// leaves the field's existing value in place.
			if (fieldValue != null) {
				try {
					field.set(data, fieldValue);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Object getRandomDataForType(Type genericType, Field field) {
		Object value = null;
		try {
			if (genericType instanceof Class<?>) {
				Class<?> fieldCls = (Class<?>) genericType;
				value = getRandomFieldDataByClassType(fieldCls, field);
			} else {
				ParameterizedType parameterized = (ParameterizedType) genericType;
				value = getRandomFieldDataByParameterizedType(parameterized,
						field);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	private Object getRandomFieldDataByParameterizedType(
			ParameterizedType parameterized, Field field) {
		final Type rawType = parameterized.getRawType();
		final Object rawValue = getRandomDataForType(rawType, field);
		if (rawType instanceof Class<?>) {
			Type[] actualTypes = parameterized.getActualTypeArguments();
			// nextInt(5) is 0 to 4, so each collection or map gets 2 to 6 insertions; sets and
			// maps may end up smaller when random keys repeat. If the raw type could not be
			// instantiated, rawValue is null and the add or put throws, which the calling
			// getRandomDataForType catches.
			for (int count = sRandom.nextInt(5) + 2, i = 0; i < count; ++i) {
				if (Collection.class.isAssignableFrom((Class<?>) rawType)) {
					@SuppressWarnings("unchecked")
					Collection<Object> collection = (Collection<Object>) rawValue;
					Object item = getRandomDataForType(actualTypes[0], field);
					collection.add(item);
				} else if (Map.class.isAssignableFrom((Class<?>) rawType)) {
					@SuppressWarnings("unchecked")
					Map<Object, Object> map = (Map<Object, Object>) rawValue;
					Object itemKey = getRandomDataForType(actualTypes[0], field);
					Object itemValue = getRandomDataForType(actualTypes[1],
							field);
					map.put(itemKey, itemValue);
				}
			}
		}
		return rawValue;
	}

	private Object getRandomFieldDataByClassType(final Class<?> fieldCls,
			final Field field) throws IllegalArgumentException,
			IllegalAccessException, InstantiationException {
		Object value = null;
		if (fieldCls == int.class || fieldCls == Integer.class) {
			value = Integer.valueOf(getIntRandom());
		} else if (fieldCls == long.class || fieldCls == Long.class) {
			value = Long.valueOf(getLongRandom());
		} else if (fieldCls == float.class || fieldCls == Float.class) {
			value = Float.valueOf(getFloatRandom());
		} else if (fieldCls == double.class || fieldCls == Double.class) {
			value = Double.valueOf(getDoubleRandom());
		} else if (fieldCls == byte.class || fieldCls == Byte.class) {
			value = Byte.valueOf(getByteRandom());
		} else if (fieldCls == char.class || fieldCls == Character.class) {
			value = Character.valueOf(getCharRandom());
		} else if (fieldCls == boolean.class || fieldCls == Boolean.class) {
			value = Boolean.valueOf(getBooleanRandom());
		} else if (fieldCls == String.class) {// 字符串
			value = getStringRandom(field);
		} else if (fieldCls.isArray()) { // 数组
			value = getArrayRandom(fieldCls);
		} else if (Collection.class.isAssignableFrom(fieldCls)) {
			value = getCollectionRandom(fieldCls);
		} else if (Map.class.isAssignableFrom(fieldCls)) {
			value = getMapRandom(fieldCls);
		} else {
			value = getUserTypeRandom(fieldCls);
		}
		return value;
	}

	protected Object getUserTypeRandom(Class<?> fieldCls) {
		// add returns false when this class is already being filled higher up, e.g. a Node field
		// inside Node, so that field gets null instead of recursing. The finally block removes the
		// class so that sibling fields of the same type are still filled.
		if (!mFillingTypes.add(fieldCls)) {
			return null;
		}
		Object fieldValue = null;
		try {
			// This needs an accessible no-argument constructor; otherwise the exception is printed
			// and null is returned.
			fieldValue = fieldCls.newInstance();
			if (fieldValue != null) {
				fill(fieldValue);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			mFillingTypes.remove(fieldCls);
		}
		return fieldValue;
	}

	protected Object getMapRandom(final Class<?> fieldCls)
			throws InstantiationException, IllegalAccessException {
		return fieldCls.newInstance();
	}

	protected Object getCollectionRandom(final Class<?> fieldCls)
			throws InstantiationException, IllegalAccessException {
		return fieldCls.newInstance();
	}

	protected Object getArrayRandom(final Class<?> fieldCls) {
		Class<?> componentType = fieldCls.getComponentType();
		// Arrays are always empty, with length 0.
		return componentType != null ? Array.newInstance(componentType, 0)
				: null;
	}

	protected String getStringRandom(Field field) {
		// The result is the field name, an underscore and 2 to 9 random table characters, e.g.
		// field "name" could give "name_a9Q".
		int length = sRandom.nextInt(8) + 2;
		StringBuilder builder = new StringBuilder(field.getName()).append("_");
		for (int i = 0; i < length; ++i) {
			int index = sRandom.nextInt(ALPHABET_TABLE.size());
			builder.append(ALPHABET_TABLE.get(index));
		}
		return builder.toString();
	}

	protected boolean getBooleanRandom() {
		return sRandom.nextBoolean();
	}

	protected char getCharRandom() {
		// The cast keeps only the low 16 bits of a random int, so any char value, including
		// control characters, can appear.
		return (char) getIntRandom();
	}

	protected byte getByteRandom() {
		// Only the low 8 bits are kept, covering -128 to 127.
		return (byte) getIntRandom();
	}

	protected double getDoubleRandom() {
		// Values range from 0.0 inclusive to 1.0 exclusive, as in getFloatRandom.
		return sRandom.nextDouble();
	}

	protected float getFloatRandom() {
		return sRandom.nextFloat();
	}

	protected long getLongRandom() {
		return sRandom.nextLong();
	}

	protected int getIntRandom() {
		return sRandom.nextInt();
	}
}
