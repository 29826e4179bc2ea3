/*
 * Parcelable game label keyed by its labelId, with a display name, a value and a selection flag.
 */
package com.duowan.biz.game.model;

import android.os.Parcel;
import android.os.Parcelable;

import ryxq.GameLabelCreator;

public class GameLabel extends IdClass implements Parcelable {

    /**
     * Not written to the parcel, so a label read back from one starts unselected.
     */
    public boolean selected = false;

    public final String labelName;
    public final String labelValue;

    public GameLabel(String labelName, String labelId, String labelValue) {
        super(labelId);
        this.labelName = labelName;
        this.labelValue = labelValue;
    }

    /**
     * Read order must match writeToParcel: name, id, then value.
     */
    public GameLabel(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, then id, then value, matching the order read by the parcel constructor.
        dest.writeString(labelName);
        dest.writeString(identifier);
        dest.writeString(labelValue);
    }

    public static final Creator<GameLabel> CREATOR = new GameLabelCreator();
}
