/*
 * Recommendation entry with an id, a title, a subtitle, a target string and an action type, which
 * can be passed through a Parcel. The Parcel constructor and writeToParcel must keep the same
 * field order: identifier, title, subtitle, target, and then the action type as a Serializable.
 */
package com.duowan.biz.game.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ryxq.RecommendTypeCreator;

public class RecommendType extends IdClass implements Parcelable, Serializable {
    public enum ActionType implements Serializable {
        Null, Exchange, BannerAction
    }

    public final String title;
    public final String subtitle;
    public final String target;

    public final ActionType actionType;


    public RecommendType(String id, String title, String subtitle, ActionType actionType, String target) {
        super(id);
        this.title = title;
        this.subtitle = subtitle;
        this.actionType = actionType;
        this.target = target;
    }

    public RecommendType(Parcel in) {
        // Runs after the protected no-argument IdClass constructor, so the identifier is set here
        // rather than through super.
        identifier = in.readString();
        title = in.readString();
        subtitle = in.readString();
        target = in.readString();
        actionType = (ActionType) in.readSerializable();
    }

    public static final Creator<RecommendType> CREATOR = new RecommendTypeCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(target);
        dest.writeSerializable(actionType);
    }
}
