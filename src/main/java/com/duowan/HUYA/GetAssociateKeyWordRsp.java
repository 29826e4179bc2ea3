/*
 * Carries a response made of two optional lists, plain strings and AssociateWord entries, and
 * moves it through the JCE tagged format under tags 0 and 1. On Android it also travels as a
 * Parcelable. writeToParcel encodes the object with writeTo into one byte array, and CREATOR
 * decodes that array with readFrom, so parcel transport depends on the two JCE methods staying in
 * step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetAssociateKeyWordRsp extends JceStruct implements Cloneable, Parcelable {
	public String className() {
		return "HUYA.GetAssociateKeyWordRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetAssociateKeyWordRsp";
	}

	public java.util.ArrayList<String> vAssociateWords = null;

	public java.util.ArrayList<AssociateWord> vAssociateWordWithType = null;

	/**
	 * The fields are still null at this point, so these calls leave both lists null.
	 */
	public GetAssociateKeyWordRsp() {
		this.setVAssociateWords(this.vAssociateWords);
		this.setVAssociateWordWithType(this.vAssociateWordWithType);
	}

	/**
	 * The setters store the lists by reference and do not copy them.
	 */
	public GetAssociateKeyWordRsp(java.util.ArrayList<String> vAssociateWords, java.util.ArrayList<AssociateWord> vAssociateWordWithType) {
		this.setVAssociateWords(vAssociateWords);
		this.setVAssociateWordWithType(vAssociateWordWithType);
	}

	public java.util.ArrayList<String> getVAssociateWords(){
      return vAssociateWords;
    }

   public void setVAssociateWords( java.util.ArrayList<String> vAssociateWords ){
       this.vAssociateWords = vAssociateWords;
   }


	public java.util.ArrayList<AssociateWord> getVAssociateWordWithType(){
      return vAssociateWordWithType;
    }

   public void setVAssociateWordWithType( java.util.ArrayList<AssociateWord> vAssociateWordWithType ){
       this.vAssociateWordWithType = vAssociateWordWithType;
   }


	/**
	 * Equality needs the exact same class and both lists equal under JceUtil.equals, which are the
	 * same two values that hashCode combines.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		GetAssociateKeyWordRsp t = (GetAssociateKeyWordRsp) o;
		return JceUtil.equals(this.vAssociateWords,t.vAssociateWords) &&	JceUtil.equals(this.vAssociateWordWithType,t.vAssociateWordWithType) 	;
	}

	/**
	 * Hashes each list with JceUtil.hashCode and folds the two results with Arrays.hashCode, so
	 * equal objects give equal hashes.
	 */
	public int hashCode() {
		int[] args = {JceUtil.hashCode(this.vAssociateWords),
			JceUtil.hashCode(this.vAssociateWordWithType)
		};
		return Arrays.hashCode(args);
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares both lists with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Null lists are skipped, so an object with no lists writes nothing at all.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != vAssociateWords) {
			_os.write(vAssociateWords, 0);
		}
		if (null != vAssociateWordWithType) {
			_os.write(vAssociateWordWithType, 1);
		}
	}

	/**
	 * Built once on the first readFrom and shared by all instances. Only its element type matters
	 * to the decoder.
	 */
	static java.util.ArrayList<String> cache_vAssociateWords;

	static java.util.ArrayList<AssociateWord> cache_vAssociateWordWithType;

	public void readFrom(JceInputStream _is) {
		// template elements telling the stream the list element types
		if (cache_vAssociateWords == null) {
			cache_vAssociateWords = new java.util.ArrayList<>();
			String sampleWord = "";
			cache_vAssociateWords.add(sampleWord);
		}
		this.setVAssociateWords((java.util.ArrayList<String>) _is.read(cache_vAssociateWords, 0, false));
		
		if (cache_vAssociateWordWithType == null) {
			// The template holds one default-constructed AssociateWord, used only to give the
			// element type for tag 1.
			cache_vAssociateWordWithType = new java.util.ArrayList<>();
			AssociateWord sampleAssociateWord = new AssociateWord();
			cache_vAssociateWordWithType.add(sampleAssociateWord);
		}
		this.setVAssociateWordWithType((java.util.ArrayList<AssociateWord>) _is.read(cache_vAssociateWordWithType, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vAssociateWords, "vAssociateWords");
		_ds.display(vAssociateWordWithType, "vAssociateWordWithType");
	}

	public static final Parcelable.Creator<GetAssociateKeyWordRsp> CREATOR = new Parcelable.Creator<GetAssociateKeyWordRsp>()
	{
		@Override
		public GetAssociateKeyWordRsp createFromParcel(Parcel source)
		{
			// The next item in the parcel must be the byte array that writeToParcel wrote.
			byte[] objByte = source.createByteArray();
			com.duowan.taf.jce.JceInputStream jceInputStream = new com.duowan.taf.jce.JceInputStream();
			jceInputStream.warp(objByte);
			GetAssociateKeyWordRsp pGetAssociateKeyWordRsp = new GetAssociateKeyWordRsp();
			pGetAssociateKeyWordRsp.readFrom(jceInputStream);
			return pGetAssociateKeyWordRsp;
		}

		@Override
		public GetAssociateKeyWordRsp[] newArray(int size)
		{
			return new GetAssociateKeyWordRsp[size];
		}
	};


	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel holds only a byte array and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The whole object goes into the parcel as one JCE-encoded byte array rather than field by
		// field.
		com.duowan.taf.jce.JceOutputStream jceOutputStream = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
}
