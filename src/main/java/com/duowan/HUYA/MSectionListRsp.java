/*
 * Wraps a list of MSectionInfo channel entries as a JCE struct whose only field travels under tag
 * 0. readFrom decodes the list by using a shared static prototype list to learn its element type.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MSectionListRsp extends JceStruct implements Cloneable
{

	public MSectionListRsp()
	{
		setVSections(vSections);
	}

	public String className()
	{
		return "HUYA.MSectionListRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.MSectionListRsp";
	}

	public MSectionListRsp(ArrayList<MSectionInfo> vSections)
	{
		setVSections(vSections);
	}

	public ArrayList<MSectionInfo> getVSections()
	{
		return vSections;
	}

	/**
	 * Returns the same list reference as getVSections, so a caller that edits it changes this
	 * object.
	 */
	public ArrayList<MSectionInfo> getSectionList()
	{
		return vSections;
	}

	public void setVSections(ArrayList<MSectionInfo> vSections)
	{
		this.vSections = vSections;
	}

	/**
	 * Uses instanceof rather than a class comparison, so null gives false and a subclass instance
	 * can compare equal; only the list is compared.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof MSectionListRsp))
			return false;
		MSectionListRsp t = (MSectionListRsp)o;
		return JceUtil.equals(vSections, t.vSections);
	}

	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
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
		catch(CloneNotSupportedException e)
		{
			assert(false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null list writes nothing, so the encoded struct has no tags.
		if(null != vSections)
		{
			_os.write(vSections, 0);
		}
	}

	/**
	 * Built once on the first readFrom and shared by all instances; its single empty MSectionInfo
	 * gives the reader the element type for tag 0.
	 */
	static ArrayList<MSectionInfo> cache_vSections;

	public void readFrom(JceInputStream _is)
	{
		if(cache_vSections == null)
		{
			cache_vSections = new ArrayList<MSectionInfo>();
			MSectionInfo tmp_1 = new MSectionInfo();
			cache_vSections.add(tmp_1);
		}
		// Tag 0 is optional, so the stream accepts data in which it is missing.
		setVSections((ArrayList<MSectionInfo>)_is.read(cache_vSections, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vSections, "vSections");
	}

	// 频道列表
	public ArrayList<MSectionInfo> vSections = null;

}
