/*
 * Holds the state of one live room as observable properties, each a DependencyProperty with its
 * own starting value. Callers read and write plain values through the getters and setters, while
 * view objects subscribe to single properties through binding/unbinding pairs that hand the view
 * and the property to BindUtil. copyFrom fills this ticket from another ticket through that
 * ticket's getters, and reset returns each property to its starting value. A few checks derive the
 * room kind from the source and screen types, and isSameLivingRoom matches the identity fields of
 * another ticket.
 */
package com.duowan.livechannel.data;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.MathUtils;
import com.duowan.livechannel.VideoStyle;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.util.BindUtil;

import java.util.Random;

/**
 * Live Ticket
 */
public class LiveTicket implements ILiveTicket {
    /**
     * The numeric properties start at 0 and are only written through primitive setters, so the
     * unboxing in their getters always has a value to read.
     */
    private DependencyProperty<Long> mSid = new DependencyProperty<Long>(0L);
    private DependencyProperty<Long> mSubSid = new DependencyProperty<Long>(0L);
    private DependencyProperty<Long> mOnlineCount = new DependencyProperty<Long>(0L);
    private DependencyProperty<Long> mPresenterUid = new DependencyProperty<Long>(0L);
    /**
     * The presenter name starts as null while the avatar and description start as empty strings,
     * so getPresenterName can return null on a fresh or reset ticket.
     */
    private DependencyProperty<String> mPresenterName = new DependencyProperty<String>(null);
    private DependencyProperty<String> mPresenterAvatar = new DependencyProperty<String>("");
    private DependencyProperty<String> mLiveDesc = new DependencyProperty<String>("");
    /**
     * Each ticket builds its own starting VideoStyle with argument 0L, so two fresh tickets do not
     * share one style instance.
     */
    private DependencyProperty<VideoStyle> mVideoStyle = new DependencyProperty<VideoStyle>(new VideoStyle(0L));
    /**
     * The game id starts at -1; isGameIdDefault is how callers tell an unset game id from a real
     * one.
     */
    private DependencyProperty<Integer> mGameId = new DependencyProperty<Integer>(-1);
    /**
     * Unlike the other flags, living and verified start as true, so a fresh ticket reads as a
     * live, verified room until told otherwise.
     */
    private DependencyProperty<Boolean> mIsLiving = new DependencyProperty<Boolean>(true);
    private DependencyProperty<Integer> mSourceType = new DependencyProperty<Integer>(0);
    private DependencyProperty<Integer> mScreenType = new DependencyProperty<Integer>(0);
    private DependencyProperty<Long> mLiveId = new DependencyProperty<Long>(0L);
    private DependencyProperty<String> mScreenShot = new DependencyProperty<String>("");
    private DependencyProperty<Integer> mStartTime = new DependencyProperty<Integer>(0);
    private DependencyProperty<String> mGameName = new DependencyProperty<String>("");
    private DependencyProperty<Boolean> mIsBeginLiving = new DependencyProperty<Boolean>(false);
    /**
     * Trace source, tag id and password start as null, so their getters can return null.
     */
    private DependencyProperty<String> mTraceSource = new DependencyProperty<String>(null);
    private DependencyProperty<String> mTagId = new DependencyProperty<String>(null);
    private DependencyProperty<Long> mYYId = new DependencyProperty<Long>(0L);
    private DependencyProperty<Integer> mRoomId = new DependencyProperty<Integer>(0);
    private DependencyProperty<Boolean> mIsRoomSecret = new DependencyProperty<Boolean>(false);
    private DependencyProperty<Boolean> mHasVerified = new DependencyProperty<Boolean>(true);
    private DependencyProperty<String> mPassword = new DependencyProperty<String>(null);


    public LiveTicket() {

    }

    /**
     * A null argument leaves every property at its starting value, because copyFrom skips a null
     * ticket.
     */
    public LiveTicket(LiveTicket stream) {
        copyFrom(stream);
    }

