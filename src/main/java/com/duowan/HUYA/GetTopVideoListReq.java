/*
 * Carries the parameters of a top-video-list request and moves them between objects and the Jce
 * tagged binary format, with an Android Parcel as a second transport built on those same bytes.
 * writeTo emits the six fields under tags 0 to 5, and readFrom reads them back from the same tags,
 * each marked not required. writeToParcel serializes through writeTo into one byte array, and
 * CREATOR.createFromParcel reverses this by wrapping that array in a JceInputStream and calling
 * readFrom on a new instance. The readFrom side keeps one static prototype for tId, shared by
 * every instance.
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

public class GetTopVideoListReq extends JceStruct implements Cloneable, Parcelable{

	public UserId tId = null;
	public int iPageNumber = 0;
	public int iFreeFlag = 0;
	public int iFromType = 0;
	public long lPid = 0;
	public String sSdkInfo = "";

	public String className()
	{
		return "HUYA.GetTopVideoListReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTopVideoListReq";
	}

	public GetTopVideoListReq()
	{
		// Passes each field's initializer value back through its setter, so a new object holds a
		// null tId, zeros and an empty sSdkInfo.
		setTId(this.tId);
		setIPageNumber(this.iPageNumber);
		setIFreeFlag(this.iFreeFlag);
		setIFromType(this.iFromType);
		setLPid(this.lPid);
		setSSdkInfo(this.sSdkInfo);
	}

	public GetTopVideoListReq(UserId tId, int iPageNumber, int iFreeFlag, int iFromType, long lPid, String sSdkInfo)
	{
		setTId(tId);
		setIPageNumber(iPageNumber);
		setIFreeFlag(iFreeFlag);
		setIFromType(iFromType);
		setLPid(lPid);
		setSSdkInfo(sSdkInfo);
	}

	public UserId getTId()
	{
		return this.tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public int getIPageNumber()
	{
		return this.iPageNumber;
	}

	public void setIPageNumber(int iPageNumber)
	{
		this.iPageNumber = iPageNumber;
	}

	public int getIFreeFlag()
	{
		return this.iFreeFlag;
	}

	public void setIFreeFlag(int iFreeFlag)
	{
		this.iFreeFlag = iFreeFlag;
	}

	public int getIFromType()
	{
		return this.iFromType;
	}

	public void setIFromType(int iFromType)
	{
		this.iFromType = iFromType;
	}

	public long getLPid()
	{
		return this.lPid;
	}

	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	public String getSSdkInfo()
	{
		return this.sSdkInfo;
	}

	public void setSSdkInfo(String sSdkInfo)
	{
		this.sSdkInfo = sSdkInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain GetTopVideoListReq.
		if(o == null||getClass() != o.getClass())
		{
			return false;
		}
		GetTopVideoListReq t = (GetTopVideoListReq) o;
		// Checks the same six fields that hashCode combines, so any two objects that are equal
		// here also get the same hash.
		return (
			JceUtil.equals(this.tId, t.tId) && 
			JceUtil.equals(this.iPageNumber, t.iPageNumber) && 
			JceUtil.equals(this.iFreeFlag, t.iFreeFlag) && 
			JceUtil.equals(this.iFromType, t.iFromType) && 
			JceUtil.equals(this.lPid, t.lPid) && 
			JceUtil.equals(this.sSdkInfo, t.sSdkInfo)
		);
	}

	@Override
	public int hashCode()
	{
		int __result = 0;
		int []__list = new int[6];
		__list[0] = JceUtil.hashCode(this.tId);
		__list[1] = JceUtil.hashCode(this.iPageNumber);
		__list[2] = JceUtil.hashCode(this.iFreeFlag);
		__list[3] = JceUtil.hashCode(this.iFromType);
		__list[4] = JceUtil.hashCode(this.lPid);
		__list[5] = JceUtil.hashCode(this.sSdkInfo);
		// Arrays.hashCode mixes the per-field hashes in array order, so swapping the values of two
		// int fields usually changes the result.
		__result = Arrays.hashCode(__list);
		return __result;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			// When cloning fails and assertions are disabled, the method goes on and returns null.
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null tId or sSdkInfo writes no tag at all, so a reader receives nothing under tag 0 or
		// 5. The int and long fields are always written.
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.iPageNumber, 1);
		_os.write(this.iFreeFlag, 2);
		_os.write(this.iFromType, 3);
		_os.write(this.lPid, 4);
		if (this.sSdkInfo != null)
		{
			_os.write(this.sSdkInfo, 5);
		}
	}

	/**
	 * Static prototype handed to the stream as the template for decoding tag 0. It is created
	 * once, on the first readFrom, and shared by every instance.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		// Tag numbers here must match writeTo one for one, or fields will decode into the wrong
		// members.
		setTId((UserId) _is.read(cache_tId, 0, false));
		setIPageNumber(_is.read(this.iPageNumber, 1, false));
		setIFreeFlag(_is.read(this.iFreeFlag, 2, false));
		setIFromType(_is.read(this.iFromType, 3, false));
		setLPid(_is.read(this.lPid, 4, false));
		// Unlike the numeric reads, this one passes no current value for the string.
		setSSdkInfo(_is.readString(5, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iPageNumber, "iPageNumber");
		_ds.display(this.iFreeFlag, "iFreeFlag");
		_ds.display(this.iFromType, "iFromType");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.sSdkInfo, "sSdkInfo");
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

    public static final Creator<GetTopVideoListReq> CREATOR = new Creator<GetTopVideoListReq>()
    {

        @Override
        public GetTopVideoListReq createFromParcel(Parcel source)
        {
        	// Expects the parcel's next item to be the byte array that writeToParcel wrote.
        	byte[] objByte = source.createByteArray();
        	JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetTopVideoListReq pGetTopVideoListReq = new GetTopVideoListReq();
            pGetTopVideoListReq.readFrom(jceInputStream);
            return pGetTopVideoListReq;
        }

        @Override
        public GetTopVideoListReq[] newArray(int size)
        {
            return new GetTopVideoListReq[size];
        }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The flags argument is ignored; the whole object always travels as one Jce-encoded byte
		// array.
		JceOutputStream jceOutputStream = new JceOutputStream(); 
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
}
