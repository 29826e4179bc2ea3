/*
 * Lazily created, process-wide holder of session values (guid, token, token type, udb app id, UA
 * string) and of push-registration state for uid and for channel-or-group pushes. Callers read and
 * write the fields through plain getters and setters on the single instance from getInstance. init
 * only stores the UA string, the same as setHuYaUA.
 */
package com.dallevex.hysignal.biz;

public class TafDataCenter {

   /**
    * Value holder for one push registration; every field is public and mutable, and the
    * constructor overwrites all six zero defaults.
    */
   public static class RegMsgPushInfo {
       public int mPushType = 0;
       public long mTid = 0;
       public long mSid = 0;
       public long mUid = 0;
       public long mGroupId = 0;
       public long mGroupType = 0;

       public RegMsgPushInfo(int pushType, long tid, long sid, long uid, long groupId, long groupType) {
           mPushType = pushType;
           mTid = tid;
           mSid = sid;
           mUid = uid;
           mGroupId = groupId;
           mGroupType = groupType;
       }
   }

    // ---------------- Static ----------------------

    private static volatile TafDataCenter sInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * volatile field keeps other threads from seeing a partly constructed object.
     */
    public static TafDataCenter getInstance() {
        if (sInstance == null) {
            synchronized (TafDataCenter.class) {
                // Second check inside the lock, so two threads that both passed the outer check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new  TafDataCenter();
                }
            }
        }
        return sInstance;
    }

    // ---------------- Public ----------------------

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public int getTokenType() {
        return mTokenType;
    }

    public void setTokenType(int tokenType) {
        mTokenType = tokenType;
    }

    public String getUdbAppId() {
        return mUdbAppId;
    }

    public void setUdbAppId(String udbAppId) {
        mUdbAppId = udbAppId;
    }

    public String getHuYaUA() {
        return mHuYaUA;
    }

    public void setHuYaUA(String huyaUA) {
        mHuYaUA = huyaUA;
    }

    public RegMsgPushInfo getLastUidRegMsgPushInfo() {
        return mLastUidRegMsgPushInfo;
    }

    /**
     * Stores the given reference as is, so later changes to that object's public fields show
     * through this getter.
     */
    public void setLastUidRegMsgPushInfo(RegMsgPushInfo mLastUidRegMsgPushInfo) {
        this.mLastUidRegMsgPushInfo = mLastUidRegMsgPushInfo;
    }

    public RegMsgPushInfo getLastChannelOrGroupRegMsgPushInfo() {
        return mLastChannelOrGroupRegMsgPushInfo;
    }

    public void setLastChannelOrGroupRegMsgPushInfo(RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo) {
        this.mLastChannelOrGroupRegMsgPushInfo = mLastChannelOrGroupRegMsgPushInfo;
    }

    public boolean isUidPushMsgRegisterred() {
        return mUidPushMsgRegisterred;
    }

    public void setUidPushMsgRegisterred(boolean uidPushMsgRegisterred) {
        mUidPushMsgRegisterred = uidPushMsgRegisterred;
    }

    public boolean isChannelOrGroupPushMsgRegisterred() {
        return mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegisterred(boolean channelOrGroupPushMsgRegisterred) {
        mChannelOrGroupPushMsgRegisterred = channelOrGroupPushMsgRegisterred;
    }

    /**
     * A single listener slot; setting a new listener replaces the previous one, and null clears
     * it.
     */
    public void setChannelOrGroupPushMsgRegListener(RegisterPushMsgListener listener) {
        mChannelOrGroupPushMsgRegListener = listener;
    }

    public RegisterPushMsgListener getChannelOrGroupPushMsgRegListener() {
        return mChannelOrGroupPushMsgRegListener;
    }

    public void init(String huyaUA) {
        mHuYaUA = huyaUA;
    }

    // ---------------- Private ---------------------

    private TafDataCenter() {
    }

    private long                mUid   = 0;
    /**
     * Strings start as empty strings rather than null, so getters return "" until a setter runs.
     */
    private String              mGuid  = "";

    private String              mToken = "";
    private int                 mTokenType = 0;
    private String              mUdbAppId  = "";

    private String              mHuYaUA  = "";

    private RegMsgPushInfo mLastUidRegMsgPushInfo;
    private RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo;

    /**
     * Both registration flags start false and change only through their setters.
     */
    private boolean mUidPushMsgRegisterred = false;
    private boolean mChannelOrGroupPushMsgRegisterred = false;

    private RegisterPushMsgListener mChannelOrGroupPushMsgRegListener;

}
