/*
 * Bit-flag node kinds; hasFlag is true only when every bit of the argument is set, so Invalid
 * always matches.
 */
package com.duowan.kiwitv.channelpage.landscape;

public enum NodeType {
	Invalid(0x00),
	
	ShowWith(0x01), 
	
	Base(0x02),

	BaseShowWith(Base.flag | ShowWith.flag), 
	
	Attach(0x04);
	
	private int flag = 0x0;

	public boolean hasFlag(NodeType type) {
		return type.flag == (this.flag & type.flag);
	}
	
	private NodeType(int flag) {
		this.flag = flag;
	}
}