    /**
     * Each property is set from the matching getter of the other ticket, one line per field; the
     * order matters only in that bindings on this ticket may see fields change one at a time
     * rather than together.
     */
    public void copyFrom(LiveTicket stream) {
        if (stream != null) {
            mSid.set(stream.getSid());
            mSubSid.set(stream.getSubSid());
            mOnlineCount.set(stream.getOnlineCount());
            mPresenterUid.set(stream.getPresenterUid());
            mPresenterName.set(stream.getPresenterName());
            mPresenterAvatar.set(stream.getPresenterAvatar());
            mLiveDesc.set(stream.getLiveDesc());
            mVideoStyle.set(stream.getVideoStyle());
            mGameId.set(stream.getGameId());
            // The living flag is copied as is, so copying a ticket with a false flag makes this
            // ticket non-living too.
            mIsLiving.set(stream.isLiving());
            mIsBeginLiving.set(stream.isBeginLiving());
            mSourceType.set(stream.getSourceType());
            mScreenType.set(stream.getScreenType());
            mLiveId.set(stream.getLiveId());
            mScreenShot.set(stream.getScreenShot());
            mStartTime.set(stream.getLiveStartTime());
            mGameName.set(stream.getGameName());
            mTagId.set(stream.getTagId());
            mYYId.set(stream.getYYId());
            mRoomId.set(stream.getRoomid());
            mPassword.set(stream.getPassword());
            mHasVerified.set(stream.hasVerified());
            mIsRoomSecret.set(stream.isRoomSecret());
            mIsBeginLiving.set(stream.isBeginLiving());
        }
    }


    /*********************************************** Getter And Setter *****************************************************/
    @Override
    public int getRoomid() {
        // The int returned comes from unboxing the stored Integer; setRoomid only ever stores a
        // primitive, so the value is never null here.
        return mRoomId.get();
    }

    @Override
    public void setRoomid(int roomid) {
        mRoomId.set(roomid);
    }

    @Override
    public long getYYId() {
        return mYYId.get();
    }


    @Override
    public void setYYId(long yyid) {
        mYYId.set(yyid);
    }

    @Override
    public long getSid() {
        return mSid.get();
    }

    @Override
    public void setSid(long sid) {
        mSid.set(sid);
    }

    @Override
    public long getSubSid() {
        return mSubSid.get();
    }

    @Override
    public void setSubSid(long subSid) {
        // a negative value is read as an unsigned 32-bit int
        if (subSid < 0) {
            // The cast keeps only the low 32 bits before the unsigned reading, so -1 becomes
            // 4294967295, and -4294967297 also becomes 4294967295 because its low 32 bits are the
            // same as those of -1.
            subSid = MathUtils.getUnsignedInt((int) subSid);
        }
        mSubSid.set(subSid);
    }

    @Override
    public long getOnlineCount() {
        return mOnlineCount.get();
    }

    @Override
    public void setOnlineCount(long onlineCount) {
        // While the property still reports isDefault, a zero or negative count is stored
        // unchanged; for example a first call with 0 stores 0, but after 120 has been stored a
        // call with 0 stores a value from 1 to 50.
        if (!mOnlineCount.isDefault() && onlineCount <= 0) {
            // once set, a non-positive count is replaced by a random value from 1 to 50
            onlineCount = new Random().nextInt(50) + 1;
        }
        mOnlineCount.set(onlineCount);
    }

    @Override
    public long getPresenterUid() {
        return mPresenterUid.get();
    }

    @Override
    public void setPresenterUid(long uid) {
        mPresenterUid.set(uid);
    }

    @Override
    public String getPresenterName() {
        return mPresenterName.get();
    }

    @Override
    public void setPresenterName(String name) {
        mPresenterName.set(name);
    }

    @Override
    public String getPresenterAvatar() {
        return mPresenterAvatar.get();
    }

    @Override
    public void setPresenterAvatar(String avatar) {
        mPresenterAvatar.set(avatar);
    }

    @Override
    public String getLiveDesc() {
        return mLiveDesc.get();
    }

    @Override
    public void setLiveDesc(String desc) {
        mLiveDesc.set(desc);
    }

    @Override
    public VideoStyle getVideoStyle() {
        return mVideoStyle.get();
    }

    @Override
    public void setVideoStyle(VideoStyle videoStyle) {
        mVideoStyle.set(videoStyle);
    }

    @Override
    public int getGameId() {
        return mGameId.get();
    }

