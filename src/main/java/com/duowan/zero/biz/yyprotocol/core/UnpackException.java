/*
 * An unchecked exception with the same four RuntimeException constructors, so it also needs no
 * throws clause.
 */
package com.duowan.zero.biz.yyprotocol.core;

public class UnpackException extends RuntimeException{

	private static final long						serialVersionUID								= -4218633413237051053L;

	public UnpackException(){
		super();
	}

	public UnpackException(String s, Throwable ex){
		super(s, ex);
	}

	public UnpackException(String s){
		super(s);
	}

	public UnpackException(Throwable tx){
		super(tx);
	}
}
