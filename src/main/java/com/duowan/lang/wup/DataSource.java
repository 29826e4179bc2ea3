/*
 * A pluggable WUP packet transport: newCall builds a cancellable call to an address, and executing
 * it yields a response code and packets keyed by int.
 */
package com.duowan.lang.wup;

import android.util.SparseArray;

import com.duowan.jce.wup.WupPacket;

import java.util.List;

public interface DataSource {

	class Result{
		public ResponseCode code;
		public SparseArray<WupPacket> responsePackets;
	}

	interface Call{
		Result execute();
		boolean cancel();
	}

	boolean isActive(List<WupProtocol<?>> protocols);
	Call newCall(List<WupPacket> requestPackets, Address address);
}
