/*
 * Scans a class's own declared methods reflectively for result handlers and caches the list per
 * class. A method qualifies only when it is public, non-static, non-abstract, neither bridge nor
 * synthetic, takes exactly one parameter of type WupResult and carries @WupResponse. An annotated
 * method that fails any of these checks raises ReceiverException instead of being skipped.
 * Inherited methods are not scanned, because getDeclaredMethods returns only the class's own
 * methods.
 */
package com.duowan.lang.wup;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查找对象方法中的所有带{@link WupResponse}注解的方法.
 * <li>{@link WupResponse}修饰的方法必须包括一个不可省略的参数</li>
 *
 */
class ReceiverMethodFinder {

	/**
	 * These are the class-file ACC_SYNTHETIC and ACC_BRIDGE flag values, which Modifier does not
	 * expose publicly; they keep compiler-generated methods out.
	 */
	private static final int SYNTHETIC = 0x1000;
	private static final int BRIDGE = 0x40;
	private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | BRIDGE | SYNTHETIC;

	/**
	 * Shared by all instances; a class with no handlers is stored as an empty list, so repeated
	 * lookups skip the scan.
	 */
	private static final Map<Class<?>, List<ReceiverMethod>> METHOD_CACHE = new ConcurrentHashMap<>();


	List<ReceiverMethod> findReceiverMethods(Class<?> receiverClass) {
		List<ReceiverMethod> receiverMethods = METHOD_CACHE.get(receiverClass);
		if(receiverMethods==null) {
			Method[] declaredMethods = receiverClass.getDeclaredMethods();
			for (Method method : declaredMethods) {
				int modifiers = method.getModifiers();

				//过滤非公共, 非/静态/, 非/抽象/
				if ((modifiers & Modifier.PUBLIC) == 0
						|| (modifiers & MODIFIERS_IGNORE) != 0) {
					if (method.isAnnotationPresent(WupResponse.class)) {
						String methodName = method.getDeclaringClass().getName() + "." + method.getName();
						throw new ReceiverException("@WupResponse 方法 " + methodName + "的修饰符必须为"
								+ "public, non-static, and non-abstract");
					}
					continue;
				}

				Class<?>[] parameterTypes = method.getParameterTypes();
				// 过滤非单参数方法
				if (parameterTypes.length != 1) {
					if (method.isAnnotationPresent(WupResponse.class)) {
						String methodName = method.getDeclaringClass().getName() + "." + method.getName();
						throw new ReceiverException("@WupResponse 方法" + methodName + "必须只能有一个参数，" +
								"现在参数个数是 " + parameterTypes.length);
					}
					continue;
				}

				// 过滤非注解方法
				WupResponse wupResponse = method.getAnnotation(WupResponse.class);
				if (wupResponse == null) {
					continue;
				}

				Class<?> type = parameterTypes[0];
				// This is an exact class match, so a parameter typed as a subclass or supertype of
				// WupResult is rejected.
				if(!type.equals(WupResult.class)) {
					String methodName = method.getDeclaringClass().getName() + "." + method.getName();
					throw new ReceiverException("@WupResponse 方法" + methodName + "必须有参数WupResult");
				}

				if(receiverMethods==null){
					receiverMethods = new ArrayList<>();
				}
				receiverMethods.add(new ReceiverMethod(method, wupResponse.threadType(), wupResponse.requestKey()));

			}
			if(receiverMethods==null){
				receiverMethods = Collections.emptyList();
			}
			METHOD_CACHE.put(receiverClass, receiverMethods);
		}
		return receiverMethods;
	}
}
