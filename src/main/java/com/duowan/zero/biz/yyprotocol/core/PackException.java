/*
 * An unchecked exception with the four standard RuntimeException constructors, so callers need no
 * throws clause.
 */
package com.duowan.zero.biz.yyprotocol.core;

public class PackException extends RuntimeException{

	private static final long						serialVersionUID								= -4218633413237051053L;

	public PackException(){
		super();
	}

	public PackException(String s, Throwable ex){
		super(s, ex);
	}

	public PackException(String s){
		super(s);
	}

	public PackException(Throwable tx){
		super(tx);
	}
}
