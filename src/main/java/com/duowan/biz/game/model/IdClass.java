/*
 * Base for model objects identified by a string id. It parcels only the identifier.
 */
package com.duowan.biz.game.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ryxq.ActivityTracker;
import ryxq.IdClassCreator;

public class IdClass implements Parcelable, Serializable {
    public String identifier;

    protected IdClass() {
    }

    public IdClass(String id) {
        identifier = id;
    }

    public IdClass(Parcel in) {
        identifier = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
    }

    public static final Creator<IdClass> CREATOR = new IdClassCreator();

    /**
     * Two objects are equal only when they have the same runtime class and equal identifiers, and
     * two null identifiers also match. So a Game and a GameType that both have id "1" are not
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IdClass idObj = (IdClass) obj;

        return !(identifier != null ? !identifier.equals(idObj.identifier) : idObj.identifier != null);
    }

    @Override
    public int hashCode() {
        // A null identifier is reported and hashes to 0, the same as the null case in equals.
        if (identifier == null) {
            ActivityTracker.report("id is null");
            return 0;
        }
        return identifier.hashCode();
    }
}