    @Override
    public boolean isGameIdDefault() {
        // Reports whether the game id property is at its starting value, so callers can tell an
        // unset id apart from the stored -1 of a fresh ticket without comparing numbers.
        return mGameId.isDefault();
    }

    @Override
    public void setGameId(int gameId) {
        mGameId.set(gameId);
    }

    @Override
    public String getScreenShot() {
        return mScreenShot.get();
    }

    @Override
    public void setScreenShot(String screenShot) {
        mScreenShot.set(screenShot);
    }

    @Override
    public int getLiveStartTime() {
        return mStartTime.get();
    }

    @Override
    public void setLiveStartTime(int startTime) {
        mStartTime.set(startTime);
    }

    @Override
    public String getGameName() {
        return mGameName.get();
    }

    @Override
    public void setGameName(String gameName) {
        mGameName.set(gameName);
    }

    @Override
    public String getPassword() {
        return mPassword.get();
    }

    @Override
    public void setPassword(String password) {
        mPassword.set(password);
    }


    @Override
    public boolean hasVerified() {
        return mHasVerified.get();
    }

    @Override
    public void setHasVerified(boolean hasVertified) {
        mHasVerified.set(hasVertified);
    }

    @Override
    public boolean isRoomSecret() {
        return mIsRoomSecret.get();
    }

    @Override
    public void setIsRoomSecret(boolean isRoomSecret) {
        mIsRoomSecret.set(isRoomSecret);
    }


    @Override
    public <V> void bindingIsRoomSecret(V object, ViewBinder<V, Boolean> binder) {
        // The binder is passed to BindUtil together with this ticket's property; the matching
        // unbinding call below must get the same view object to detach it.
        BindUtil.bindingView(object, mIsRoomSecret, binder);
    }

    @Override
    public <V> void unbindingIsRoomSecret(V object) {
        BindUtil.unbinding(object, mIsRoomSecret);
    }

    @Override
    public <V> void bindingHasVerified(V object, ViewBinder<V, Boolean> binder) {
        BindUtil.bindingView(object, mHasVerified, binder);
    }

    @Override
    public <V> void unbindingHasVerified(V object) {
        BindUtil.unbinding(object, mHasVerified);
    }

