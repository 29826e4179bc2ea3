package ryxq;

import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

import java.util.Comparator;

/**
 * Orders the control bar's rates from the highest bit rate down.
 */
public class MultiStreamComparator implements Comparator<TVNewControlBarFragment.RateStreamInfo> {

    public MultiStreamComparator(TVNewControlBarFragment fragment) {
    }

    @Override
    public int compare(TVNewControlBarFragment.RateStreamInfo a, TVNewControlBarFragment.RateStreamInfo b) {
        return b.bitRate < a.bitRate ? -1 : (b.bitRate == a.bitRate ? 0 : 1);
    }
}
