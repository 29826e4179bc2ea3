/*
 * Carries one video message record and moves it through the JCE tagged binary format. The record
 * holds ids, two times, sContent, a nested VideoBulletFormat, sNickName, lMessageId, sAvatorUrl
 * and an opaque byte array. writeTo emits the ten fields under tags 0 to 9 in declaration order,
 * and readFrom reads those same tags. A field's tag must therefore agree in both methods and with
 * any peer that decodes the bytes. The five long fields are always written, while the reference
 * fields are written only when non-null. writeToParcel and CREATOR reuse that byte form for
 * Android parceling, and equals and hashCode compare and hash all ten fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceStruct;

public class VideoMessage extends JceStruct implements Cloneable, android.os.Parcelable
{
	/**
	 * One-element byte array used only as the type prototype when decoding tag 9. It is shared by
	 * all instances and created on the first readFrom.
	 */
	static byte[] cache_vAddInfo;
	/**
	 * Prototype for decoding the nested struct at tag 5; it is likewise created lazily and shared
	 * across instances.
	 */
	static VideoBulletFormat cache_tBulletFormat;

	public long lUid = 0L;
	public long lVideoId = 0L;
	public long lMessageTime = 0L;
	public long lAbsMessageTime = 0L;
	public String sContent = "";
	public VideoBulletFormat tBulletFormat = null;
	public String sNickName = "";
	public long lMessageId = 0L;
	public String sAvatorUrl = "";
	/**
	 * Stays null unless it is set or decoded, and writeTo skips it while it is null.
	 */
	public byte[] vAddInfo = null;

	public String className()
	{
		return "HUYA.VideoMessage";
	}


	public String fullClassName()
	{
		return "com.duowan.HUYA.VideoMessage";
	}


	public VideoMessage()
	{
		// Passes each default back through its setter, which leaves every field exactly as it was
		// initialised.
		setLUid(this.lUid);
		setLVideoId(this.lVideoId);
		setLMessageTime(this.lMessageTime);
		setLAbsMessageTime(this.lAbsMessageTime);
		setSContent(this.sContent);
		setTBulletFormat(this.tBulletFormat);
		setSNickName(this.sNickName);
		setLMessageId(this.lMessageId);
		setSAvatorUrl(this.sAvatorUrl);
		setVAddInfo(this.vAddInfo);
	}


	public VideoMessage(long lUid, long lVideoId, long lMessageTime, long lAbsMessageTime, String sContent, VideoBulletFormat tBulletFormat, String sNickName, long lMessageId, String sAvatorUrl, byte[] vAddInfo)
	{
		setLUid(lUid);
		setLVideoId(lVideoId);
		setLMessageTime(lMessageTime);
		setLAbsMessageTime(lAbsMessageTime);
		setSContent(sContent);
		setTBulletFormat(tBulletFormat);
		setSNickName(sNickName);
		setLMessageId(lMessageId);
		setSAvatorUrl(sAvatorUrl);
		setVAddInfo(vAddInfo);
	}


	public long getLUid()
	{
		return this.lUid;
	}


	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}


	public long getLVideoId()
	{
		return this.lVideoId;
	}


	public void setLVideoId(long lVideoId)
	{
		this.lVideoId = lVideoId;
	}


	public long getLMessageTime()
	{
		return this.lMessageTime;
	}


	public void setLMessageTime(long lMessageTime)
	{
		this.lMessageTime = lMessageTime;
	}


	public long getLAbsMessageTime()
	{
		return this.lAbsMessageTime;
	}


	public void setLAbsMessageTime(long lAbsMessageTime)
	{
		this.lAbsMessageTime = lAbsMessageTime;
	}


	public String getSContent()
	{
		return this.sContent;
	}


	public void setSContent(String sContent)
	{
		this.sContent = sContent;
	}


	public VideoBulletFormat getTBulletFormat()
	{
		return this.tBulletFormat;
	}


	public void setTBulletFormat(VideoBulletFormat tBulletFormat)
	{
		this.tBulletFormat = tBulletFormat;
	}


	public String getSNickName()
	{
		return this.sNickName;
	}


	public void setSNickName(String sNickName)
	{
		this.sNickName = sNickName;
	}


	public long getLMessageId()
	{
		return this.lMessageId;
	}


	public void setLMessageId(long lMessageId)
	{
		this.lMessageId = lMessageId;
	}


	public String getSAvatorUrl()
	{
		return this.sAvatorUrl;
	}


	public void setSAvatorUrl(String sAvatorUrl)
	{
		this.sAvatorUrl = sAvatorUrl;
	}


	public byte[] getVAddInfo()
	{
		return this.vAddInfo;
	}


	public void setVAddInfo(byte[] vAddInfo)
	{
		this.vAddInfo = vAddInfo;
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
			VideoMessage t = (VideoMessage)o;
			// Fields are compared in declaration order, and the chain stops at the first mismatch.
			// Because getClass must match exactly, an instance of a subclass is never equal to a
			// plain VideoMessage.
			bReturn = com.duowan.taf.jce.JceUtil.equals(this.lUid, t.lUid) && com.duowan.taf.jce.JceUtil.equals(this.lVideoId, t.lVideoId) && com.duowan.taf.jce.JceUtil.equals(this.lMessageTime, t.lMessageTime) && com.duowan.taf.jce.JceUtil.equals(this.lAbsMessageTime, t.lAbsMessageTime) && com.duowan.taf.jce.JceUtil.equals(this.sContent, t.sContent) && com.duowan.taf.jce.JceUtil.equals(this.tBulletFormat, t.tBulletFormat) && com.duowan.taf.jce.JceUtil.equals(this.sNickName, t.sNickName) && com.duowan.taf.jce.JceUtil.equals(this.lMessageId, t.lMessageId) && com.duowan.taf.jce.JceUtil.equals(this.sAvatorUrl, t.sAvatorUrl) && com.duowan.taf.jce.JceUtil.equals(this.vAddInfo, t.vAddInfo);
		}
		return bReturn;
	}


	public int hashCode()
	{
		int iReturn = 1;
		// Uses the same 31-multiplier fold from seed 1, here over ten fields. If two messages
		// differ only in lUid's hash, by 1, their results differ by 31 to the ninth power, wrapped
		// to 32 bits.
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.lUid);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.lVideoId);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.lMessageTime);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.lAbsMessageTime);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sContent);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.tBulletFormat);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sNickName);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.lMessageId);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.sAvatorUrl);
		iReturn = 31 * iReturn + com.duowan.taf.jce.JceUtil.hashCode(this.vAddInfo);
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
		// Primitive longs cannot be null, so they are always handed to the stream, zero defaults
		// included.
		_os.write(this.lUid, 0);
		_os.write(this.lVideoId, 1);
		_os.write(this.lMessageTime, 2);
		_os.write(this.lAbsMessageTime, 3);
		if(null != this.sContent)
		{
			_os.write(this.sContent, 4);
		}
		if(null != this.tBulletFormat)
		{
			_os.write(this.tBulletFormat, 5);
		}
		if(null != this.sNickName)
		{
			_os.write(this.sNickName, 6);
		}
		_os.write(this.lMessageId, 7);
		if(null != this.sAvatorUrl)
		{
			_os.write(this.sAvatorUrl, 8);
		}
		if(null != this.vAddInfo)
		{
			_os.write(this.vAddInfo, 9);
		}
	}


	public void readFrom(com.duowan.taf.jce.JceInputStream _is)
	{
		// Each long read passes the field's current value alongside the tag. The required flag is
		// false, so a missing tag does not have to be present in the input.
		setLUid(_is.read(this.lUid, 0, false));
		setLVideoId(_is.read(this.lVideoId, 1, false));
		setLMessageTime(_is.read(this.lMessageTime, 2, false));
		setLAbsMessageTime(_is.read(this.lAbsMessageTime, 3, false));
		setSContent(_is.readString(4, false));
		// The prototype is built here, before the tag 5 read that consumes it, and is then kept
		// for every later decode.
		if(null == VideoMessage.cache_tBulletFormat)
		{
			VideoMessage.cache_tBulletFormat = new VideoBulletFormat();
		}
		setTBulletFormat((VideoBulletFormat)_is.read(VideoMessage.cache_tBulletFormat, 5, false));
		setSNickName(_is.readString(6, false));
		setLMessageId(_is.read(this.lMessageId, 7, false));
		setSAvatorUrl(_is.readString(8, false));
		// The one-element array serves to mark the expected type of tag 9 as a byte array.
		if(null == VideoMessage.cache_vAddInfo)
		{
			VideoMessage.cache_vAddInfo = new byte[1];
			VideoMessage.cache_vAddInfo[0] = 0;
		}
		setVAddInfo(_is.read(VideoMessage.cache_vAddInfo, 9, false));
	}


	public void display(StringBuilder _os, int _level)
	{
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.lUid, "lUid");
		_ds.display(this.lVideoId, "lVideoId");
		_ds.display(this.lMessageTime, "lMessageTime");
		_ds.display(this.lAbsMessageTime, "lAbsMessageTime");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.tBulletFormat, "tBulletFormat");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.lMessageId, "lMessageId");
		_ds.display(this.sAvatorUrl, "sAvatorUrl");
		_ds.display(this.vAddInfo, "vAddInfo");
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


	public static final android.os.Parcelable.Creator<VideoMessage> CREATOR = new android.os.Parcelable.Creator<VideoMessage>()
	{
		public VideoMessage createFromParcel(android.os.Parcel _os)
		{
			// Reads back the byte array that writeToParcel stored and wraps it in a fresh input
			// stream. It then fills a default-constructed message, so the parcel round trip is
			// exactly a writeTo and readFrom pair.
			byte[] _bs = _os.createByteArray();
			com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
			_is.warp(_bs);
			VideoMessage pVideoMessage = new VideoMessage();
			pVideoMessage.readFrom(_is);
			return pVideoMessage;
		}


		public VideoMessage[] newArray(int size)
		{
			return new VideoMessage[size];
		}
	};

}
