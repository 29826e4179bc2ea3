/*
 * Couples a receiver object with the annotated methods found on its class.
 */
package com.duowan.lang.wup;

import java.util.List;

class Receiver {
	public final Object receiver;
	public final List<ReceiverMethod> methods;

	public Receiver(Object receiver, List<ReceiverMethod> methods) {
		this.receiver = receiver;
		this.methods = methods;
	}
}
