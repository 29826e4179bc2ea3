/*
 * Holds one rank-list entry as a flat record of 37 public fields and converts it to and from the
 * JCE tagged binary format. writeTo emits each field under a fixed numeric tag from 0 to 36,
 * skipping null strings and a null list. readFrom reads the same tags back through the setters, so
 * the two methods must stay in step. A lazily built static prototype list lets the stream decode
 * the nested GameLiveTag list. equals compares every field, hashCode returns a constant, and
 * display prints each field by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

import common.Gender;

/**
 * The fields are public, so callers may bypass the setters; each setter only assigns, so both
 * paths give the same state.
 */
public final class RankListInfo extends JceStruct implements Cloneable {

	public long lUid = 0L;

	public long lChannelId = 0L;

	public long lSubchannel = 0L;

	public long lYYId = 0L;

	public String sNick = "";

	public String sAvatarUrl = "";

	public int iAttendeeCount = 0;

	public int iGameType = 0;

	public String sPrivateHost = "";

	public String sLiveDesc = "";

	public int iGameId = 0;

	public String sGameName = "";

	public int iRecType = 0;

	public int iStartTime = 0;

	public int iShortChannel = 0;

	public String sVideoCaptureUrl = "";

	public String sSubchannelName = "";

	public long lSignChannel = 0L;

	public long lHuyaRankScore = 0L;

	public boolean bIsPtChannelFlag = false;

	public int iActivityCount = 0;

	public int iHuyaLevel = 0;

	public int iHuyaWealth = 0;

	public int iBitRate = 0;

	public int iSourceType = 0;

	public long lLiveId = 0L;

	public int iScreenType = 0;

	/**
	 * Starts as null rather than an empty list, so writeTo leaves out tag 27 until a list is
	 * assigned.
	 */
	public ArrayList<GameLiveTag> vPresenterTags = null;

	public int iAid = 0;

	public boolean bCertified = false;

	public String sGameShortName = "";

	public int iExeGameId = 0;

	public boolean bIsCameraOpen = false;

	public boolean bIsRoomSecret = false;

	/**
	 * Stored as a plain int taken from Gender.DEFAULT.value(), so the field can hold any int, not
	 * only values of that enum.
	 */
	public int eGender = Gender.DEFAULT.value();

	public long lLiveCompatibleFlag = 0L;

	public String sLocation = "";

	/**
	 * Returns the short name without the com.duowan prefix, while fullClassName returns the Java
	 * class name; both are fixed strings.
	 */
	public String className() {
		return "HUYA.RankListInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.RankListInfo";
	}

	/**
	 * Each setter receives the field's own initializer value, so the net result is the declared
	 * defaults: zeros, false, empty strings, a null list and the default gender value.
	 */
	public RankListInfo() {
		setLUid( lUid );
		setLChannelId( lChannelId );
		setLSubchannel( lSubchannel );
		setLYYId( lYYId );
		setSNick( sNick );
		setSAvatarUrl( sAvatarUrl );
		setIAttendeeCount( iAttendeeCount );
		setIGameType( iGameType );
		setSPrivateHost( sPrivateHost );
		setSLiveDesc( sLiveDesc );
		setIGameId( iGameId );
		setSGameName( sGameName );
		setIRecType( iRecType );
		setIStartTime( iStartTime );
		setIShortChannel( iShortChannel );
		setSVideoCaptureUrl( sVideoCaptureUrl );
		setSSubchannelName( sSubchannelName );
		setLSignChannel( lSignChannel );
		setLHuyaRankScore( lHuyaRankScore );
		setBIsPtChannelFlag( bIsPtChannelFlag );
		setIActivityCount( iActivityCount );
		setIHuyaLevel( iHuyaLevel );
		setIHuyaWealth( iHuyaWealth );
		setIBitRate( iBitRate );
		setISourceType( iSourceType );
		setLLiveId( lLiveId );
		setIScreenType( iScreenType );
		setVPresenterTags( vPresenterTags );
		setIAid( iAid );
		setBCertified( bCertified );
		setSGameShortName( sGameShortName );
		setIExeGameId( iExeGameId );
		setBIsCameraOpen( bIsCameraOpen );
		setBIsRoomSecret( bIsRoomSecret );
		setEGender( eGender );
		setLLiveCompatibleFlag( lLiveCompatibleFlag );
		setSLocation( sLocation );
	}

