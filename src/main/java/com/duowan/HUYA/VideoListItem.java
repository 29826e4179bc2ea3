/*
 * Holds one video list entry, made of a nested VideoInfo and two strings, and converts it to and
 * from the JCE tagged binary format. writeTo emits each non-null field under tags 0 to 2, and
 * readFrom reads the same tags back, so the two methods must keep matching numbers. Android
 * parceling wraps that same binary form: writeToParcel stores the bytes from writeTo as one byte
 * array, and CREATOR rebuilds a fresh instance through readFrom. equals and hashCode both cover
 * the same three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceStruct;

public class VideoListItem extends JceStruct implements Cloneable, android.os.Parcelable
{
	/**
	 * Prototype handed to the stream when decoding tag 0. It is created lazily on the first
	 * readFrom and then shared by every instance of the class.
	 */
	static VideoInfo cache_tVideo;

	public VideoInfo tVideo = null;
	public String sUserHomePageUrl = "";
	public String sVideoSubTitle = "";

	public String className()
	{
		return "HUYA.VideoListItem";
	}


	public String fullClassName()
	{
		return "com.duowan.HUYA.VideoListItem";
	}


	public VideoListItem()
	{
		// Routes the field defaults through the setters; each call stores the value the field
		// already holds, so nothing changes.
		setTVideo(this.tVideo);
		setSUserHomePageUrl(this.sUserHomePageUrl);
		setSVideoSubTitle(this.sVideoSubTitle);
	}


	public VideoListItem(VideoInfo tVideo, String sUserHomePageUrl, String sVideoSubTitle)
	{
		setTVideo(tVideo);
		setSUserHomePageUrl(sUserHomePageUrl);
		setSVideoSubTitle(sVideoSubTitle);
	}


	public VideoInfo getTVideo()
	{
		return this.tVideo;
	}


	public void setTVideo(VideoInfo tVideo)
	{
		this.tVideo = tVideo;
	}


	public String getSUserHomePageUrl()
	{
		return this.sUserHomePageUrl;
	}


	public void setSUserHomePageUrl(String sUserHomePageUrl)
	{
		this.sUserHomePageUrl = sUserHomePageUrl;
	}


	public String getSVideoSubTitle()
	{
		return this.sVideoSubTitle;
	}


	public void setSVideoSubTitle(String sVideoSubTitle)
	{
		this.sVideoSubTitle = sVideoSubTitle;
	}


	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if(this == o)
		{
			bReturn = true;
		}
		else if(o != null && this.getClass() == o.getClass())
		{
			VideoListItem t = (VideoListItem)o;
			bReturn = com.duowan.taf.jce.JceUtil.equals(this.tVideo, t.tVideo) && com.duowan.taf.jce.JceUtil.equals(this.sUserHomePageUrl, t.sUserHomePageUrl) && com.duowan.taf.jce.JceUtil.equals(this.sVideoSubTitle, t.sVideoSubTitle);
		}
		return bReturn;
	}


	public int hashCode()
	{
		int iReturn = 1;
		// Folds the field hashes with multiplier 31 from a seed of 1. With field hashes a, b and c
		// the result is 29791 + 961a + 31b + c, wrapping on int overflow.
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.tVideo);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sUserHomePageUrl);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sVideoSubTitle);
		return iReturn;
	}


	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			// Reached only if the superclass refuses to clone; with assertions disabled the method
			// then returns null.
			assert false;
		}
		return o;
	}


	public void writeTo(com.duowan.taf.jce.JceOutputStream _os)
	{
		// A null field writes nothing, so its tag is absent from the output rather than encoded as
		// an empty value.
		if(null != this.tVideo)
		{
			_os.write(this.tVideo, 0);
		}
		if(null != this.sUserHomePageUrl)
		{
			_os.write(this.sUserHomePageUrl, 1);
		}
		if(null != this.sVideoSubTitle)
		{
			_os.write(this.sVideoSubTitle, 2);
		}
	}


	public void readFrom(com.duowan.taf.jce.JceInputStream _is)
	{
		if(null == VideoListItem.cache_tVideo)
		{
			VideoListItem.cache_tVideo = new VideoInfo();
		}
		setTVideo((VideoInfo)_is.read(VideoListItem.cache_tVideo, 0, false));
		setSUserHomePageUrl(_is.readString(1, false));
		setSVideoSubTitle(_is.readString(2, false));
	}


	public void display(StringBuilder _os, int _level)
	{
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.tVideo, "tVideo");
		_ds.display(this.sUserHomePageUrl, "sUserHomePageUrl");
		_ds.display(this.sVideoSubTitle, "sVideoSubTitle");
	}


	public int describeContents()
	{
		return 0;
	}


	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}


	public static final android.os.Parcelable.Creator<VideoListItem> CREATOR = new android.os.Parcelable.Creator<VideoListItem>()
	{
		public VideoListItem createFromParcel(android.os.Parcel _os)
		{
			byte[] _bs = _os.createByteArray();
			com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
			_is.warp(_bs);
			VideoListItem pVideoListItem = new VideoListItem();
			pVideoListItem.readFrom(_is);
			return pVideoListItem;
		}


		public VideoListItem[] newArray(int size)
		{
			return new VideoListItem[size];
		}
	};

}
