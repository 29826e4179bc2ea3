/*
 * Declares an empty interface with no methods, so implementers need provide nothing.
 */
package com.dallevex.hysignal.out;

public interface IHysignalDynamicModule {
}
