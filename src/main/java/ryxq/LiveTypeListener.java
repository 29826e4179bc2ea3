package ryxq;

import com.duowan.biz.game.model.Live;

/**
 * Told when the channel's live type changes (Event_Axn.LiveTypeChanged).
 */
public interface LiveTypeListener {
    void onLiveTypeChanged(Live.Type type);
}
