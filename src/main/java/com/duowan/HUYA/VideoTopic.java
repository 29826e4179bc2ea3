/*
 * Describes a video topic and converts it to and from the JCE tagged binary format. The topic
 * holds an id, a title, counts, several strings, a list of MomentInfo entries and a list of Long
 * ids. writeTo emits the eleven fields under tags 0 to 10 in declaration order, and readFrom
 * decodes the same tags, so both methods must keep identical tag numbers. The int fields are
 * always written, while strings and lists are written only when non-null. Android parceling wraps
 * the same encoding: writeToParcel stores the bytes from writeTo, and CREATOR replays them through
 * readFrom on a new instance. equals and hashCode span all eleven fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class VideoTopic extends JceStruct implements Cloneable, android.os.Parcelable
{
	/**
	 * Single-element list used only as a decoding prototype for tag 6. Generics are erased at
	 * runtime, so its MomentInfo element is what tells the stream which element type to build.
	 */
	static ArrayList<MomentInfo> cache_vVideoMoments;
	/**
	 * Single-element prototype for tag 7; its Long element marks the element type that the stream
	 * must produce.
	 */
	static ArrayList<Long> cache_vRelatedPid;

	public int iTopicId = 0;
	public String sTopicTitle = "";
	public int iTopicVideoNum = 0;
	public String sTopicCover = "";
	public String sTopicVideoTitle = "";
	public String sTopicUrl = "";
	/**
	 * Both lists start null, so a topic built with the default constructor writes neither tag 6
	 * nor tag 7.
	 */
	public ArrayList<MomentInfo> vVideoMoments = null;
	public ArrayList<Long> vRelatedPid = null;
	public String sTopicBrief = "";
	public int iTopicViews = 0;
	public int iTopicComments = 0;

	public String className()
	{
		return "HUYA.VideoTopic";
	}


	public String fullClassName()
	{
		return "com.duowan.HUYA.VideoTopic";
	}


	public VideoTopic()
	{
		// Each default is passed back through its setter, leaving every field unchanged.
		setITopicId(this.iTopicId);
		setSTopicTitle(this.sTopicTitle);
		setITopicVideoNum(this.iTopicVideoNum);
		setSTopicCover(this.sTopicCover);
		setSTopicVideoTitle(this.sTopicVideoTitle);
		setSTopicUrl(this.sTopicUrl);
		setVVideoMoments(this.vVideoMoments);
		setVRelatedPid(this.vRelatedPid);
		setSTopicBrief(this.sTopicBrief);
		setITopicViews(this.iTopicViews);
		setITopicComments(this.iTopicComments);
	}


	public VideoTopic(int iTopicId, String sTopicTitle, int iTopicVideoNum, String sTopicCover, String sTopicVideoTitle, String sTopicUrl, ArrayList<MomentInfo> vVideoMoments, ArrayList<Long> vRelatedPid, String sTopicBrief, int iTopicViews, int iTopicComments)
	{
		setITopicId(iTopicId);
		setSTopicTitle(sTopicTitle);
		setITopicVideoNum(iTopicVideoNum);
		setSTopicCover(sTopicCover);
		setSTopicVideoTitle(sTopicVideoTitle);
		setSTopicUrl(sTopicUrl);
		setVVideoMoments(vVideoMoments);
		setVRelatedPid(vRelatedPid);
		setSTopicBrief(sTopicBrief);
		setITopicViews(iTopicViews);
		setITopicComments(iTopicComments);
	}


	public int getITopicId()
	{
		return this.iTopicId;
	}


	public void setITopicId(int iTopicId)
	{
		this.iTopicId = iTopicId;
	}


	public String getSTopicTitle()
	{
		return this.sTopicTitle;
	}


	public void setSTopicTitle(String sTopicTitle)
	{
		this.sTopicTitle = sTopicTitle;
	}


	public int getITopicVideoNum()
	{
		return this.iTopicVideoNum;
	}


	public void setITopicVideoNum(int iTopicVideoNum)
	{
		this.iTopicVideoNum = iTopicVideoNum;
	}


	public String getSTopicCover()
	{
		return this.sTopicCover;
	}


	public void setSTopicCover(String sTopicCover)
	{
		this.sTopicCover = sTopicCover;
	}


	public String getSTopicVideoTitle()
	{
		return this.sTopicVideoTitle;
	}


	public void setSTopicVideoTitle(String sTopicVideoTitle)
	{
		this.sTopicVideoTitle = sTopicVideoTitle;
	}


	public String getSTopicUrl()
	{
		return this.sTopicUrl;
	}


	public void setSTopicUrl(String sTopicUrl)
	{
		this.sTopicUrl = sTopicUrl;
	}


	public ArrayList<MomentInfo> getVVideoMoments()
	{
		// Returns the stored list itself, so any caller that modifies it also changes this topic
		// and its next encoding.
		return this.vVideoMoments;
	}


	public void setVVideoMoments(ArrayList<MomentInfo> vVideoMoments)
	{
		this.vVideoMoments = vVideoMoments;
	}


	public ArrayList<Long> getVRelatedPid()
	{
		return this.vRelatedPid;
	}


	public void setVRelatedPid(ArrayList<Long> vRelatedPid)
	{
		this.vRelatedPid = vRelatedPid;
	}


	public String getSTopicBrief()
	{
		return this.sTopicBrief;
	}


	public void setSTopicBrief(String sTopicBrief)
	{
		this.sTopicBrief = sTopicBrief;
	}


	public int getITopicViews()
	{
		return this.iTopicViews;
	}


	public void setITopicViews(int iTopicViews)
	{
		this.iTopicViews = iTopicViews;
	}


	public int getITopicComments()
	{
		return this.iTopicComments;
	}


	public void setITopicComments(int iTopicComments)
	{
		this.iTopicComments = iTopicComments;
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
			VideoTopic t = (VideoTopic)o;
			// The list fields go through JceUtil just like the scalar fields, and the chain
			// short-circuits at the first field that differs.
			bReturn = com.duowan.taf.jce.JceUtil.equals(this.iTopicId, t.iTopicId) && com.duowan.taf.jce.JceUtil.equals(this.sTopicTitle, t.sTopicTitle) && com.duowan.taf.jce.JceUtil.equals(this.iTopicVideoNum, t.iTopicVideoNum) && com.duowan.taf.jce.JceUtil.equals(this.sTopicCover, t.sTopicCover) && com.duowan.taf.jce.JceUtil.equals(this.sTopicVideoTitle, t.sTopicVideoTitle) && com.duowan.taf.jce.JceUtil.equals(this.sTopicUrl, t.sTopicUrl) && com.duowan.taf.jce.JceUtil.equals(this.vVideoMoments, t.vVideoMoments) && com.duowan.taf.jce.JceUtil.equals(this.vRelatedPid, t.vRelatedPid) && com.duowan.taf.jce.JceUtil.equals(this.sTopicBrief, t.sTopicBrief) && com.duowan.taf.jce.JceUtil.equals(this.iTopicViews, t.iTopicViews) && com.duowan.taf.jce.JceUtil.equals(this.iTopicComments, t.iTopicComments);
		}
		return bReturn;
	}


	public int hashCode()
	{
		int iReturn = 1;
		// Eleven-step fold with multiplier 31 from seed 1. If every field hash were 0, the result
		// would be 31 to the eleventh power wrapped to int, and each later field is weighted by a
		// smaller power of 31.
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.iTopicId);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sTopicTitle);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.iTopicVideoNum);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sTopicCover);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sTopicVideoTitle);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sTopicUrl);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.vVideoMoments);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.vRelatedPid);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sTopicBrief);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.iTopicViews);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.iTopicComments);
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
		// Ints are written unconditionally, so zero ids and zero counts still occupy their tags.
		_os.write(this.iTopicId, 0);
		if(null != this.sTopicTitle)
		{
			_os.write(this.sTopicTitle, 1);
		}
		_os.write(this.iTopicVideoNum, 2);
		if(null != this.sTopicCover)
		{
			_os.write(this.sTopicCover, 3);
		}
		if(null != this.sTopicVideoTitle)
		{
			_os.write(this.sTopicVideoTitle, 4);
		}
		if(null != this.sTopicUrl)
		{
			_os.write(this.sTopicUrl, 5);
		}
		// A null list omits tag 6 entirely, while an empty list is still handed to the stream.
		if(null != this.vVideoMoments)
		{
			_os.write(this.vVideoMoments, 6);
		}
		if(null != this.vRelatedPid)
		{
			_os.write(this.vRelatedPid, 7);
		}
		if(null != this.sTopicBrief)
		{
			_os.write(this.sTopicBrief, 8);
		}
		_os.write(this.iTopicViews, 9);
		_os.write(this.iTopicComments, 10);
	}


	public void readFrom(com.duowan.taf.jce.JceInputStream _is)
	{
		// Int reads pass the current field value with the tag and a required flag of false. Tags 0
		// to 10 match writeTo one for one.
		setITopicId(_is.read(this.iTopicId, 0, false));
		setSTopicTitle(_is.readString(1, false));
		setITopicVideoNum(_is.read(this.iTopicVideoNum, 2, false));
		setSTopicCover(_is.readString(3, false));
		setSTopicVideoTitle(_is.readString(4, false));
		setSTopicUrl(_is.readString(5, false));
		// The prototype list is built once, holding one default MomentInfo, and is then reused by
		// every later readFrom on any instance.
		if(null == VideoTopic.cache_vVideoMoments)
		{
			VideoTopic.cache_vVideoMoments = new ArrayList<>();
			MomentInfo moment = new MomentInfo();
			VideoTopic.cache_vVideoMoments.add(moment);
		}
		// The cast is needed because this read call yields a general type, while the prototype
		// supplies the element type.
		setVVideoMoments((ArrayList<MomentInfo>)_is.read(VideoTopic.cache_vVideoMoments, 6, false));
		if(null == VideoTopic.cache_vRelatedPid)
		{
			VideoTopic.cache_vRelatedPid = new ArrayList<>();
			// The zero value here serves only to mark the element type as Long.
			Long relatedPid = Long.valueOf(0L);
			VideoTopic.cache_vRelatedPid.add(relatedPid);
		}
		setVRelatedPid((ArrayList<Long>)_is.read(VideoTopic.cache_vRelatedPid, 7, false));
		setSTopicBrief(_is.readString(8, false));
		setITopicViews(_is.read(this.iTopicViews, 9, false));
		setITopicComments(_is.read(this.iTopicComments, 10, false));
	}


	public void display(StringBuilder _os, int _level)
	{
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.iTopicId, "iTopicId");
		_ds.display(this.sTopicTitle, "sTopicTitle");
		_ds.display(this.iTopicVideoNum, "iTopicVideoNum");
		_ds.display(this.sTopicCover, "sTopicCover");
		_ds.display(this.sTopicVideoTitle, "sTopicVideoTitle");
		_ds.display(this.sTopicUrl, "sTopicUrl");
		_ds.display(this.vVideoMoments, "vVideoMoments");
		_ds.display(this.vRelatedPid, "vRelatedPid");
		_ds.display(this.sTopicBrief, "sTopicBrief");
		_ds.display(this.iTopicViews, "iTopicViews");
		_ds.display(this.iTopicComments, "iTopicComments");
	}


	public int describeContents()
	{
		return 0;
	}


	/**
	 * Stores the JCE encoding as a single byte array; flags is not consulted.
	 */
	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}


	public static final android.os.Parcelable.Creator<VideoTopic> CREATOR = new android.os.Parcelable.Creator<VideoTopic>()
	{
		public VideoTopic createFromParcel(android.os.Parcel _os)
		{
			// Reads back the byte array written by writeToParcel, wraps it in a fresh input stream
			// and fills a default-constructed topic through readFrom.
			byte[] _bs = _os.createByteArray();
			com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
			_is.warp(_bs);
			VideoTopic pVideoTopic = new VideoTopic();
			pVideoTopic.readFrom(_is);
			return pVideoTopic;
		}


		public VideoTopic[] newArray(int size)
		{
			return new VideoTopic[size];
		}
	};

}
