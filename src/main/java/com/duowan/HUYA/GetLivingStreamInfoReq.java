/*
 * Request message carrying a user identity, two session ids, a presenter uid and a trace string,
 * encoded as Jce tags 0 to 4. writeTo and readFrom must give each field the same tag. The
 * Parcelable path reuses them by wrapping the Jce bytes in one byte array. Fields are public and
 * also reachable through setters, and equals and hashCode are built from the same five fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetLivingStreamInfoReq extends JceStruct implements
		Cloneable , Parcelable
{
	/**
	 * Static prototype, created on the first readFrom and shared by every instance; it is passed
	 * to the stream only to name the struct type decoded at tag 0.
	 */
	static UserId cache_tId;
	public UserId tId = null;	 
	public long lTopSid = 0L;	 
	public long lSubSid = 0L;	 
	public long lPresenterUid = 0L;	 
	public String sTraceSource = "";	 

	public String className()
	{
		return "HUYA.GetLivingStreamInfoReq";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetLivingStreamInfoReq";
	}

	/**
	 * Each setter receives the field's own initializer, so a new instance holds a null tId, zero
	 * ids and an empty trace string.
	 */
	public GetLivingStreamInfoReq()
	{
		setTId(this.tId);
		setLTopSid(this.lTopSid);
		setLSubSid(this.lSubSid);
		setLPresenterUid(this.lPresenterUid);
		setSTraceSource(this.sTraceSource);
	}
	public GetLivingStreamInfoReq(UserId tId, long lTopSid, long lSubSid, long lPresenterUid, String sTraceSource)
	{
		setTId(tId);
		setLTopSid(lTopSid);
		setLSubSid(lSubSid);
		setLPresenterUid(lPresenterUid);
		setSTraceSource(sTraceSource);
	}

	public UserId getTId()
	{
		return this.tId;
	}
	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public long getLTopSid()
	{
		return this.lTopSid;
	}
	public void setLTopSid(long lTopSid)
	{
		this.lTopSid = lTopSid;
	}

	public long getLSubSid()
	{
		return this.lSubSid;
	}
	public void setLSubSid(long lSubSid)
	{
		this.lSubSid = lSubSid;
	}

	public long getLPresenterUid()
	{
		return this.lPresenterUid;
	}
	public void setLPresenterUid(long lPresenterUid)
	{
		this.lPresenterUid = lPresenterUid;
	}

	public String getSTraceSource()
	{
		return this.sTraceSource;
	}
	public void setSTraceSource(String sTraceSource)
	{
		this.sTraceSource = sTraceSource;
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;
		GetLivingStreamInfoReq t = (GetLivingStreamInfoReq)o;
		return (
			JceUtil.equals(this.tId, t.tId) && 
			JceUtil.equals(this.lTopSid, t.lTopSid) && 
			JceUtil.equals(this.lSubSid, t.lSubSid) && 
			JceUtil.equals(this.lPresenterUid, t.lPresenterUid) && 
			JceUtil.equals(this.sTraceSource, t.sTraceSource)
		);
	}

	/**
	 * Hashes the same five fields that equals compares, so two equal requests produce equal hash
	 * codes.
	 */
	public int hashCode()
	{
		int[] hc = {
			JceUtil.hashCode(this.tId),
			JceUtil.hashCode(this.lTopSid),
			JceUtil.hashCode(this.lSubSid),
			JceUtil.hashCode(this.lPresenterUid),
			JceUtil.hashCode(this.sTraceSource)
		};
		return Arrays.hashCode(hc);
	}

	/**
	 * Object.clone makes a shallow copy, so the clone and the original share one tId instance.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Null object fields are left out of the stream, while the three longs are always written;
	 * every tag number here must match the one in readFrom.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lTopSid, 1);
		_os.write(this.lSubSid, 2);
		_os.write(this.lPresenterUid, 3);
		if (this.sTraceSource != null)
		{
			_os.write(this.sTraceSource, 4);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		setTId((UserId)_is.read(cache_tId, 0, false));
		// Every tag is read with required false, so a missing tag does not throw; the current
		// value is passed as the default, so an absent tag keeps it, for example 0 on a fresh
		// instance.
		setLTopSid(_is.read(this.lTopSid, 1, false));
		setLSubSid(_is.read(this.lSubSid, 2, false));
		setLPresenterUid(_is.read(this.lPresenterUid, 3, false));
		setSTraceSource(_is.readString(4, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lTopSid, "lTopSid");
		_ds.display(this.lSubSid, "lSubSid");
		_ds.display(this.lPresenterUid, "lPresenterUid");
		_ds.display(this.sTraceSource, "sTraceSource");
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * flags is not used; the whole struct travels as one length-prefixed byte array built by
	 * writeTo.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
	JceOutputStream jceOutputStream = new JceOutputStream();
	this.writeTo(jceOutputStream);
	dest.writeByteArray(jceOutputStream.toByteArray());

	}

	public static final Creator<GetLivingStreamInfoReq> CREATOR = new Creator<GetLivingStreamInfoReq>()
	{
		public GetLivingStreamInfoReq createFromParcel(Parcel source)
		{
			// Reads back the byte array written by writeToParcel, so both sides must share the Jce
			// layout; a default instance is then filled by readFrom.
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			GetLivingStreamInfoReq pGetLivingStreamInfoReq = new GetLivingStreamInfoReq();
			pGetLivingStreamInfoReq.readFrom(jceInputStream);
			return pGetLivingStreamInfoReq;
		}

		public GetLivingStreamInfoReq[] newArray(int size)
		{
			return new GetLivingStreamInfoReq[size];
		}
	};

}
