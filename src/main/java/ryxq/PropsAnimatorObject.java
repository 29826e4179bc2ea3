package ryxq;

import com.duowan.kiwitv.channelpage.flowcontrolanimation.AnimatorObject;

/**
 * A queued prop animation of the panel: the packet it shows and its kind (0 marquee, 2 inside
 * banner, 3 broadcast banner); the view and animator are made when it runs.
 */
public class PropsAnimatorObject extends AnimatorObject {
    private final Object mData;
    private final int mType;

    public PropsAnimatorObject(Object data, int type, Level level) {
        super(null, null, level);
        mData = data;
        mType = type;
    }

    public Object getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }
}
