/*
 * Immutable, serializable holder of two long ids, a game id, a bit rate and a live name. Instances
 * come only from the nested Builder because the constructor is private. Fields are public final
 * and are also exposed through getters.
 */
package com.duowan.kiwitv.tv.bean;

import java.io.Serializable;

public class EnterTVChannelBean implements Serializable
{
    public final long sid;
    public final long subSid;
    public final int gameId;
    public final int bitRate;
    public final String liveName;

    private EnterTVChannelBean(long sid, long subSid, int gameId, int bitRate, String liveName)
    {
        this.sid = sid;
        this.subSid = subSid;
        this.gameId = gameId;
        this.bitRate = bitRate;
        this.liveName = liveName;
    }

    public long getSid()
    {
        return sid;
    }

    public long getSubSid()
    {
        return subSid;
    }

    public int getGameId()
    {
        return gameId;
    }

    public int getBitRate()
    {
        return bitRate;
    }

    public String getLiveName()
    {
        return liveName;
    }

    @Override
    public String toString()
    {
        // The labels use m-prefixed names that differ from the field names.
        final StringBuilder sb = new StringBuilder("EnterTVChannelBean{");
        sb.append("mSid=").append(sid);
        sb.append(", mSubSid=").append(subSid);
        sb.append(", mGameId=").append(gameId);
        sb.append(", mBitRate=").append(bitRate);
        sb.append(", mLiveName=").append(liveName);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Unset fields keep their defaults: 0 for the ids and game id, null for liveName, and the
     * bitRate initializer below. Setters return the builder for chaining. build can be called
     * again to make separate instances with the current values.
     */
    public static class Builder
    {
        private long sid;
        private long subSid;
        private int gameId;
        private int bitRate = -2015;
        private String liveName;

        public Builder setSid(long sid)
        {
            this.sid = sid;
            return this;
        }

        public Builder setSubSid(long subSid)
        {
            this.subSid = subSid;
            return this;
        }

        public Builder setGameId(int gameId)
        {
            this.gameId = gameId;
            return this;
        }

        public Builder setBitRate(int bitRate)
        {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setLiveName(String liveName)
        {
            this.liveName = liveName;
            return this;
        }

        public EnterTVChannelBean build()
        {
            return new EnterTVChannelBean(sid, subSid, gameId, bitRate, liveName);
        }

    }
}
