/*
 * Holds one page of user history results and converts it to and from the tagged JCE format.
 * writeTo emits the page counters and the total under tags 0 to 2 and the list under tag 3, and
 * readFrom reads the same tags back in the same order. The static cache_vHistoryDatas is shared by
 * every instance and is built on the first readFrom call.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserHistoryRsp extends JceStruct implements Cloneable
{
	/**
	 * Template list holding one empty element, passed to the reader as the type sample for the
	 * list at tag 3.
	 */
	static ArrayList<UserHistoryData> cache_vHistoryDatas;

	public String className()
	{
		return "HUYA.GetUserHistoryRsp";
	}
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetUserHistoryRsp";
    }

	public int iTotalPages = 0;
	public int iCurrentPage = 0;
	public long lTotalNum = 0;
	public ArrayList<UserHistoryData> vHistoryDatas = null;

	public GetUserHistoryRsp()
	{
	}

	public GetUserHistoryRsp(int iTotalPages, int iCurrentPage, long lTotalNum, ArrayList<UserHistoryData> vHistoryDatas)
	{
		this.iTotalPages = iTotalPages;
		this.iCurrentPage = iCurrentPage;
		this.lTotalNum = lTotalNum;
		this.vHistoryDatas = vHistoryDatas;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetUserHistoryRsp t = (GetUserHistoryRsp) o;
		return JceUtil.equals(iTotalPages, t.iTotalPages) && JceUtil.equals(iCurrentPage, t.iCurrentPage) && JceUtil.equals(lTotalNum, t.lTotalNum) && JceUtil.equals(vHistoryDatas, t.vHistoryDatas);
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
		_os.write(iTotalPages, 0);
		_os.write(iCurrentPage, 1);
		_os.write(lTotalNum, 2);
		// A null list is left out of the stream rather than written, so a reader sees tag 3 as
		// absent.
		if (null != vHistoryDatas)
		{
			_os.write(vHistoryDatas, 3);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each primitive field passes its current value as the default, so a missing tag leaves it
		// unchanged; for example, a stream without tag 1 keeps iCurrentPage at 0 on a fresh
		// object.
		this.iTotalPages = _is.read(iTotalPages, 0, false);
		this.iCurrentPage = _is.read(iCurrentPage, 1, false);
		this.lTotalNum = _is.read(lTotalNum, 2, false);
		if (null == cache_vHistoryDatas)
		{
			cache_vHistoryDatas = new ArrayList<UserHistoryData>();
			UserHistoryData t = new UserHistoryData();
			cache_vHistoryDatas.add(t);
		}
		this.vHistoryDatas = (ArrayList<UserHistoryData>) _is.read(cache_vHistoryDatas, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iTotalPages, "iTotalPages");
		_ds.display(iCurrentPage, "iCurrentPage");
		_ds.display(lTotalNum, "lTotalNum");
		_ds.display(vHistoryDatas, "vHistoryDatas");
	}
}
