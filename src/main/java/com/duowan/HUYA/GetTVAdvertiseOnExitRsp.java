/*
 * Holds a reply made of a message string and a list of TVAdvertiseOnExit entries, and converts it
 * to and from the JCE tagged binary format with writeTo and readFrom. The same two methods carry
 * it across Android Parcels. writeToParcel packs the writeTo output into one byte array, and
 * CREATOR unwraps that array and runs readFrom on a fresh instance. A static one-element list,
 * shared by every instance, is the template readFrom needs to decode the list.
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

public class GetTVAdvertiseOnExitRsp extends JceStruct implements Cloneable , Parcelable
{
	/**
	 * Expects the Parcel's next item to be the byte array written by writeToParcel; that array is
	 * wrapped in a JCE stream and decoded by readFrom into a new object.
	 */
	public static final Creator<GetTVAdvertiseOnExitRsp> CREATOR = new Creator<GetTVAdvertiseOnExitRsp>() {  
        public GetTVAdvertiseOnExitRsp createFromParcel(Parcel source) { 
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream=new JceInputStream();
            jceInputStream.warp(objByte);
            GetTVAdvertiseOnExitRsp pGetTVAdvertiseOnExitRsp = new GetTVAdvertiseOnExitRsp();
            pGetTVAdvertiseOnExitRsp.readFrom(jceInputStream);
            return pGetTVAdvertiseOnExitRsp;
        }  
        public GetTVAdvertiseOnExitRsp[] newArray(int size){
            return new GetTVAdvertiseOnExitRsp[size];
        }  
    };  
	
	public String className()
	{
		return "HUYA.GetTVAdvertiseOnExitRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVAdvertiseOnExitRsp";
	}
	
	/**
	 * Re-applies the declared defaults through the setters, leaving an empty message and a null
	 * list.
	 */
	public GetTVAdvertiseOnExitRsp()
	{
		this.setSMessage(sMessage);
		this.setVAdvertise(vAdvertise);
	}
	
	public GetTVAdvertiseOnExitRsp(String sMessage, ArrayList<TVAdvertiseOnExit> vAdvertise)
	{
		this.setSMessage(sMessage);
		this.setVAdvertise(vAdvertise);
	}
	
	public String getSMessage()
	{
		return sMessage;
	}
	public void setSMessage(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public ArrayList<TVAdvertiseOnExit> getVAdvertise()
	{
		return vAdvertise;
	}
	public void setVAdvertise(ArrayList<TVAdvertiseOnExit> vAdvertise)
	{
		this.vAdvertise = vAdvertise;
	}

	
	public String sMessage = "";

	public ArrayList<TVAdvertiseOnExit> vAdvertise = null;

	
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
		GetTVAdvertiseOnExitRsp t = (GetTVAdvertiseOnExitRsp) o;
		return (JceUtil.equals(sMessage, t.sMessage))
				&& (JceUtil.equals(vAdvertise, t.vAdvertise));
	}
	
	/**
	 * Combines the JceUtil hashes of the same two fields that equals compares, so equal objects
	 * get equal hashes.
	 */
	public int hashCode()
	{
		int[] hc = new int[]{
				JceUtil.hashCode(sMessage),
				JceUtil.hashCode(vAdvertise)
		};
		return Arrays.hashCode(hc);
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares the message and the advertisement
	 * list with this object.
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
	 * Tag 0 carries the message and tag 1 the list. A null field is left out of the stream, which
	 * is why readFrom reads both tags as optional.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != sMessage)
		{
			_os.write(sMessage, 0);
		}
		if (null != vAdvertise)
		{
			_os.write(vAdvertise, 1);
		}
	}
	
	/**
	 * Shared by all instances and filled on the first readFrom with one empty TVAdvertiseOnExit;
	 * it tells the stream what element type to build when decoding tag 1.
	 */
	static ArrayList<TVAdvertiseOnExit> cache_vAdvertise = null;
	
	public void readFrom(JceInputStream _is)
	{
		this.setSMessage(_is.readString(0, false));
		if (null == cache_vAdvertise)
		{
			cache_vAdvertise = new ArrayList<TVAdvertiseOnExit>();
			TVAdvertiseOnExit item = new TVAdvertiseOnExit();
			cache_vAdvertise.add(item);
		}
		this.setVAdvertise((ArrayList<TVAdvertiseOnExit>)_is.read(cache_vAdvertise, 1, false));
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(vAdvertise, "vAdvertise");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
    	writeTo(jceOutputStream);
    	dest.writeByteArray(jceOutputStream.toByteArray());
	}
}
