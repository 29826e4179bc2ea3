/*
 * A Parcelable creator for GameLabel, reading each label through its Parcel constructor, while
 * newArray gives an empty typed array.
 */
package ryxq;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.biz.game.model.GameLabel;

public class GameLabelCreator implements Parcelable.Creator<GameLabel> {
    @Override
    public GameLabel createFromParcel(Parcel in) {
        return new GameLabel(in);
    }

    @Override
    public GameLabel[] newArray(int size) {
        return new GameLabel[size];
    }
}
