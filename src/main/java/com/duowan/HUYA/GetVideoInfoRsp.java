/*
 * Response describing one video plus three integer status values, encoded as JCE tags 0 to 3 with
 * the video info at tag 0. writeTo and readFrom walk the fields in the same tag order. readFrom
 * relies on the static cache_tInfo as the type sample for the nested VideoInfo; it is built on the
 * first call and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoInfoRsp extends JceStruct implements Cloneable
{
	static VideoInfo cache_tInfo;

	public String className()
	{
		return "HUYA.GetVideoInfoRsp";
	}
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetVideoInfoRsp";
    }

	public VideoInfo tInfo = null;
	public int iCanBeSubscribed = 0;
	public int iSubscribeStatus = 0;
	public int iShareRank = 0;

	public GetVideoInfoRsp()
	{
	}

	public GetVideoInfoRsp(VideoInfo tInfo, int iCanBeSubscribed, int iSubscribeStatus, int iShareRank)
	{
		this.tInfo = tInfo;
		this.iCanBeSubscribed = iCanBeSubscribed;
		this.iSubscribeStatus = iSubscribeStatus;
		this.iShareRank = iShareRank;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetVideoInfoRsp t = (GetVideoInfoRsp) o;
		// All four fields must match for two responses to be equal.
		return JceUtil.equals(tInfo, t.tInfo) && JceUtil.equals(iCanBeSubscribed, t.iCanBeSubscribed) && JceUtil.equals(iSubscribeStatus, t.iSubscribeStatus) && JceUtil.equals(iShareRank, t.iShareRank);
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// tInfo is skipped when null, but the three integers are always written, so a reader
		// always finds tags 1 to 3.
		if (null != tInfo)
		{
			_os.write(tInfo, 0);
		}
		_os.write(iCanBeSubscribed, 1);
		_os.write(iSubscribeStatus, 2);
		_os.write(iShareRank, 3);
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tInfo)
		{
			cache_tInfo = new VideoInfo();
		}
		this.tInfo = (VideoInfo) _is.read(cache_tInfo, 0, false);
		// Each integer passes its current value as the default; on a fresh object, for example, a
		// missing tag 2 leaves iSubscribeStatus at 0.
		this.iCanBeSubscribed = _is.read(iCanBeSubscribed, 1, false);
		this.iSubscribeStatus = _is.read(iSubscribeStatus, 2, false);
		this.iShareRank = _is.read(iShareRank, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tInfo, "tInfo");
		_ds.display(iCanBeSubscribed, "iCanBeSubscribed");
		_ds.display(iSubscribeStatus, "iSubscribeStatus");
		_ds.display(iShareRank, "iShareRank");
	}
}
