/*
 * Response message with two int values and an optional notice struct, encoded under Jce tags 0, 1
 * and 2. writeTo and readFrom walk the fields in the same tag order, and writeToParcel and CREATOR
 * carry those Jce bytes through an Android Parcel as one byte array. equals and hashCode both
 * cover all three fields.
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

public class GetLivingStreamInfoRsp extends JceStruct implements
		Cloneable , Parcelable
{
	/**
	 * Static prototype shared by all instances and created on the first readFrom; it only tells
	 * the stream which struct type to decode at tag 1.
	 */
	static LivingStreamInfoNotice cache_tNotice;
	/**
	 * Written and read as an int at tag 0, and equals compares its exact value rather than
	 * treating any nonzero value alike.
	 */
	public int bIsLiving = 0;	 
	public LivingStreamInfoNotice tNotice = null;	 
	public int bIsSelfLiving = 0;	 

	public String className()
	{
		return "HUYA.GetLivingStreamInfoRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetLivingStreamInfoRsp";
	}

	/**
	 * Setters receive the field initializers, leaving both ints at 0 and tNotice null.
	 */
	public GetLivingStreamInfoRsp()
	{
		setBIsLiving(this.bIsLiving);
		setTNotice(this.tNotice);
		setBIsSelfLiving(this.bIsSelfLiving);
	}
	public GetLivingStreamInfoRsp(int bIsLiving, LivingStreamInfoNotice tNotice, int bIsSelfLiving)
	{
		setBIsLiving(bIsLiving);
		setTNotice(tNotice);
		setBIsSelfLiving(bIsSelfLiving);
	}

	public int getBIsLiving()
	{
		return this.bIsLiving;
	}
	public void setBIsLiving(int bIsLiving)
	{
		this.bIsLiving = bIsLiving;
	}

	public LivingStreamInfoNotice getTNotice()
	{
		return this.tNotice;
	}
	public void setTNotice(LivingStreamInfoNotice tNotice)
	{
		this.tNotice = tNotice;
	}

	public int getBIsSelfLiving()
	{
		return this.bIsSelfLiving;
	}
	public void setBIsSelfLiving(int bIsSelfLiving)
	{
		this.bIsSelfLiving = bIsSelfLiving;
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;
		GetLivingStreamInfoRsp t = (GetLivingStreamInfoRsp)o;
		return (
			JceUtil.equals(this.bIsLiving, t.bIsLiving) && 
			JceUtil.equals(this.tNotice, t.tNotice) && 
			JceUtil.equals(this.bIsSelfLiving, t.bIsSelfLiving)
		);
	}

	public int hashCode()
	{
		int[] hc = {
			JceUtil.hashCode(this.bIsLiving),
			JceUtil.hashCode(this.tNotice),
			JceUtil.hashCode(this.bIsSelfLiving)
		};
		return Arrays.hashCode(hc);
	}

	/**
	 * Shallow copy, so the clone and the original share one tNotice instance.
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
	 * A null tNotice is skipped, so a decoder finds tag 1 absent; both ints are always written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.bIsLiving, 0);
		if (this.tNotice != null)
		{
			_os.write(this.tNotice, 1);
		}
		_os.write(this.bIsSelfLiving, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		// Optional reads that pass the current values as defaults, so absent int tags leave 0 on a
		// fresh instance.
		setBIsLiving(_is.read(this.bIsLiving, 0, false));
		if (cache_tNotice == null)
		{
			cache_tNotice = new LivingStreamInfoNotice();
		}
		setTNotice((LivingStreamInfoNotice)_is.read(cache_tNotice, 1, false));
		setBIsSelfLiving(_is.read(this.bIsSelfLiving, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bIsLiving, "bIsLiving");
		_ds.display(this.tNotice, "tNotice");
		_ds.display(this.bIsSelfLiving, "bIsSelfLiving");
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
	JceOutputStream jceOutputStream = new JceOutputStream();
	this.writeTo(jceOutputStream);
	dest.writeByteArray(jceOutputStream.toByteArray());

	}

	public static final Creator<GetLivingStreamInfoRsp> CREATOR = new Creator<GetLivingStreamInfoRsp>()
	{
		// Inverse of writeToParcel: unwraps the byte array and decodes it into a new default
		// instance through readFrom.
		public GetLivingStreamInfoRsp createFromParcel(Parcel source)
		{
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			GetLivingStreamInfoRsp pGetLivingStreamInfoRsp = new GetLivingStreamInfoRsp();
			pGetLivingStreamInfoRsp.readFrom(jceInputStream);
			return pGetLivingStreamInfoRsp;
		}

		public GetLivingStreamInfoRsp[] newArray(int size)
		{
			return new GetLivingStreamInfoRsp[size];
		}
	};

}
