/*
 * Response of a message string and a list of TVListItem entries. writeTo encodes them as JCE tags
 * 0 and 1, and readFrom decodes them in the same order through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVLiveShareRankRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVLiveShareRankRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVLiveShareRankRsp";
	}
	
	/**
	 * Leaves the message empty and the list null, as declared.
	 */
	public GetTVLiveShareRankRsp()
	{
		this.setSMessage(sMessage);
		this.setVItems(vItems);
	}
	
	public GetTVLiveShareRankRsp(String sMessage, ArrayList<TVListItem> vItems)
	{
		this.setSMessage(sMessage);
		this.setVItems(vItems);
	}
	
	public String getSMessage()
	{
		return sMessage;
	}
	public void setSMessage(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public ArrayList<TVListItem> getVItems()
	{
		return vItems;
	}
	public void setVItems(ArrayList<TVListItem> vItems)
	{
		this.vItems = vItems;
	}

	
	public String sMessage = "";

	public ArrayList<TVListItem> vItems = null;
	
	/**
	 * Two replies are equal only when both the message and the list match by JceUtil.equals.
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
		GetTVLiveShareRankRsp t = (GetTVLiveShareRankRsp) o;
		return (JceUtil.equals(sMessage, t.sMessage))
				&& (JceUtil.equals(vItems, t.vItems));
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
	 * Either field is omitted from the stream when null, but the empty default message is still
	 * written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != sMessage)
		{
			_os.write(sMessage, 0);
		}
		if (null != vItems)
		{
			_os.write(vItems, 1);
		}
	}
	
	/**
	 * Static one-element template holding a fresh TVListItem, which tells the stream how to decode
	 * list elements; it is built once and shared by all instances.
	 */
	static ArrayList<TVListItem> cache_vItems = null;
	
	public void readFrom(JceInputStream _is)
	{
		// Reads tag 0 as an optional string before the list under tag 1.
		this.setSMessage(_is.readString(0, false));
		if (null == cache_vItems)
		{
			cache_vItems = new ArrayList<TVListItem>();
			TVListItem item = new TVListItem();
			cache_vItems.add(item);
		}
		this.setVItems((ArrayList<TVListItem>)_is.read(cache_vItems, 1, false));
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(vItems, "vItems");
	}

}
