/*
 * Describes one player choice: its decode model, player engine type, display name and a numeric
 * weight. Instances are built from all four values through the constructor.
 */
package com.duowan.player;

public class TVPlayer {

    public enum DECODE_MODEL {
        HARD_DECODE,
        SOFT_DECODE
    }

    public enum PLAYERTYPE {
        HY,
        EXO,
        SYS
    }

    private DECODE_MODEL mDecodeModel;
    private PLAYERTYPE mPlayerType;
    private double mWeights;
    private String mPlayerName;

    public double getWeights() {
        return mWeights;
    }

    /**
     * The weight is the only field that can change after construction; the decode model, type and
     * name stay as the constructor set them.
     */
    public void setWeights(double mWeights) {
        this.mWeights = mWeights;
    }

    public String getPlayerName() {
        return mPlayerName;
    }

    public TVPlayer(DECODE_MODEL decodeModel, PLAYERTYPE playerType, double weights, String playerName) {
        mDecodeModel = decodeModel;
        mPlayerType = playerType;
        mWeights = weights;
        mPlayerName = playerName;
    }

    public DECODE_MODEL getDecodeModel() {
        return mDecodeModel;
    }

    public PLAYERTYPE getPlayerType() {
        return mPlayerType;
    }
}
