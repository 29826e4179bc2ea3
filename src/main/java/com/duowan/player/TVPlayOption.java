/*
 * Pairs a decode mode with a player type and carries a mutable weight used for ranking. compareTo
 * orders by weight from highest to lowest, so sorting a list puts the preferred option first.
 * equals and hashCode use only the decode mode and player type, so two instances with different
 * weights still compare equal.
 */
package com.duowan.player;

import android.support.annotation.NonNull;

public class TVPlayOption implements Comparable<TVPlayOption> {
    public enum DECODE_MODEL {
        HARD_DECODE,
        SOFT_DECODE
    }


    /**
     * 底层播放器类型
     */
    public enum PLAYER_TYPE {
        HY(TVHelper.HYPLAYER),
        EXO(TVHelper.EXOPLAYER),
        SYS(TVHelper.SYSPLAYER);

        public final String playerName;

        PLAYER_TYPE(String name) {
            playerName = name;
        }
    }

    private PLAYER_TYPE mPlayerType;
    private DECODE_MODEL mDecodeModel;


    private double mWeight;

    public double getWeight() {
        return mWeight;
    }

    public void setWeight(double mWeights) {
        this.mWeight = mWeights;
    }

    /**
     * 播放器名称，目前分别为HY EXO SYS
     */
    public String getPlayerName() {
        return mPlayerType.playerName;
    }


    public TVPlayOption(DECODE_MODEL decode, PLAYER_TYPE type, double weights) {
        mDecodeModel = decode;
        mPlayerType = type;
        mWeight = weights;
    }

    public DECODE_MODEL getDecodeModel() {
        return mDecodeModel;
    }

    public PLAYER_TYPE getPlayerType() {
        return mPlayerType;
    }

    @Override
    public int compareTo(@NonNull TVPlayOption o) {
        // The arguments are swapped to get a descending order. For weights 3.5 and 3.0,
        // Double.compare(3.0, 3.5) is negative, so the 3.5 option sorts first.
        return Double.compare(o.mWeight, mWeight);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TVPlayOption)) return false;

        TVPlayOption that = (TVPlayOption) o;

        // Weight is left out of equality, so the same pair counts as equal whatever its weight.
        if (mDecodeModel != that.mDecodeModel) return false;
        return mPlayerType == that.mPlayerType;
    }

    @Override
    public int hashCode() {
        int result = mDecodeModel != null ? mDecodeModel.hashCode() : 0;
        result = 31 * result + (mPlayerType != null ? mPlayerType.hashCode() : 0);
        return result;
    }
}
