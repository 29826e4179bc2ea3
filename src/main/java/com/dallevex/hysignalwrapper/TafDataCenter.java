/*
 * Keeps one process-wide store, reached through a lazily created singleton, holding the user
 * identity fields and the push registration state for uid and channel-or-group pushes. Callers
 * record values through the setters. getUserId packs the current identity into a fresh UserId on
 * each call. Group registrations live in a concurrent map keyed by group id, and "any group
 * registered" is derived from that map rather than stored.
 */
package com.dallevex.hysignalwrapper;

import com.dallevex.hysignalwrapper.jce.UserId;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TafDataCenter {

    private static TafDataCenter sInstance;

    /**
     * These defaults of zero and empty strings are what getUserId sends until the setters or init
     * replace them.
     */
    private long mUid = 0;
    private String mGuid = "";
    private String mToken = "";
    private String mUdbAppId = "";
    private String mHuYaUA = "";

    private int mTokenType = 0;

    /**
     * Stays null until setLastUidRegMsgPushInfo is called.
     */
    private RegMsgPushInfo mLastUidRegMsgPushInfo;
    private boolean mUidPushMsgRegisterred = false;

    private RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo;
    private boolean mChannelOrGroupPushMsgRegisterred = false;
    private RegisterPushMsgListener mChannelOrGroupPushMsgRegListener;

    /**
     * ConcurrentHashMap rejects null keys and values, so addGroupPushRegister throws
     * NullPointerException on a null groupId or pushRegister.
     */
    private Map<String, PushRegister> mGroupPushRegisterMap = new ConcurrentHashMap<>();


    private TafDataCenter() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static TafDataCenter getInstance() {
        if (null == sInstance) {
            synchronized (TafDataCenter.class) {
                if (null == sInstance) {
                    sInstance = new TafDataCenter();
                }
            }
        }

        return sInstance;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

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

    public String getUdbAppId() {
        return mUdbAppId;
    }

    public void setUdbAppId(String udbAppId) {
        mUdbAppId = udbAppId;
    }

    public String getHuYaUA() {
        return mHuYaUA;
    }

    public void setHuYaUA(String huYaUA) {
        mHuYaUA = huYaUA;
    }

    public RegMsgPushInfo getLastUidRegMsgPushInfo() {
        return mLastUidRegMsgPushInfo;
    }

    public void setLastUidRegMsgPushInfo(RegMsgPushInfo regMsgPushInfo) {
        mLastUidRegMsgPushInfo = regMsgPushInfo;
    }

    public boolean isUidPushMsgRegisterred() {
        return mUidPushMsgRegisterred;
    }

    public void setUidPushMsgRegisterred(boolean registerred) {
        mUidPushMsgRegisterred = registerred;
    }

    public RegMsgPushInfo getLastChannelOrGroupRegMsgPushInfo() {
        return mLastChannelOrGroupRegMsgPushInfo;
    }

    public void setLastChannelOrGroupRegMsgPushInfo(RegMsgPushInfo regMsgPushInfo) {
        mLastChannelOrGroupRegMsgPushInfo = regMsgPushInfo;
    }

    public boolean isChannelOrGroupPushMsgRegisterred() {
        return mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegisterred(boolean registerred) {
        mChannelOrGroupPushMsgRegisterred = registerred;
    }

    public void setChannelOrGroupPushMsgRegListener(RegisterPushMsgListener registerPushMsgListener) {
        mChannelOrGroupPushMsgRegListener = registerPushMsgListener;
    }

    public RegisterPushMsgListener getChannelOrGroupPushMsgRegListener() {
        return mChannelOrGroupPushMsgRegListener;
    }

    public boolean isGroupPushMsgRegisterred() {
        // This is true while at least one group id is in the map, so removing the last group turns
        // it false.
        return !mGroupPushRegisterMap.isEmpty();
    }

    public void addGroupPushRegister(String groupId, PushRegister pushRegister) {
        // Adding a group id that is already present replaces its earlier PushRegister.
        mGroupPushRegisterMap.put(groupId, pushRegister);
    }

    public void removeGroupPushRegister(String groupId) {
        // Removing an id that is not present leaves the map unchanged.
        mGroupPushRegisterMap.remove(groupId);
    }

    public Map<String, PushRegister> getGroupPushRegisterMap() {
        // Returns the live map, so changes made through it alter this store directly.
        return mGroupPushRegisterMap;
    }

    public ArrayList<String> getRegisteredGroupIdList() {
        // Builds a snapshot copy, whose order follows the map's iteration and not the order of
        // insertion.
        ArrayList<String> groupList = new ArrayList();
        for (String id : mGroupPushRegisterMap.keySet()) {
            groupList.add(id);
        }
        return groupList;
    }


    /**
     * Plain mutable holder of one registration's parameters. Fields not relevant to a push type
     * are simply passed as 0.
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


    /**
     * Sets only the UA string and leaves every other field as it was.
     */
    public void  init(String huYaUA) {
        this.mHuYaUA = huYaUA;
    }


    public UserId getUserId() {
        // Each call builds a new object, and mUdbAppId is not part of it.
        UserId userId = new UserId();
        userId.setLUid(mUid);
        userId.setSGuid(mGuid);
        userId.setSToken(mToken);
        userId.setITokenType(mTokenType);
        userId.setSHuYaUA(mHuYaUA);

        return userId;
    }

    /**
     * Stays 0 unless set, and is read only by getUserId.
     */
    public void setTokenType(int tokenType) {
        mTokenType = tokenType;
    }


}
