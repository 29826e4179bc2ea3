/*
 * Unchecked error that ReceiverMethodFinder throws for a misdeclared @WupResponse method.
 */
package com.duowan.lang.wup;

class ReceiverException extends RuntimeException {

	public ReceiverException(String detailMessage) {
		super(detailMessage);
	}
}
