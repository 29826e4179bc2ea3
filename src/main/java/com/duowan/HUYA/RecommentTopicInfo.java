/*
 * Holds one recommended topic's title, image, action URL and id, and converts it to and from the
 * Jce tagged format through writeTo and readFrom, which must agree on tags 0 to 3. equals compares
 * all four fields, and clone is a shallow copy via Object.clone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RecommentTopicInfo extends JceStruct implements Cloneable
{

	public String className()
	{
		return "HUYA.RecommentTopicInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.RecommentTopicInfo";
	}

	public RecommentTopicInfo()
	{
	}

	public RecommentTopicInfo(String sTitle, String sImage, String sActionUrl, int iTopicId)
	{
		this.sTitle = sTitle;
		this.sImage = sImage;
		this.sActionUrl = sActionUrl;
		this.iTopicId = iTopicId;
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RecommentTopicInfo t = (RecommentTopicInfo)o;

		return 
			JceUtil.equals(sTitle, t.sTitle)  && 
			JceUtil.equals(sImage, t.sImage)  && 
			JceUtil.equals(sActionUrl, t.sActionUrl)  && 
			JceUtil.equals(iTopicId, t.iTopicId)  ;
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
			 assert false; // will never happen
		}
		return o;
	}

	/**
	 * Every call builds and prints an exception's stack trace, then returns 0, so all instances
	 * get the same hash code.
	 */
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

	public void writeTo(JceOutputStream _os)
	{
		// A null string is skipped, leaving its tag out of the stream; iTopicId is always written.
		if (null != sTitle) {
			_os.write(sTitle, 0);
		}
		if (null != sImage) {
			_os.write(sImage, 1);
		}
		if (null != sActionUrl) {
			_os.write(sActionUrl, 2);
		}
		_os.write(iTopicId, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags here must match writeTo; the false argument marks each field as not required.
		this.sTitle = _is.readString(0, false);
		this.sImage = _is.readString(1, false);
		this.sActionUrl = _is.readString(2, false);
		this.iTopicId = _is.read(this.iTopicId, 3, false);

	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sTitle, "sTitle");
		_ds.display(sImage, "sImage");
		_ds.display(sActionUrl, "sActionUrl");
		_ds.display(iTopicId, "iTopicId");
	}
	//话题的标题
	public String sTitle = "";
	//话题的图片
	public String sImage = "";
	//话题的URL
	public String sActionUrl = "";
	//话题id
	public int iTopicId = 0;
}
