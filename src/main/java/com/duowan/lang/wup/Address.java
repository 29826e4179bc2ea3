/*
 * Holds an original host name and the IP it resolved to. Two addresses are equal when their hash
 * codes match or their resolved addresses match, with two nulls counting as equal; the host is
 * ignored.
 */
package com.duowan.lang.wup;

public class Address {
	public final String host;  //原始Host
	public final String address; 	//解析后的IP

	public Address(String host, String address) {
		this.host = host;
		this.address = address;
	}

	@Override
	public String toString() {
		return String.format("address=%s host=%s", address, host);
	}

	@Override
	public boolean equals(Object other) {
		if(other instanceof Address) {
			Address a = (Address)other;
			return hashCode() == a.hashCode() || (address!=null? address.equals(a.address) : a.address==null);
		}
		return false;
	}
}
