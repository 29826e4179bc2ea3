/*
 * Rebuilds IdClass objects from a Parcel through IdClass's Parcel constructor, and makes empty
 * IdClass arrays of the requested size.
 */
package ryxq;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.biz.game.model.IdClass;

public class IdClassCreator implements Parcelable.Creator<IdClass> {
    @Override
    public IdClass createFromParcel(Parcel in) {
        return new IdClass(in);
    }

    @Override
    public IdClass[] newArray(int size) {
        return new IdClass[size];
    }
}
