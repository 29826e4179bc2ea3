/*
 * Carries the result of a top-video-list request and converts it to and from the Jce tagged binary
 * format and an Android Parcel. It holds two lists, a map from long keys to lists of CornerMark,
 * an int and a SlotAd. writeTo writes them under tags 0 to 4, and readFrom reads the same tags,
 * each marked not required. Before each collection or struct is read, readFrom fills a lazily
 * built static prototype of the expected shape, and these prototypes are shared by all instances.
 * The Parcel path simply wraps the byte array produced by writeTo, and createFromParcel feeds that
 * array back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetTopVideoListRsp extends JceStruct implements Cloneable, Parcelable{

	public ArrayList<MomentInfo> vVideoList = null;
	public ArrayList<VideoChannel> vChannels = null;
	public int iLeftFlag = 0;
	public Map<Long, ArrayList<CornerMark>> mpCornerMarks = null;
	public SlotAd tSlotAd = null;

	public String className()
	{
		return "HUYA.GetTopVideoListRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTopVideoListRsp";
	}

	public GetTopVideoListRsp()
	{
		// Passes the null and zero defaults back through the setters, so a new response holds no
		// lists, no map and no ad.
		setVVideoList(this.vVideoList);
		setVChannels(this.vChannels);
		setILeftFlag(this.iLeftFlag);
		setMpCornerMarks(this.mpCornerMarks);
		setTSlotAd(this.tSlotAd);
	}

	public GetTopVideoListRsp(ArrayList<MomentInfo> vVideoList, ArrayList<VideoChannel> vChannels, int iLeftFlag, Map<Long, ArrayList<CornerMark>> mpCornerMarks, SlotAd tSlotAd)
	{
		setVVideoList(vVideoList);
		setVChannels(vChannels);
		setILeftFlag(iLeftFlag);
		setMpCornerMarks(mpCornerMarks);
		setTSlotAd(tSlotAd);
	}

	public ArrayList<MomentInfo> getVVideoList()
	{
		return this.vVideoList;
	}

	public void setVVideoList(ArrayList<MomentInfo> vVideoList)
	{
		this.vVideoList = vVideoList;
	}

	public ArrayList<VideoChannel> getVChannels()
	{
		return this.vChannels;
	}

	public void setVChannels(ArrayList<VideoChannel> vChannels)
	{
		this.vChannels = vChannels;
	}

	public int getILeftFlag()
	{
		return this.iLeftFlag;
	}

	public void setILeftFlag(int iLeftFlag)
	{
		this.iLeftFlag = iLeftFlag;
	}

	public Map<Long, ArrayList<CornerMark>> getMpCornerMarks()
	{
		return this.mpCornerMarks;
	}

	public void setMpCornerMarks(Map<Long, ArrayList<CornerMark>> mpCornerMarks)
	{
		this.mpCornerMarks = mpCornerMarks;
	}

	public SlotAd getTSlotAd()
	{
		return this.tSlotAd;
	}

	public void setTSlotAd(SlotAd tSlotAd)
	{
		this.tSlotAd = tSlotAd;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null||getClass() != o.getClass())
		{
			return false;
		}
		GetTopVideoListRsp t = (GetTopVideoListRsp) o;
		// Collections are compared through JceUtil.equals, and the same five fields are combined
		// in hashCode, keeping the two consistent.
		return (
			JceUtil.equals(this.vVideoList, t.vVideoList) && 
			JceUtil.equals(this.vChannels, t.vChannels) && 
			JceUtil.equals(this.iLeftFlag, t.iLeftFlag) && 
			JceUtil.equals(this.mpCornerMarks, t.mpCornerMarks) && 
			JceUtil.equals(this.tSlotAd, t.tSlotAd)
		);
	}

	@Override
	public int hashCode()
	{
		int __result = 0;
		int []__list = new int[5];
		__list[0] = JceUtil.hashCode(this.vVideoList);
		__list[1] = JceUtil.hashCode(this.vChannels);
		__list[2] = JceUtil.hashCode(this.iLeftFlag);
		__list[3] = JceUtil.hashCode(this.mpCornerMarks);
		__list[4] = JceUtil.hashCode(this.tSlotAd);
		__result = Arrays.hashCode(__list);
		return __result;
	}

	@Override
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

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Null lists, the null map and a null tSlotAd are skipped, so their tags are missing from
		// the output. iLeftFlag under tag 2 is always written.
		if (this.vVideoList != null)
		{
			_os.write(this.vVideoList, 0);
		}
		if (this.vChannels != null)
		{
			_os.write(this.vChannels, 1);
		}
		_os.write(this.iLeftFlag, 2);
		if (this.mpCornerMarks != null)
		{
			_os.write(this.mpCornerMarks, 3);
		}
		if (this.tSlotAd != null)
		{
			_os.write(this.tSlotAd, 4);
		}
	}

	/**
	 * Prototype values used only as templates by readFrom. They are built once and shared across
	 * every instance.
	 */
	static ArrayList<MomentInfo> cache_vVideoList;
	static ArrayList<VideoChannel> cache_vChannels;
	static Map<Long, ArrayList<CornerMark>> cache_mpCornerMarks;
	static SlotAd cache_tSlotAd;

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The prototype list holds one MomentInfo so that the stream has an element of the right
		// type to decode tag 0. The list actually read is what gets stored in the field.
		if (cache_vVideoList == null)
		{
			cache_vVideoList = new ArrayList<MomentInfo>();
			MomentInfo momentInfo = new MomentInfo();
			cache_vVideoList.add(momentInfo);
		}
		// The unchecked cast relies on tag 0 holding a list of MomentInfo. Read order 0, 1, 2, 3,
		// 4 matches the order used by writeTo.
		setVVideoList((ArrayList<MomentInfo>) _is.read(cache_vVideoList, 0, false));
		if (cache_vChannels == null)
		{
			cache_vChannels = new ArrayList<VideoChannel>();
			VideoChannel videoChannel = new VideoChannel();
			cache_vChannels.add(videoChannel);
		}
		setVChannels((ArrayList<VideoChannel>) _is.read(cache_vChannels, 1, false));
		setILeftFlag(_is.read(this.iLeftFlag, 2, false));
		if (cache_mpCornerMarks == null)
		{
			// The map prototype holds one entry: key 0L mapped to a one-element CornerMark list.
			// That entry gives the stream both the key type and the value type for tag 3.
			cache_mpCornerMarks = new HashMap<Long, ArrayList<CornerMark>>();
			// The key value 0 only fixes the type as Long and is never used as data.
			Long cornerMarkKey = 0l;
			ArrayList<CornerMark> cornerMarks = new ArrayList<CornerMark>();
			CornerMark cornerMark = new CornerMark();
			cornerMarks.add(cornerMark);
			cache_mpCornerMarks.put(cornerMarkKey, cornerMarks);
		}
		setMpCornerMarks((Map<Long, ArrayList<CornerMark>>) _is.read(cache_mpCornerMarks, 3, false));
		if (cache_tSlotAd == null)
		{
			cache_tSlotAd = new SlotAd();
		}
		// An absent tag 4 passes through the setter in the same way as the other optional fields.
		setTSlotAd((SlotAd) _is.read(cache_tSlotAd, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vVideoList, "vVideoList");
		_ds.display(this.vChannels, "vChannels");
		_ds.display(this.iLeftFlag, "iLeftFlag");
		_ds.display(this.mpCornerMarks, "mpCornerMarks");
		_ds.display(this.tSlotAd, "tSlotAd");
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

    public static final Creator<GetTopVideoListRsp> CREATOR = new Creator<GetTopVideoListRsp>()
    {

        @Override
        public GetTopVideoListRsp createFromParcel(Parcel source)
        {
        	// Reads back exactly one byte array, the one that writeToParcel stored.
        	byte[] objByte = source.createByteArray();
        	JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetTopVideoListRsp pGetTopVideoListRsp = new GetTopVideoListRsp();
            pGetTopVideoListRsp.readFrom(jceInputStream);
            return pGetTopVideoListRsp;
        }

        @Override
        public GetTopVideoListRsp[] newArray(int size)
        {
            return new GetTopVideoListRsp[size];
        }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The flags argument is not used; the object's state travels only as the Jce byte array.
		JceOutputStream jceOutputStream = new JceOutputStream(); 
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
}
