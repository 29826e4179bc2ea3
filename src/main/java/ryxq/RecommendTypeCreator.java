/*
 * A Parcelable creator that rebuilds a RecommendType through its Parcel constructor and makes
 * RecommendType arrays of the requested size.
 */
package ryxq;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.biz.game.model.RecommendType;

public class RecommendTypeCreator implements Parcelable.Creator<RecommendType> {
    @Override
    public RecommendType createFromParcel(Parcel in) {
        return new RecommendType(in);
    }

    @Override
    public RecommendType[] newArray(int size) {
        return new RecommendType[size];
    }
}
