/*
 * Response carrying a status message at tag 0 and a list of TVRecTheme entries at tag 1. Both
 * constructors store their values through the setters. writeTo emits only the non-null fields, in
 * tag order. readFrom decodes the same tags as optional fields, using a static one-element list as
 * the template for the element type. equals compares both fields, but hashCode ignores them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommendHotThemeRsp extends JceStruct implements Cloneable
{
	public GetTVRecommendHotThemeRsp()
	{
		sMessage = "";
		vThemes = null;
		setSMessage(this.sMessage);
		setVThemes(this.vThemes);
	}

	public GetTVRecommendHotThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes)
	{
		this.sMessage = "";
		this.vThemes = null;
		setSMessage(sMessage);
		setVThemes(vThemes);
	}

	public String className()
	{
		return "HUYA.GetTVRecommendHotThemeRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVRecommendHotThemeRsp";
	}

	public String getSMessage()
	{
		return sMessage;
	}

	public void setSMessage(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public ArrayList<TVRecTheme> getVThemes()
	{
		return vThemes;
	}

	public void setVThemes(ArrayList<TVRecTheme> vThemes)
	{
		this.vThemes = vThemes;
	}

	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(getClass() != o.getClass())
		{
			return false;
		} else
		{
			GetTVRecommendHotThemeRsp t = (GetTVRecommendHotThemeRsp)o;
			return JceUtil.equals(sMessage, t.sMessage) && JceUtil.equals(vThemes, t.vThemes);
		}
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, so every response lands in the
	 * same hash bucket.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null fields are skipped rather than written. A default-constructed response therefore
		// writes only its empty message at tag 0 and no theme list.
		if(sMessage != null)
			_os.write(sMessage, 0);
		if(vThemes != null)
			_os.write(vThemes, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		setSMessage(_is.readString(0, false));
		// The template holds one TVRecTheme so the stream has a sample element from which to learn
		// the element type. It is static and built only on the first read.
		if(cache_vThemes == null)
		{
			cache_vThemes = new ArrayList();
			TVRecTheme tmp = new TVRecTheme();
			cache_vThemes.add(tmp);
		}
		// The cast is needed because the stream hands back an untyped Object; tag 1 is optional,
		// so a missing list does not fail the read.
		setVThemes((ArrayList)_is.read(cache_vThemes, 1, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(vThemes, "vThemes");
	}

	public String sMessage;
	static ArrayList<TVRecTheme> cache_vThemes;
	public ArrayList<TVRecTheme> vThemes;
}
