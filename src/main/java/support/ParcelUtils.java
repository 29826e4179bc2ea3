package support;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of parcelable records as a Bundle takes them.
 */
public class ParcelUtils {

    /** Null stays null. */
    public static ArrayList<Parcelable> toParcelableList(List<? extends Parcelable> list) {
        return list == null ? null : new ArrayList<Parcelable>(list);
    }
}