    @Override
    public <V> void bindingPassword(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mPassword, binder);
    }

    @Override
    public <V> void unbindingPassword(V object) {
        BindUtil.unbinding(object, mPassword);
    }

    @Override
    public boolean isLiving() {
        return mIsLiving.get();
    }

    public void setIsLiving(boolean isLiving) {
        // Writes the flag that isLiving reads and that bindingIsLiving observers watch; copyFrom
        // and reset also change it.
        mIsLiving.set(isLiving);
    }

    @Override
    public void setBeginLiving(boolean isBeginLiviing) {
        mIsBeginLiving.set(isBeginLiviing);
    }

    @Override
    public boolean isBeginLiving() {
        return mIsBeginLiving.get();
    }

    @Override
    public int getSourceType() {
        return mSourceType.get();
    }

    @Override
    public void setSourceType(int sourceType) {
        mSourceType.set(sourceType);
    }

    @Override
    public int getScreenType() {
        return mScreenType.get();
    }

    @Override
    public void setScreenType(int screenType) {
        mScreenType.set(screenType);
    }

    @Override
    public boolean isMobileLive() {
        int sourceType = getSourceType();
        // Only the source types 2 and 6 count here; every other value, including the starting 0,
        // returns false.
        return sourceType == 2 ||
                sourceType == 6;
    }

    @Override
    public boolean isMobileLiveRoom() {
        // Needs both a mobile source and screen type 0; for example source 6 with screen type 1
        // returns false, while source 2 with screen type 0 returns true.
        return isMobileLive() && mScreenType.get().intValue() == 0;
    }

    @Override
    public boolean isFMLiveRoom() {
        // Each of these room checks compares the source type with one fixed value, so a ticket
        // matches at most one of 10, 11 and 12.
        return getSourceType() == 10;
    }

    @Override
    public boolean isMatchLiveRoom() {
        return getSourceType() == 12;
    }

    @Override
    public boolean isStarShowRoom() {
        return getSourceType() == 11;
    }

    @Override
    public boolean isVideoRotate() {
        // Only source type 2 takes part here, unlike isMobileLive, which also accepts 6; source 6
        // with screen type 1 returns false.
        return getSourceType() == 2 && getScreenType() == 1;
    }


    @Override
    public long getLiveId() {
        return mLiveId.get();
    }

    @Override
    public void setLiveId(long liveId) {
        mLiveId.set(liveId);
    }

    /**
     * 设置视频来源
     */
    @Override
    public void setTraceSource(String traceSource) {
        // The trace source has no binding methods, so only callers of getTraceSource see its
        // value; reset clears it back to null.
        mTraceSource.set(traceSource);
    }

    @Override
    public String getTraceSource() {
        return mTraceSource.get();
    }


    @Override
    public String getTagId() {
        return mTagId.get();
    }

    @Override
    public void setTagId(String mTagId) {
        // The parameter shadows the field of the same name, so the field has to be reached through
        // this.
        this.mTagId.set(mTagId);
    }


    /*********************************************** ViewBinder *****************************************************/

    @Override
    public <V> void bindingSid(V object, ViewBinder<V, Long> binder) {
        // Every binding method from here on follows the same pattern: it passes the view object,
        // one property and the binder to BindUtil, and the unbinding partner passes the same
        // object and property to detach it.
        BindUtil.bindingView(object, mSid, binder);
    }

    @Override
    public <V> void unbindingSid(V object) {
        BindUtil.unbinding(object, mSid);
    }

    @Override
    public <V> void bindingSubSid(V object, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(object, mSubSid, binder);
    }

    @Override
    public <V> void unbindingSubSid(V object) {
        BindUtil.unbinding(object, mSubSid);
    }

    @Override
    public <V> void bindingOnlineCount(V object, ViewBinder<V, Long> binder) {
        // Views bound to the online count see the values set by setOnlineCount, including its
        // random 1 to 50 substitute for a non-positive count.
        BindUtil.bindingView(object, mOnlineCount, binder);
    }

    @Override
    public <V> void unbindingOnlineCount(V object) {
        BindUtil.unbinding(object, mOnlineCount);
    }

    @Override
    public <V> void bindingPresenterUid(V object, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(object, mPresenterUid, binder);
    }

    @Override
    public <V> void unbindingPresenterUid(V object) {
        BindUtil.unbinding(object, mPresenterUid);
    }

    @Override
    public <V> void bindingPresenterName(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mPresenterName, binder);
    }

    @Override
    public <V> void unbindingPresenterName(V object) {
        BindUtil.unbinding(object, mPresenterName);
    }

    @Override
    public <V> void bindingPresenterAvatar(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mPresenterAvatar, binder);
    }

    @Override
    public <V> void unbindingPresenterAvatar(V object) {
        BindUtil.unbinding(object, mPresenterAvatar);
    }

    @Override
    public <V> void bindingLiveDesc(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mLiveDesc, binder);
    }

    @Override
    public <V> void unbindingLiveDesc(V object) {
        BindUtil.unbinding(object, mLiveDesc);
    }

    @Override
    public <V> void bindingVideoStyle(V object, ViewBinder<V, VideoStyle> binder) {
        BindUtil.bindingView(object, mVideoStyle, binder);
    }

    @Override
    public <V> void unbindingVideoStyle(V object) {
        BindUtil.unbinding(object, mVideoStyle);
    }

    @Override
    public <V> void bindingGameId(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, mGameId, binder);
    }

    @Override
    public <V> void unbindingGameId(V object) {
        BindUtil.unbinding(object, mGameId);
    }

    @Override
    public <V> void bindingIsLiving(V object, ViewBinder<V, Boolean> binder) {
        BindUtil.bindingView(object, mIsLiving, binder);
    }

    @Override
    public <V> void unbindingIsLiving(V object) {
        BindUtil.unbinding(object, mIsLiving);
    }

    @Override
    public <V> void bindingSourceType(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, mSourceType, binder);
    }

    @Override
    public <V> void unbindingSourceType(V object) {
        BindUtil.unbinding(object, mSourceType);
    }

    @Override
    public <V> void bindingScreenType(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, mScreenType, binder);
    }

    @Override
    public <V> void unbindingScreenType(V object) {
        BindUtil.unbinding(object, mScreenType);
    }

    /**
     * The live id binding pair works the same way as the others, passing the view object and the
     * live id property to BindUtil.
     */
    public <V> void bindingLiveId(V object, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(object, mLiveId, binder);
    }

    public <V> void unbindingLiveId(V object) {
        BindUtil.unbinding(object, mLiveId);
    }

    @Override
    public <V> void bindingScreenShot(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mScreenShot, binder);
    }

    @Override
    public <V> void unbindingScreenShot(V object) {
        BindUtil.unbinding(object, mScreenShot);
    }

    @Override
    public <V> void bindingStartTime(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, mStartTime, binder);
    }

    @Override
    public <V> void unbindingStartTime(V object) {
        BindUtil.unbinding(object, mStartTime);
    }

    @Override
    public <V> void bindingGameName(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mGameName, binder);
    }

    @Override
    public <V> void unbindingGameName(V object) {
        BindUtil.unbinding(object, mGameName);
    }

    @Override
    public <V> void bindingTagId(V object, ViewBinder<V, String> binder) {
        BindUtil.bindingView(object, mTagId, binder);
    }

    @Override
    public <V> void unbindingTagId(V object) {
        BindUtil.unbinding(object, mTagId);
    }

    @Override
    public <V> void bindingYYId(V object, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(object, mYYId, binder);
    }

    @Override
    public <V> void unbindingYYId(V object) {
        BindUtil.unbinding(object, mYYId);
    }

    @Override
    public <V> void bindingRoomId(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, mRoomId, binder);
    }

    @Override
    public <V> void unbindingRoomId(V object) {
        BindUtil.unbinding(object, mRoomId);
    }

    /**
     * For example, another ticket with uid 0, sid 0 and subsid 5 matches this ticket whenever its
     * subsid is 5, whatever its uid and sid; with uid 7 it also needs this presenter uid to be 7.
     */
    @Override
    public boolean isSameLivingRoom(ILiveTicket ticket) {
        // a zero uid or sid on the other ticket matches any value; subsid must be equal
        return ticket != null &&
                (ticket.getPresenterUid() == 0 || ticket.getPresenterUid() == getPresenterUid()) &&
                (ticket.getSid() == 0 || ticket.getSid() == getSid()) &&
                ticket.getSubSid() == getSubSid();
    }

    /**
     * Resets each of the 24 properties to its starting value, including the trace source; after
     * this the online count reports isDefault again, so setOnlineCount once more stores a
     * non-positive count unchanged.
     */
    public void reset() {
        mSid.reset();
        mSubSid.reset();
        mOnlineCount.reset();
        mPresenterUid.reset();
        mPresenterName.reset();
        mPresenterAvatar.reset();
        mLiveDesc.reset();
        mVideoStyle.reset();
        mGameId.reset();
        mIsLiving.reset();
        mSourceType.reset();
        mScreenType.reset();
        mLiveId.reset();
        mScreenShot.reset();
        mStartTime.reset();
        mGameName.reset();
        mTraceSource.reset();
        mTagId.reset();
        mYYId.reset();
        mRoomId.reset();
        mHasVerified.reset();
        mPassword.reset();
        mIsRoomSecret.reset();
        mIsBeginLiving.reset();
    }

    @Override
    public String toString() {
        // Prints a subset of the properties through each property object's own toString; tag id,
        // YY id, room id, game name, start time and trace source are not part of the output.
        return "LiveTicket{"
                + "mSid=" + mSid
                + ", mSubSid=" + mSubSid
                + ", mOnlineCount=" + mOnlineCount
                + ", mPresenterUid=" + mPresenterUid
                + ", mPresenterName=" + mPresenterName
                + ", mPresenterAvatar=" + mPresenterAvatar
                + ", mLiveDesc=" + mLiveDesc
                + ", mVideoStyle=" + mVideoStyle
                + ", mGameId=" + mGameId
                + ", mIsLiving=" + mIsLiving
                + ", mIsBeginLiving=" + mIsBeginLiving
                + ", mSourceType=" + mSourceType
                + ", mScreenType=" + mScreenType
                + ", mLiveId=" + mLiveId
                + ", mScreenShot=" + mScreenShot
                + ", mHasVerified+" + mHasVerified
                + ", mPassword=" + mPassword
                + ", mIsRoomSecret=" + mIsRoomSecret
                + '}';
    }
}
