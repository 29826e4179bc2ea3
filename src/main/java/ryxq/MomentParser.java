/*
 * Turns the server's Moment list into BoxMoment entries for the list, copying each moment's id,
 * content and video URL in order.
 */
package ryxq;

import com.duowan.lolbox.dwlolboxsdk.entity.BoxMoment;

import java.util.ArrayList;
import java.util.List;

import MDW.Moment;

/**
 * The server's moments as the list shows them.
 */
public class MomentParser {
    /**
     * users is never read. A null moments list gives an empty list, not null.
     */
    public static ArrayList<BoxMoment> parseMoments(List<Moment> moments, Object users) {
        ArrayList<BoxMoment> result = new ArrayList<BoxMoment>();
        if (moments != null) {
            for (Moment m : moments) {
                result.add(new BoxMoment(m.lMomId, m.sContent, m.sVideoUrl));
            }
        }
        return result;
    }
}