	/**
	 * Arguments are stored as given, in tag order 0 to 36, with no null or range checks; a null
	 * string or list passed here makes writeTo drop that tag later.
	 */
	public RankListInfo(long lUid, long lChannelId, long lSubchannel, long lYYId, String sNick, String sAvatarUrl, int iAttendeeCount, int iGameType, String sPrivateHost, String sLiveDesc, int iGameId, String sGameName, int iRecType, int iStartTime, int iShortChannel, String sVideoCaptureUrl, String sSubchannelName, long lSignChannel, long lHuyaRankScore, boolean bIsPtChannelFlag, int iActivityCount, int iHuyaLevel, int iHuyaWealth, int iBitRate, int iSourceType, long lLiveId, int iScreenType, ArrayList<GameLiveTag> vPresenterTags, int iAid, boolean bCertified, String sGameShortName, int iExeGameId, boolean bIsCameraOpen, boolean bIsRoomSecret, int eGender, long lLiveCompatibleFlag, String sLocation) {
		setLUid( lUid );
		setLChannelId( lChannelId );
		setLSubchannel( lSubchannel );
		setLYYId( lYYId );
		setSNick( sNick );
		setSAvatarUrl( sAvatarUrl );
		setIAttendeeCount( iAttendeeCount );
		setIGameType( iGameType );
		setSPrivateHost( sPrivateHost );
		setSLiveDesc( sLiveDesc );
		setIGameId( iGameId );
		setSGameName( sGameName );
		setIRecType( iRecType );
		setIStartTime( iStartTime );
		setIShortChannel( iShortChannel );
		setSVideoCaptureUrl( sVideoCaptureUrl );
		setSSubchannelName( sSubchannelName );
		setLSignChannel( lSignChannel );
		setLHuyaRankScore( lHuyaRankScore );
		setBIsPtChannelFlag( bIsPtChannelFlag );
		setIActivityCount( iActivityCount );
		setIHuyaLevel( iHuyaLevel );
		setIHuyaWealth( iHuyaWealth );
		setIBitRate( iBitRate );
		setISourceType( iSourceType );
		setLLiveId( lLiveId );
		setIScreenType( iScreenType );
		setVPresenterTags( vPresenterTags );
		setIAid( iAid );
		setBCertified( bCertified );
		setSGameShortName( sGameShortName );
		setIExeGameId( iExeGameId );
		setBIsCameraOpen( bIsCameraOpen );
		setBIsRoomSecret( bIsRoomSecret );
		setEGender( eGender );
		setLLiveCompatibleFlag( lLiveCompatibleFlag );
		setSLocation( sLocation );
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public long getLChannelId() {
		return lChannelId;
	}

	public void setLChannelId(long lChannelId) {
		this.lChannelId = lChannelId;
	}

	public long getLSubchannel() {
		return lSubchannel;
	}

	public void setLSubchannel(long lSubchannel) {
		this.lSubchannel = lSubchannel;
	}

	public long getLYYId() {
		return lYYId;
	}

	public void setLYYId(long lYYId) {
		this.lYYId = lYYId;
	}

	public String getSNick() {
		return sNick;
	}

	public void setSNick(String sNick) {
		this.sNick = sNick;
	}

	public String getSAvatarUrl() {
		return sAvatarUrl;
	}

	public void setSAvatarUrl(String sAvatarUrl) {
		this.sAvatarUrl = sAvatarUrl;
	}

	public int getIAttendeeCount() {
		return iAttendeeCount;
	}

	public void setIAttendeeCount(int iAttendeeCount) {
		this.iAttendeeCount = iAttendeeCount;
	}

	public int getIGameType() {
		return iGameType;
	}

	public void setIGameType(int iGameType) {
		this.iGameType = iGameType;
	}

	public String getSPrivateHost() {
		return sPrivateHost;
	}

	public void setSPrivateHost(String sPrivateHost) {
		this.sPrivateHost = sPrivateHost;
	}

	public String getSLiveDesc() {
		return sLiveDesc;
	}

	public void setSLiveDesc(String sLiveDesc) {
		this.sLiveDesc = sLiveDesc;
	}

	public int getIGameId() {
		return iGameId;
	}

	public void setIGameId(int iGameId) {
		this.iGameId = iGameId;
	}

	public String getSGameName() {
		return sGameName;
	}

	public void setSGameName(String sGameName) {
		this.sGameName = sGameName;
	}

	public int getIRecType() {
		return iRecType;
	}

	public void setIRecType(int iRecType) {
		this.iRecType = iRecType;
	}

	public int getIStartTime() {
		return iStartTime;
	}

	public void setIStartTime(int iStartTime) {
		this.iStartTime = iStartTime;
	}

	public int getIShortChannel() {
		return iShortChannel;
	}

	public void setIShortChannel(int iShortChannel) {
		this.iShortChannel = iShortChannel;
	}

	public String getSVideoCaptureUrl() {
		return sVideoCaptureUrl;
	}

	public void setSVideoCaptureUrl(String sVideoCaptureUrl) {
		this.sVideoCaptureUrl = sVideoCaptureUrl;
	}

	public String getSSubchannelName() {
		return sSubchannelName;
	}

	public void setSSubchannelName(String sSubchannelName) {
		this.sSubchannelName = sSubchannelName;
	}

	public long getLSignChannel() {
		return lSignChannel;
	}

	public void setLSignChannel(long lSignChannel) {
		this.lSignChannel = lSignChannel;
	}

	public long getLHuyaRankScore() {
		return lHuyaRankScore;
	}

	public void setLHuyaRankScore(long lHuyaRankScore) {
		this.lHuyaRankScore = lHuyaRankScore;
	}

	public boolean getBIsPtChannelFlag() {
		return bIsPtChannelFlag;
	}

	public void setBIsPtChannelFlag(boolean bIsPtChannelFlag) {
		this.bIsPtChannelFlag = bIsPtChannelFlag;
	}

	public int getIActivityCount() {
		return iActivityCount;
	}

	public void setIActivityCount(int iActivityCount) {
		this.iActivityCount = iActivityCount;
	}

	public int getIHuyaLevel() {
		return iHuyaLevel;
	}

	public void setIHuyaLevel(int iHuyaLevel) {
		this.iHuyaLevel = iHuyaLevel;
	}

	public int getIHuyaWealth() {
		return iHuyaWealth;
	}

	public void setIHuyaWealth(int iHuyaWealth) {
		this.iHuyaWealth = iHuyaWealth;
	}

	public int getIBitRate() {
		return iBitRate;
	}

	public void setIBitRate(int iBitRate) {
		this.iBitRate = iBitRate;
	}

	public int getISourceType() {
		return iSourceType;
	}

	public void setISourceType(int iSourceType) {
		this.iSourceType = iSourceType;
	}

	public long getLLiveId() {
		return lLiveId;
	}

	public void setLLiveId(long lLiveId) {
		this.lLiveId = lLiveId;
	}

	public int getIScreenType() {
		return iScreenType;
	}

	public void setIScreenType(int iScreenType) {
		this.iScreenType = iScreenType;
	}

	public ArrayList<GameLiveTag> getVPresenterTags() {
		return vPresenterTags;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up in this object and in what writeTo emits.
	 */
	public void setVPresenterTags(ArrayList<GameLiveTag> vPresenterTags) {
		this.vPresenterTags = vPresenterTags;
	}

	public int getIAid() {
		return iAid;
	}

	public void setIAid(int iAid) {
		this.iAid = iAid;
	}

	public boolean getBCertified() {
		return bCertified;
	}

	public void setBCertified(boolean bCertified) {
		this.bCertified = bCertified;
	}

	public String getSGameShortName() {
		return sGameShortName;
	}

	public void setSGameShortName(String sGameShortName) {
		this.sGameShortName = sGameShortName;
	}

	public int getIExeGameId() {
		return iExeGameId;
	}

	public void setIExeGameId(int iExeGameId) {
		this.iExeGameId = iExeGameId;
	}

	public boolean getBIsCameraOpen() {
		return bIsCameraOpen;
	}

	public void setBIsCameraOpen(boolean bIsCameraOpen) {
		this.bIsCameraOpen = bIsCameraOpen;
	}

	public boolean getBIsRoomSecret() {
		return bIsRoomSecret;
	}

	public void setBIsRoomSecret(boolean bIsRoomSecret) {
		this.bIsRoomSecret = bIsRoomSecret;
	}

	public int getEGender() {
		return eGender;
	}

	/**
	 * Accepts any int with no check against the Gender values.
	 */
	public void setEGender(int eGender) {
		this.eGender = eGender;
	}

	public long getLLiveCompatibleFlag() {
		return lLiveCompatibleFlag;
	}

	public void setLLiveCompatibleFlag(long lLiveCompatibleFlag) {
		this.lLiveCompatibleFlag = lLiveCompatibleFlag;
	}

	public String getSLocation() {
		return sLocation;
	}

	public void setSLocation(String sLocation) {
		this.sLocation = sLocation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass() means an object of any other class is never equal, even if it
		// carries the same field values.
		if (null == o || getClass() != o.getClass())
			return false;
		RankListInfo t = (RankListInfo) o;
		// Every one of the 37 fields takes part, including the presenter tag list, so a difference
		// in any single field, down to sLocation at the end, makes the result false.
		return (JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lChannelId, t.lChannelId) && JceUtil.equals(lSubchannel, t.lSubchannel) && JceUtil.equals(lYYId, t.lYYId) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(sAvatarUrl, t.sAvatarUrl) && JceUtil.equals(iAttendeeCount, t.iAttendeeCount) && JceUtil.equals(iGameType, t.iGameType) && JceUtil.equals(sPrivateHost, t.sPrivateHost) && JceUtil.equals(sLiveDesc, t.sLiveDesc) && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(iRecType, t.iRecType) && JceUtil.equals(iStartTime, t.iStartTime) && JceUtil.equals(iShortChannel, t.iShortChannel) && JceUtil.equals(sVideoCaptureUrl, t.sVideoCaptureUrl) && JceUtil.equals(sSubchannelName, t.sSubchannelName) && JceUtil.equals(lSignChannel, t.lSignChannel) && JceUtil.equals(lHuyaRankScore, t.lHuyaRankScore) && JceUtil.equals(bIsPtChannelFlag, t.bIsPtChannelFlag) && JceUtil.equals(iActivityCount, t.iActivityCount) && JceUtil.equals(iHuyaLevel, t.iHuyaLevel) && JceUtil.equals(iHuyaWealth, t.iHuyaWealth) && JceUtil.equals(iBitRate, t.iBitRate) && JceUtil.equals(iSourceType, t.iSourceType) && JceUtil.equals(lLiveId, t.lLiveId) && JceUtil.equals(iScreenType, t.iScreenType) && JceUtil.equals(vPresenterTags, t.vPresenterTags) && JceUtil.equals(iAid, t.iAid) && JceUtil.equals(bCertified, t.bCertified) && JceUtil.equals(sGameShortName, t.sGameShortName) && JceUtil.equals(iExeGameId, t.iExeGameId) && JceUtil.equals(bIsCameraOpen, t.bIsCameraOpen) && JceUtil.equals(bIsRoomSecret, t.bIsRoomSecret) && JceUtil.equals(eGender, t.eGender) && JceUtil.equals(lLiveCompatibleFlag, t.lLiveCompatibleFlag) && JceUtil.equals(sLocation, t.sLocation));
	}

	@Override
	public int hashCode() {
		// No key fields are defined, so hashing is not supported.
		try {
			// The exception is created and caught inside this method, so callers never see it;
			// each call only prints a stack trace.
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every instance returns 0, which keeps objects that equals treats as equal on the same
		// hash.
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// The assert fires only when assertions are enabled; with them off the method goes on
			// and returns null.
			assert (false);
		}
		// o is still null if the exception was caught, so callers must be ready for a null result.
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag numbers are the wire contract: each one must match the tag used in readFrom and
		// by the other side, so renumbering or reusing a tag breaks decoding; numeric and boolean
		// fields are written every time, even when zero or false.
		_os.write(lUid, 0);
		_os.write(lChannelId, 1);
		_os.write(lSubchannel, 2);
		_os.write(lYYId, 3);
		// A null string is left out of the stream instead of being written, so the reader finds no
		// tag 4 at all.
		if (null != sNick) {
			_os.write(sNick, 4);
		}
		if (null != sAvatarUrl) {
			_os.write(sAvatarUrl, 5);
		}
		_os.write(iAttendeeCount, 6);
		_os.write(iGameType, 7);
		if (null != sPrivateHost) {
			_os.write(sPrivateHost, 8);
		}
		if (null != sLiveDesc) {
			_os.write(sLiveDesc, 9);
		}
		_os.write(iGameId, 10);
		if (null != sGameName) {
			_os.write(sGameName, 11);
		}
		_os.write(iRecType, 12);
		_os.write(iStartTime, 13);
		_os.write(iShortChannel, 14);
		if (null != sVideoCaptureUrl) {
			_os.write(sVideoCaptureUrl, 15);
		}
		if (null != sSubchannelName) {
			_os.write(sSubchannelName, 16);
		}
		_os.write(lSignChannel, 17);
		_os.write(lHuyaRankScore, 18);
		_os.write(bIsPtChannelFlag, 19);
		_os.write(iActivityCount, 20);
		_os.write(iHuyaLevel, 21);
		_os.write(iHuyaWealth, 22);
		_os.write(iBitRate, 23);
		_os.write(iSourceType, 24);
		_os.write(lLiveId, 25);
		_os.write(iScreenType, 26);
		// Only a null list is skipped; an empty list is still written under tag 27.
		if (null != vPresenterTags) {
			_os.write(vPresenterTags, 27);
		}
		_os.write(iAid, 28);
		_os.write(bCertified, 29);
		if (null != sGameShortName) {
			_os.write(sGameShortName, 30);
		}
		_os.write(iExeGameId, 31);
		_os.write(bIsCameraOpen, 32);
		_os.write(bIsRoomSecret, 33);
		// The gender value goes out as a plain int under tag 34.
		_os.write(eGender, 34);
		_os.write(lLiveCompatibleFlag, 35);
		if (null != sLocation) {
			_os.write(sLocation, 36);
		}
	}

	/**
	 * Static and shared by all instances; it is created once, on the first readFrom call, and
	 * reused by every later call.
	 */
	static ArrayList<GameLiveTag> cache_vPresenterTags;

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value as the default and false to mark the
		// tag as optional, so a missing tag leaves the old value: reading a stream without tag 6
		// into a fresh object keeps iAttendeeCount at 0, while reading it into a filled object
		// keeps the earlier count.
		this.setLUid(_is.read(lUid, 0, false));
		this.setLChannelId(_is.read(lChannelId, 1, false));
		this.setLSubchannel(_is.read(lSubchannel, 2, false));
		this.setLYYId(_is.read(lYYId, 3, false));
		// readString is given no fallback value, so for strings the setter receives whatever the
		// stream returns, not the prior field value.
		this.setSNick(_is.readString(4, false));
		this.setSAvatarUrl(_is.readString(5, false));
		this.setIAttendeeCount(_is.read(iAttendeeCount, 6, false));
		this.setIGameType(_is.read(iGameType, 7, false));
		this.setSPrivateHost(_is.readString(8, false));
		this.setSLiveDesc(_is.readString(9, false));
		this.setIGameId(_is.read(iGameId, 10, false));
		this.setSGameName(_is.readString(11, false));
		this.setIRecType(_is.read(iRecType, 12, false));
		this.setIStartTime(_is.read(iStartTime, 13, false));
		this.setIShortChannel(_is.read(iShortChannel, 14, false));
		this.setSVideoCaptureUrl(_is.readString(15, false));
		this.setSSubchannelName(_is.readString(16, false));
		this.setLSignChannel(_is.read(lSignChannel, 17, false));
		this.setLHuyaRankScore(_is.read(lHuyaRankScore, 18, false));
		this.setBIsPtChannelFlag(_is.read(bIsPtChannelFlag, 19, false));
		this.setIActivityCount(_is.read(iActivityCount, 20, false));
		this.setIHuyaLevel(_is.read(iHuyaLevel, 21, false));
		this.setIHuyaWealth(_is.read(iHuyaWealth, 22, false));
		this.setIBitRate(_is.read(iBitRate, 23, false));
		this.setISourceType(_is.read(iSourceType, 24, false));
		this.setLLiveId(_is.read(lLiveId, 25, false));
		this.setIScreenType(_is.read(iScreenType, 26, false));
		// The prototype list carries one element so the stream knows the element type.
		if (null == cache_vPresenterTags) {
			cache_vPresenterTags = new ArrayList<GameLiveTag>();
			GameLiveTag tag = new GameLiveTag();
			cache_vPresenterTags.add(tag);
		}
		// The static prototype, not the current vPresenterTags, is passed as the template, and the
		// unchecked cast assumes the stream yields a GameLiveTag list.
		this.setVPresenterTags((ArrayList<GameLiveTag>) _is.read(cache_vPresenterTags, 27, false));
		this.setIAid(_is.read(iAid, 28, false));
		this.setBCertified(_is.read(bCertified, 29, false));
		this.setSGameShortName(_is.readString(30, false));
		this.setIExeGameId(_is.read(iExeGameId, 31, false));
		this.setBIsCameraOpen(_is.read(bIsCameraOpen, 32, false));
		this.setBIsRoomSecret(_is.read(bIsRoomSecret, 33, false));
		// Read back as a plain int with no check against the Gender values.
		this.setEGender(_is.read(eGender, 34, false));
		this.setLLiveCompatibleFlag(_is.read(lLiveCompatibleFlag, 35, false));
		this.setSLocation(_is.readString(36, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends one labelled line per field to _os at indent _level, in the same order as the
		// tags; the labels are literal strings, so renaming a field means updating its label here
		// too.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(lChannelId, "lChannelId");
		_ds.display(lSubchannel, "lSubchannel");
		_ds.display(lYYId, "lYYId");
		_ds.display(sNick, "sNick");
		_ds.display(sAvatarUrl, "sAvatarUrl");
		_ds.display(iAttendeeCount, "iAttendeeCount");
		_ds.display(iGameType, "iGameType");
		_ds.display(sPrivateHost, "sPrivateHost");
		_ds.display(sLiveDesc, "sLiveDesc");
		_ds.display(iGameId, "iGameId");
		_ds.display(sGameName, "sGameName");
		_ds.display(iRecType, "iRecType");
		_ds.display(iStartTime, "iStartTime");
		_ds.display(iShortChannel, "iShortChannel");
		_ds.display(sVideoCaptureUrl, "sVideoCaptureUrl");
		_ds.display(sSubchannelName, "sSubchannelName");
		_ds.display(lSignChannel, "lSignChannel");
		_ds.display(lHuyaRankScore, "lHuyaRankScore");
		_ds.display(bIsPtChannelFlag, "bIsPtChannelFlag");
		_ds.display(iActivityCount, "iActivityCount");
		_ds.display(iHuyaLevel, "iHuyaLevel");
		_ds.display(iHuyaWealth, "iHuyaWealth");
		_ds.display(iBitRate, "iBitRate");
		_ds.display(iSourceType, "iSourceType");
		_ds.display(lLiveId, "lLiveId");
		_ds.display(iScreenType, "iScreenType");
		_ds.display(vPresenterTags, "vPresenterTags");
		_ds.display(iAid, "iAid");
		_ds.display(bCertified, "bCertified");
		_ds.display(sGameShortName, "sGameShortName");
		_ds.display(iExeGameId, "iExeGameId");
		_ds.display(bIsCameraOpen, "bIsCameraOpen");
		_ds.display(bIsRoomSecret, "bIsRoomSecret");
		_ds.display(eGender, "eGender");
		_ds.display(lLiveCompatibleFlag, "lLiveCompatibleFlag");
		_ds.display(sLocation, "sLocation");
	}

}
