/*
 * Response carrying three lists of SearchRankWordInfo. writeTo encodes them as JCE tags 0, 1 and
 * 2, and readFrom decodes them from the same tags. Each list has its own static one-element
 * template, built on first decode and reused by every later instance, so the stream knows which
 * element type to create. A list left null is omitted when writing.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVHotSearchRankRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVHotSearchRankRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVHotSearchRankRsp";
	}
	
	/**
	 * Re-applies the field defaults through the setters, leaving all three lists null.
	 */
	public GetTVHotSearchRankRsp()
	{
		this.setVAllRank(vAllRank);
		this.setVPresenterRank(vPresenterRank);
		this.setVGameRank(vGameRank);
	}
	
	public GetTVHotSearchRankRsp(ArrayList<SearchRankWordInfo> vAllRank, ArrayList<SearchRankWordInfo> vPresenterRank, ArrayList<SearchRankWordInfo> vGameRank)
	{
		this.setVAllRank(vAllRank);
		this.setVPresenterRank(vPresenterRank);
		this.setVGameRank(vGameRank);
	}
	
	public ArrayList<SearchRankWordInfo> getVAllRank()
	{
		return vAllRank;
	}
	public void setVAllRank(ArrayList<SearchRankWordInfo> vAllRank)
	{
		this.vAllRank = vAllRank;
	}

	public ArrayList<SearchRankWordInfo> getVPresenterRank()
	{
		return vPresenterRank;
	}
	public void setVPresenterRank(ArrayList<SearchRankWordInfo> vPresenterRank)
	{
		this.vPresenterRank = vPresenterRank;
	}

	public ArrayList<SearchRankWordInfo> getVGameRank()
	{
		return vGameRank;
	}
	public void setVGameRank(ArrayList<SearchRankWordInfo> vGameRank)
	{
		this.vGameRank = vGameRank;
	}

	
	public ArrayList<SearchRankWordInfo> vAllRank = null;

	public ArrayList<SearchRankWordInfo> vPresenterRank = null;

	public ArrayList<SearchRankWordInfo> vGameRank = null;
	
	/**
	 * Compares the three lists in order with JceUtil.equals and stops at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		GetTVHotSearchRankRsp t = (GetTVHotSearchRankRsp) o;
		return (JceUtil.equals(vAllRank, t.vAllRank))
				&& (JceUtil.equals(vPresenterRank, t.vPresenterRank))
				&& (JceUtil.equals(vGameRank, t.vGameRank));
	}
	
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
	
	/**
	 * Shallow copy, so all three lists are shared with the clone and a change to one list's
	 * contents shows in both objects.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}
	
	/**
	 * The tags must stay 0, 1 and 2 in step with readFrom, and a null list is skipped rather than
	 * written empty.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != vAllRank)
		{
			_os.write(vAllRank, 0);
		}
		if (null != vPresenterRank)
		{
			_os.write(vPresenterRank, 1);
		}
		if (null != vGameRank)
		{
			_os.write(vGameRank, 2);
		}
	}
	
	/**
	 * Template for tag 0, filled with one empty SearchRankWordInfo on first use; the other two
	 * caches work the same way for tags 1 and 2.
	 */
	static ArrayList<SearchRankWordInfo> cache_vAllRank = null;
	static ArrayList<SearchRankWordInfo> cache_vPresenterRank = null;
	static ArrayList<SearchRankWordInfo> cache_vGameRank = null;
	
	/**
	 * Each list is read with the required flag off, so a stream that lacks one of the tags is not
	 * rejected for it.
	 */
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_vAllRank)
		{
			cache_vAllRank = new ArrayList<SearchRankWordInfo>();
			SearchRankWordInfo item0 = new SearchRankWordInfo();
			cache_vAllRank.add(item0);
		}
		this.setVAllRank((ArrayList<SearchRankWordInfo>)_is.read(cache_vAllRank, 0, false));
		if (null == cache_vPresenterRank)
		{
			cache_vPresenterRank = new ArrayList<SearchRankWordInfo>();
			SearchRankWordInfo item1 = new SearchRankWordInfo();
			cache_vPresenterRank.add(item1);
		}
		this.setVPresenterRank((ArrayList<SearchRankWordInfo>)_is.read(cache_vPresenterRank, 1, false));
		if (null == cache_vGameRank)
		{
			cache_vGameRank = new ArrayList<SearchRankWordInfo>();
			SearchRankWordInfo item2 = new SearchRankWordInfo();
			cache_vGameRank.add(item2);
		}
		this.setVGameRank((ArrayList<SearchRankWordInfo>)_is.read(cache_vGameRank, 2, false));
	}
	
	/**
	 * Writes each list under its field name at the given indent level, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vAllRank, "vAllRank");
		_ds.display(vPresenterRank, "vPresenterRank");
		_ds.display(vGameRank, "vGameRank");
	}

}
