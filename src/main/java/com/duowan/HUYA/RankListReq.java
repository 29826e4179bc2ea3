/*
 * Request record of a UserId and five ints, written under JCE tags 0 to 5 by writeTo and read back
 * under the same tags by readFrom. The nested UserId is left out when null and decoded through a
 * static prototype created on first read. equals compares all six fields and hashCode returns a
 * constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取排行榜单信息
 */
public final class RankListReq extends JceStruct implements Cloneable {

	/**
	 * Null by default, so tag 0 is missing from the output until a UserId is set.
	 */
	public UserId tId = null;

	public int iGameId = 0;

	public int iRankType = 0;

	public int iStart = 0;

	public int iCount = 0;

	public int iTagId = 0;

	public String className() {
		return "HUYA.RankListReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.RankListReq";
	}

	/**
	 * Passes each field's initializer value to its setter, so a new request has a null tId and
	 * zero for every int.
	 */
	public RankListReq() {
		setTId( tId );
		setIGameId( iGameId );
		setIRankType( iRankType );
		setIStart( iStart );
		setICount( iCount );
		setITagId( iTagId );
	}

	public RankListReq(UserId tId, int iGameId, int iRankType, int iStart, int iCount, int iTagId) {
		setTId( tId );
		setIGameId( iGameId );
		setIRankType( iRankType );
		setIStart( iStart );
		setICount( iCount );
		setITagId( iTagId );
	}

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public int getIGameId() {
		return iGameId;
	}

	public void setIGameId(int iGameId) {
		this.iGameId = iGameId;
	}

	public int getIRankType() {
		return iRankType;
	}

	public void setIRankType(int iRankType) {
		this.iRankType = iRankType;
	}

	public int getIStart() {
		return iStart;
	}

	public void setIStart(int iStart) {
		this.iStart = iStart;
	}

	public int getICount() {
		return iCount;
	}

	public void setICount(int iCount) {
		this.iCount = iCount;
	}

	public int getITagId() {
		return iTagId;
	}

	public void setITagId(int iTagId) {
		this.iTagId = iTagId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		RankListReq t = (RankListReq) o;
		// All six fields must match; tId is compared through JceUtil, so two null tIds count as
		// equal here only if JceUtil treats them so.
		return (JceUtil.equals(tId, t.tId) && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(iRankType, t.iRankType) && JceUtil.equals(iStart, t.iStart) && JceUtil.equals(iCount, t.iCount) && JceUtil.equals(iTagId, t.iTagId));
	}

	@Override
	public int hashCode() {
		// No key fields are defined, so hashing is not supported.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every instance returns 0 after printing a stack trace, which keeps equal requests on the
		// same hash.
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// tId is the only optional field; the five ints are written every time, even when zero.
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(iGameId, 1);
		_os.write(iRankType, 2);
		_os.write(iStart, 3);
		_os.write(iCount, 4);
		_os.write(iTagId, 5);
	}

	/**
	 * Static template shared by all instances and created on the first readFrom call; it tells the
	 * stream which struct type tag 0 holds.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		// The prototype, not the current tId, is passed to the stream, and the result is cast to
		// UserId before being stored.
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// The current int value is the default, so a missing tag keeps what the field held before
		// the read.
		this.setIGameId(_is.read(iGameId, 1, false));
		this.setIRankType(_is.read(iRankType, 2, false));
		this.setIStart(_is.read(iStart, 3, false));
		this.setICount(_is.read(iCount, 4, false));
		this.setITagId(_is.read(iTagId, 5, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Prints the nested UserId and then the five ints with literal labels, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(iGameId, "iGameId");
		_ds.display(iRankType, "iRankType");
		_ds.display(iStart, "iStart");
		_ds.display(iCount, "iCount");
		_ds.display(iTagId, "iTagId");
	}

}
