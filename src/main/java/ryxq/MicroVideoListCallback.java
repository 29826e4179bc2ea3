package ryxq;

import com.duowan.lolbox.dwlolboxsdk.microvideo.BoxMicroVideoListFragment;

/**
 * Hands a micro video list response to the fragment that asked, with the begin id it asked from.
 */
public class MicroVideoListCallback {
    private final BoxMicroVideoListFragment mFragment;
    private final MicroVideoListRequest mRequest;
    private final int mFlag;

    public MicroVideoListCallback(BoxMicroVideoListFragment fragment, MicroVideoListRequest request, int flag) {
        mFragment = fragment;
        mRequest = request;
        mFlag = flag;
    }

    public void onResponse() {
        Logger.info("MicroVideoListCallback", "response to %s (flag %d)", mRequest, mFlag);
        if (mFragment.isAdded()) {
            mFragment.handleMicroVideoList(mRequest.getBeginId(), mRequest);
        }
    }
}
