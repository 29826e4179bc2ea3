/*
 * Response holding a list of TVBannerItem entries and an int count. writeTo serializes them as JCE
 * tags 0 and 1, and readFrom reads them back in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVBannerRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVBannerRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVBannerRsp";
	}
	
	public GetTVBannerRsp()
	{
	}
	
	public GetTVBannerRsp(ArrayList<TVBannerItem> vTVBannerItem, int ipushNum)
	{
		this.vTVBannerItem = vTVBannerItem;
		this.ipushNum = ipushNum;
	}

	
	public ArrayList<TVBannerItem> vTVBannerItem = null;

	public int ipushNum = 0;
	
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
		GetTVBannerRsp t = (GetTVBannerRsp) o;
		return (JceUtil.equals(vTVBannerItem, t.vTVBannerItem))
				&& (JceUtil.equals(ipushNum, t.ipushNum));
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
	 * The list is skipped when null, while ipushNum is always written, even when it is 0.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != vTVBannerItem)
		{
			_os.write(vTVBannerItem, 0);
		}
		_os.write(ipushNum, 1);
	}
	
	/**
	 * Lazily filled with one empty TVBannerItem and shared by all instances; readFrom passes it so
	 * the stream knows the list's element type.
	 */
	static ArrayList<TVBannerItem> cache_vTVBannerItem = null;
	
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_vTVBannerItem)
		{
			cache_vTVBannerItem = new ArrayList<TVBannerItem>();
			TVBannerItem item = new TVBannerItem();
			cache_vTVBannerItem.add(item);
		}
		vTVBannerItem = (ArrayList<TVBannerItem>)_is.read(cache_vTVBannerItem, 0, false);
		// Because tag 1 is read as optional, the current ipushNum is handed to the stream as the
		// fallback value for when that tag is absent.
		ipushNum = _is.read(ipushNum, 1, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vTVBannerItem, "vTVBannerItem");
		_ds.display(ipushNum, "ipushNum");
	}

}
