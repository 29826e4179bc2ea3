package ryxq;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.kiwitv.tv.activity.TVMyLive;

import java.util.Comparator;

/**
 * Orders the my-live screen's live presenters by game, then by nick.
 */
public class LivingComparator implements Comparator<PresenterActivity> {

    public LivingComparator(TVMyLive.TVLivingFragment fragment) {
    }

    @Override
    public int compare(PresenterActivity a, PresenterActivity b) {
        int byGame = a.sGameName.compareTo(b.sGameName);
        return byGame != 0 ? byGame : a.sNick.compareTo(b.sNick);
    }
}
